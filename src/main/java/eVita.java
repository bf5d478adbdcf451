/*
 * Runs a 16 by 16 cellular automaton on a wrapping grid and shows it as a 256 by 256 picture made
 * of tiles. The constructor builds the window, sets the Conway rule and fills half the grid. It
 * then never returns, looping on the calling thread through step, which draws the grid and then
 * computes the next generation. Menu handlers steer that loop through stopMotion and sleepyTime. A
 * cell holds 0 when empty; otherwise it holds how many generations in a row it has lived.
 */
import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiException;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Random;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class eVita extends JFrame {

  // information about the application
  public final String appName       = "eVita";
  public final String versionNumber = "0.1";
  public String osName;

  // executive
  private int[][] arena = new int[16][16];
  /**
   * A single shared rule object. setRule rewrites its table in place rather than replacing the
   * object.
   */
  private Rule    rule  = new Rule();
  private Random  ran   = new Random();

  // graphical representation
  private Graphics gr;
  /**
   * Offscreen 256 by 256 picture with 16 pixels per cell; gr draws into it and the canvas displays
   * it.
   */
  private BufferedImage bi;
  private LifeCanvas lc;

  // speed thing
  private int sleepyTime = 10;

  // status of system
  private volatile boolean stopMotion = false;
  private int     tracker    = 1;

  private int     displayType = 2;

  public static void main(String[] args) {
    new eVita();
  }


  // creates new instance of eVita and runs the app
  public eVita() {
    osName = System.getProperty("os.name");
    setUpWindow();
    // this is what we will draw to
    bi = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
    gr = bi.getGraphics();
    // make an initial world and get to work
    rule.setToConway();
    fillArena(0.5);
    setDisplay();
    // While stopped, the loop only sleeps 100 ms at a time. stopMotion is volatile, so a change
    // made from the menu is seen here.
    while (true) {
      if (stopMotion) {
        // so this way we don't burn the CPU
        try { Thread.sleep(100); } catch (Exception ie) { }
      } else {
        tracker++;
        step();
      }
    }
  }

  public void screenCapture() {
    // Writes the current picture as a JPEG, named by the current time in milliseconds, under
    // captures relative to the working directory; a failure is only printed.
    try { Jimi.putImage(bi, "captures/"+System.currentTimeMillis()+".jpeg"); }
    catch (JimiException je) { je.printStackTrace(); }
  }

  public void play(int sleep) {
    stopMotion = false;
    sleepyTime = sleep;
  }

  public void stop() {
    stopMotion = true;
  }

  /**
   * Stops the loop first so that only this single step runs.
   */
  public void stopStep() {
    stopMotion = true;
    step();
  }

  /**
   * Draws before advancing, so the picture shows the generation that is about to be replaced.
   * Because the method is synchronized, a Step from the menu cannot overlap the loop's own step.
   */
  public synchronized void step() {
    tracker++;
    drawArena();
    nextGeneration(rule);
    try { Thread.sleep(sleepyTime); } catch (Exception e) {}
  }

  // draw the arena to the screen
  public void drawArena() {
    setArenaImage();
    lc.paintImage(bi);
  }

  public void setRule(String name) {
    if (name.equals("Conway"))           rule.setToConway();
    if (name.equals("Island"))           rule.setToIsland();
    if (name.equals("Unstable Island"))  rule.setToUnstableIsland();
    if (name.equals("Random"))           rule.setToRandom();
    if (name.equals("Random Symmetric")) rule.setToRandomSymmetric();
  }

  // sets up the one pixel starting condition
  public void fillArenaOne() {
    clearArena();
    arena[8][8] = 1;
  }

  // fill the arena a certain percent full
  public void fillArena(double percent) {
    for (int y=0; y<16; y++) {
      for (int x=0; x<16; x++) {
        // Each cell lives independently with chance percent and starts at age 1, so 0.5 fills
        // about 128 of the 256 cells.
        if (ran.nextDouble() <= percent) {
          arena[x][y] = 1;
        } else {
          arena[x][y] = 0;
        }
      }
    }
  }

  // clears the arena
  public void clearArena() {
    for (int y=0; y<16; y++) {
      for (int x=0; x<16; x++) {
        arena[x][y] = 0;
      }
    }
  }

  // calculates the next generation's arena settings
  public void nextGeneration(Rule rule) {
    // Results go into a fresh array so that every cell is judged on the old generation.
    int[][] next = new int[16][16];
    boolean[] scan = new boolean[9];

    for (int y=0; y<16; y++) {
      for (int x=0; x<16; x++) {

        // figure out which neighbors exist
        for (int n=0; n<9; n++) {
          scan[n] = false;
        }

        // Adding 16 before the modulo wraps the edges: for x = 0 the left neighbour is column 15.
        // The checks follow the bit order of Rule.getExists, going clockwise on screen from the
        // upper-left neighbour, with the cell itself as bit 8.
        if ((arena[(x-1+16)%16][(y-1+16)%16] >0)) scan[0] = true;
        if ((arena[(x+0+16)%16][(y-1+16)%16] >0)) scan[1] = true;
        if ((arena[(x+1+16)%16][(y-1+16)%16] >0)) scan[2] = true;
        if ((arena[(x+1+16)%16][(y+0+16)%16] >0)) scan[3] = true;
        if ((arena[(x+1+16)%16][(y+1+16)%16] >0)) scan[4] = true;
        if ((arena[(x+0+16)%16][(y+1+16)%16] >0)) scan[5] = true;
        if ((arena[(x-1+16)%16][(y+1+16)%16] >0)) scan[6] = true;
        if ((arena[(x-1+16)%16][(y+0+16)%16] >0)) scan[7] = true;
        if ((arena[(x+0+16)%16][(y+0+16)%16] >0)) scan[8] = true;

        // A surviving cell ages by one, a newborn goes from 0 to 1, and any cell the rule rejects
        // resets to 0.
        if (rule.getExists(scan)) {
          next[x][y] = arena[x][y]+1;
        } else {
          next[x][y] = 0;
        }
      }
    }

    // make the next generation the current one
    arena = next;
  }

  /////////////////////////////////////////////////////////////////////
  //////////////////////////  GRAPHICS CODE  //////////////////////////
  /////////////////////////////////////////////////////////////////////

  public void setDisplay(int i) {
    displayType = i;
    setDisplay();
  }

  /**
   * Background and tiles for the current look. vitarray[k] is drawn for cells of age k+1, and the
   * last tile is drawn for every older cell.
   */
  private Image arena_screen = null;
  private Image[] vitarray = null;

  // figure out which display looks we want
  public void setDisplay() {
    // Images load from paths relative to the working directory, waiting for each one to finish.
    // Any other displayType keeps the previous images.
    if (displayType == 0) {
      arena_screen = Images.getImage("vita/greeneffects/arena.jpg", this);
      vitarray = new Image[5];
      vitarray[0] = Images.getImage("vita/greeneffects/gb01.png", this);
      vitarray[1] = Images.getImage("vita/greeneffects/gb02.png", this);
      vitarray[2] = Images.getImage("vita/greeneffects/gb03.png", this);
      vitarray[3] = Images.getImage("vita/greeneffects/gb04.png", this);
      vitarray[4] = Images.getImage("vita/greeneffects/gb05.png", this);
    }
    if (displayType == 1) {
      arena_screen = Images.getImage("vita/blueballs/arena.jpg", this);
      vitarray = new Image[3];
      vitarray[0] = Images.getImage("vita/blueballs/ball01.png", this);
      vitarray[1] = Images.getImage("vita/blueballs/ball02.png", this);
      vitarray[2] = Images.getImage("vita/blueballs/ball03.png", this);
    }
    if (displayType == 2) {
      arena_screen = Images.getImage("vita/blackice/arena.jpg", this);
      vitarray = new Image[3];
      vitarray[0] = Images.getImage("vita/blackice/ball01.png", this);
      vitarray[1] = Images.getImage("vita/blackice/ball02.png", this);
      vitarray[2] = Images.getImage("vita/blackice/ball03.png", this);
    }
  }


  // create the current arena image
  public void setArenaImage() {
    // The background is drawn first to erase the last frame's tiles. With three tiles, age 1 draws
    // vitarray[0], age 2 draws vitarray[1], and age 3 or more draws vitarray[2]; empty cells show
    // only the background.
    gr.drawImage(arena_screen, 0, 0, null);
    for (int y=0; y<16; y++) {
      for (int x=0; x<16; x++) {
        for (int z=1; z<vitarray.length; z++)
          if (arena[x][y] == z) gr.drawImage(vitarray[z-1], 16*x, 16*y, null);
        if (arena[x][y] >= vitarray.length) gr.drawImage(vitarray[vitarray.length-1],
                                                          16*x, 16*y, null);
      }
    }
  }


  /////////////////////////////////////////////////////////////////////
  ////////////////////////////  APP CODE  /////////////////////////////
  /////////////////////////////////////////////////////////////////////

  private void setUpWindow() {

    // make quitting easy
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { handleQuit(); }
    });

    // Figure out where the middle of the screen is...
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

    // set up GUI and then make the application visible
    lc = new LifeCanvas();
    // The canvas must exist before the constructor's loop first calls drawArena.
    getContentPane().add(lc);
    setJMenuBar(new VitaMenu(this));
    pack();

    // position the MainWindow in the center of the screen then: KA BOOM!
    setLocation(d.width/2-getWidth()/2, d.height/2-getHeight()/2);
    setResizable(false);
    setVisible(true);
  }


  /////////////////////////////////////////////////////////////////////
  ////////////////////////  Gen app functions  ////////////////////////
  /////////////////////////////////////////////////////////////////////


  public void handleQuit() {
    // Exits the whole JVM at once; both the window's close button and the Quit menu item use it.
    System.exit(0);
  }

  // Show the about box!
  public void handleAbout() {
    AboutBox about = new AboutBox(this);
    about.setVisible(true);
  }


  /////////////////////////////////////////////////////////////////////
  ////////////////////////  Convenience Methods  /////////////////////
  /////////////////////////////////////////////////////////////////////

  public void showError(String s) {
    JOptionPane.showMessageDialog(this, "<html><body>"+s+"</body></html>", "Error", JOptionPane.ERROR_MESSAGE);
  }

  public void showAlert(String s) {
    JOptionPane.showMessageDialog(this, "<html><body>"+s+"</body></html>", "Alert", JOptionPane.INFORMATION_MESSAGE);
  }
}
