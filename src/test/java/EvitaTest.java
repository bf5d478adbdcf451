/*
 * Drives the running program through its menus and checks what it draws by reading pixels from the
 * canvas's image. A class-level setup starts it on a daemon thread and polls the open frames until
 * the main window and its 256×256 picture exist. The tests then share that one window and canvas
 * through static fields. Menu choices go through click, which runs them on the event thread and
 * waits; helpers split the picture into 16 by 16 cells sampled at their centres and compare them
 * with image files within a colour tolerance. Most tests click Stop first so the picture holds
 * still while it is read.
 */
import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.MediaTracker;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.security.Permission;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the program as it starts and works it through its menus, reading the canvas's picture.
 */
public class EvitaTest {
  /**
   * Set once by start and shared by every test, so all tests act on this single window.
   */
  static eVita app;
  static LifeCanvas canvas;

  /**
   * Polls at most 200 times, 50 ms apart (about ten seconds), stopping once a showing eVita frame
   * has been found and its canvas has an image; the canvas is the content pane's first component.
   */
  @BeforeClass
  public static void start() throws Exception {
    Thread t = new Thread(new EvitaStarter());
    // A daemon thread does not keep the JVM alive once the tests end.
    t.setDaemon(true);
    t.start();
    for (int i = 0; i < 200 && (canvas == null || canvas.im == null); i++) {
      Thread.sleep(50);
      for (Frame f : Frame.getFrames()) {
        if (f instanceof eVita && f.isShowing()) {
          app = (eVita) f;
          canvas = (LifeCanvas) app.getContentPane().getComponent(0);
        }
      }
    }
  }

  // chooses the menu item with this label, as a user does
  static void click(String label) throws Exception {
    JMenuBar bar = app.getJMenuBar();
    for (int m = 0; m < bar.getMenuCount(); m++) {
      for (int i = 0; i < bar.getMenu(m).getItemCount(); i++) {
        final JMenuItem item = bar.getMenu(m).getItem(i);
        if (item != null && item.getText().equals(label)) {
          // invokeAndWait returns only after the click's action finishes, so the caller sees its
          // effect; an exception thrown by the action comes back as an InvocationTargetException.
          // Every item with the label is clicked, separators come back as null and are skipped,
          // and nothing is clicked if no label matches.
          EventQueue.invokeAndWait(new Runnable() {
            public void run() { item.doClick(0); }
          });
        }
      }
    }
  }

  static void stop() throws Exception {
    click("Stop");
    // Waits 300 ms after Stop before the caller reads the picture.
    Thread.sleep(300);
  }

  static int[] picture() {
    // Reads all 256×256 pixels row by row into one array, 256 per row; im must be a BufferedImage
    // or the cast throws.
    return ((BufferedImage) canvas.im).getRGB(0, 0, 256, 256, null, 0, 256);
  }

  static int cell(int x, int y) {
    // Cells are 16 pixels square, 16 to a side, so cell (x, y) is sampled at its centre: cell (8,
    // 8) at pixel (136, 136).
    return ((BufferedImage) canvas.im).getRGB(16*x + 8, 16*y + 8);
  }

  static int colour(String file) throws Exception {
    // Pixel (8, 8) is the spot cell samples in cell (0, 0), so a file's colour compares directly
    // with a cell.
    return ImageIO.read(new File(file)).getRGB(8, 8);
  }

  // two colours within a few steps of each other, as JPEG decoders may differ
  static boolean near(int a, int b) {
    // Sums the absolute differences of the three 8-bit channels, ignoring alpha: 0x102030 against
    // 0x0A2030 gives 6, which is near.
    int d = 0;
    for (int shift = 0; shift < 24; shift += 8) {
      d += Math.abs(((a >> shift) & 255) - ((b >> shift) & 255));
    }
    return d < 30;
  }

  // cells drawn unlike the Black Ice arena
  static int alive() throws Exception {
    // A cell counts as alive when its centre is not near this colour, so the count runs from 0 to
    // 256.
    int background = colour("vita/blackice/arena.jpg");
    int n = 0;
    for (int y = 0; y < 16; y++) {
      for (int x = 0; x < 16; x++) {
        if (!near(cell(x, y), background)) n++;
      }
    }
    return n;
  }

  static boolean changes() throws Exception {
    int[] first = picture();
    // Checks up to ten times, 50 ms apart, returning true at the first difference, so a picture
    // that holds for about half a second counts as unchanged.
    for (int i = 0; i < 10; i++) {
      Thread.sleep(50);
      if (!Arrays.equals(first, picture())) return true;
    }
    return false;
  }

  @Test
  public void startShowsMenusAndArena() {
    assertTrue(app.isShowing());
    JMenuBar bar = app.getJMenuBar();
    // The menus are checked by index, so their order matters.
    assertEquals("File", bar.getMenu(0).getText());
    assertEquals("Control", bar.getMenu(1).getText());
    assertEquals("Settings", bar.getMenu(2).getText());
    // the loop's first step hands the canvas its picture
    assertEquals(256, canvas.im.getWidth(null));
    assertEquals(256, canvas.im.getHeight(null));
  }

  @Test
  public void aboutShowsVersionAndLogos() throws Exception {
    click("About eVita...");
    AboutBox box = null;
    for (Frame f : Frame.getFrames()) {
      if (f instanceof AboutBox && f.isShowing()) box = (AboutBox) f;
    }
    // Components 0 and 2 of this panel are logo labels; component 1 is a panel whose first
    // component is the version label.
    JPanel out = (JPanel) box.getContentPane().getComponent(0);
    JPanel center = (JPanel) out.getComponent(1);
    assertEquals("eVita version 0.1", ((JLabel) center.getComponent(0)).getText());
    for (int i = 0; i < 3; i += 2) {
      ImageIcon logo = (ImageIcon) ((JLabel) out.getComponent(i)).getIcon();
      // COMPLETE means each logo's image finished loading, not merely that the label exists.
      assertEquals(MediaTracker.COMPLETE, logo.getImageLoadStatus());
      assertTrue(logo.getIconWidth() > 0);
    }
    // Closes the box so it does not stay among the frames that later tests search.
    box.dispose();
  }

  @Test
  public void screenCaptureWritesArenaPicture() throws Exception {
    stop();
    click("Black Ice");
    click("One");
    // The capture is found as the .jpeg name missing from this listing taken before the click.
    List<String> before = Arrays.asList(new File("captures").list());
    click("Screen Capture");
    File shot = null;
    for (File f : new File("captures").listFiles()) {
      if (f.getName().endsWith(".jpeg") && !before.contains(f.getName())) shot = f;
    }
    BufferedImage read = ImageIO.read(shot);
    shot.delete();
    assertEquals(256, read.getWidth());
    assertEquals(256, read.getHeight());
    // Pixel (136, 136) is the centre of cell (8, 8) and (8, 8) that of cell (0, 0), so the file
    // must match the canvas at both cells.
    assertTrue(near(cell(8, 8), read.getRGB(136, 136)));
    assertTrue(near(cell(0, 0), read.getRGB(8, 8)));
  }

  @Test
  public void quitAndClosingExitWithZero() throws Exception {
    // Every permission is allowed, but System.exit becomes a SecurityException whose message
    // carries the status, so exit 0 reaches the test instead of ending the JVM.
    System.setSecurityManager(new SecurityManager() {
      public void checkPermission(Permission p) {}
      public void checkExit(int status) { throw new SecurityException("exit " + status); }
    });
    try {
      try {
        click("Quit eVita");
        fail();
      } catch (InvocationTargetException e) {
        // The exception is thrown on the event thread, so invokeAndWait wraps it; fail runs only
        // if Quit never called exit.
        assertEquals("exit 0", e.getCause().getMessage());
      }
      try {
        EventQueue.invokeAndWait(new Runnable() {
          // Sends the event the window's close button produces; it too must exit with status 0.
          public void run() { app.dispatchEvent(new WindowEvent(app, WindowEvent.WINDOW_CLOSING)); }
        });
        fail();
      } catch (InvocationTargetException e) {
        assertEquals("exit 0", e.getCause().getMessage());
      }
    } finally {
      // Removes the manager so later exits behave normally.
      System.setSecurityManager(null);
    }
  }

  @Test
  public void playAdvancesAndStopHolds() throws Exception {
    String[] plays = {"Play Fast", "Play Medium", "Play Slowly"};
    for (int i = 0; i < plays.length; i++) {
      stop();
      // from an empty arena this rule turns every cell on, then off, each generation
      click("Unstable Island");
      click("Clear");
      click(plays[i]);
      assertTrue(plays[i], changes());
      stop();
      // After Stop the picture must stay identical for the whole polling window.
      assertFalse(plays[i], changes());
    }
  }

  @Test
  public void stepAdvancesOneGeneration() throws Exception {
    stop();
    click("Conway");
    click("One");
    // a step draws the generation it starts from
    click("Step");
    assertEquals(1, alive());
    click("Step");
    // Under Conway a lone cell has no neighbours and dies, so the second step shows none alive.
    assertEquals(0, alive());
  }

  @Test
  public void chosenRuleIsApplied() throws Exception {
    stop();
    click("Unstable Island");
    click("Clear");
    click("Step");
    click("Step");
    // The first step draws the empty arena and the second the generation in which all 256 cells
    // turned on.
    assertEquals(256, alive());
    click("Island");
    click("Clear");
    click("Step");
    click("Step");
    // Under Island an empty neighbourhood stays empty, so nothing appears.
    assertEquals(0, alive());
  }

  @Test
  public void fillsSetTheArena() throws Exception {
    stop();
    click("Clear");
    assertEquals(0, alive());
    click("One");
    assertEquals(1, alive());
    assertFalse(near(cell(8, 8), colour("vita/blackice/arena.jpg")));
    String[] fills = {"12.5%", "25%", "50%"};
    double[] parts = {0.125, 0.25, 0.5};
    for (int i = 0; i < fills.length; i++) {
      click(fills[i]);
      // Fills are checked within 48 cells of their share of 256, that is 32, 64 and 128.
      assertEquals(fills[i], 256 * parts[i], alive(), 48);
    }
  }

  @Test
  public void looksDrawTheirPictures() throws Exception {
    String[] looks = {"Greeneffects", "Blue Balls", "Black Ice"};
    String[] cells = {"greeneffects/gb01", "blueballs/ball01", "blackice/ball01"};
    stop();
    click("One");
    for (int i = 0; i < looks.length; i++) {
      click(looks[i]);
      // The look's folder is the text before the slash, e.g. greeneffects from greeneffects/gb01.
      String dir = cells[i].substring(0, cells[i].indexOf('/'));
      assertTrue(looks[i], near(cell(0, 0), colour("vita/" + dir + "/arena.jpg")));
      assertTrue(looks[i], near(cell(8, 8), colour("vita/" + cells[i] + ".png")));
    }
  }
}
