/*
 * Builds the File, Control and Settings menus and turns each chosen item into a call on the
 * application. Every item reports to the single actionPerformed method, which matches on the
 * item's label text. A label changed in the constructor must therefore also be changed in the
 * matching test there.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class VitaMenu extends JMenuBar implements ActionListener {
  eVita application;

  private JMenu file = new JMenu("File");
  private JMenu control = new JMenu("Control");
  private JMenu presets = new JMenu("Settings");

  /**
   * Shortcut modifier. It is Control by default and becomes the Command (meta) key when the OS
   * name starts with Mac.
   */
  private int command = InputEvent.CTRL_MASK;

  public VitaMenu(eVita app) {
    application = app;

    // Use the command key for shortcuts under Macintosh
    if (application.osName.startsWith("Mac")) {
      command = InputEvent.META_MASK;
    }

    addMenuItem("About " + application.appName + "...", file);
    addMenuItem("Screen Capture", 'C', file, command);
    file.addSeparator();
    addMenuItem("Quit " + application.appName, 'Q', file, command);

    addMenuItem("Play Fast", 'A', control, command);
    addMenuItem("Play Medium", 'S', control, command);
    addMenuItem("Play Slowly", 'D', control, command);
    addMenuItem("Step", 'F', control, command);
    addMenuItem("Stop", '.', control, command);

    addMenuItem("Conway", presets);
    addMenuItem("Island", presets);
    addMenuItem("Unstable Island", presets);
    addMenuItem("Random", presets);
    addMenuItem("Random Symmetric", presets);
    presets.addSeparator();
    addMenuItem("Clear", '1', presets, command);
    addMenuItem("One", '2', presets, command);
    addMenuItem("12.5%", '3', presets, command);
    addMenuItem("25%", '4', presets, command);
    addMenuItem("50%", '5', presets, command);
    presets.addSeparator();
    addMenuItem("Greeneffects", presets);
    addMenuItem("Blue Balls", presets);
    addMenuItem("Black Ice", presets);

    add(file);
    add(control);
    add(presets);

  }

  /**
  * All buttons come to here to get dispatched
  * Takes an ActionEvent and dispatches an application event.
  */
  public void actionPerformed(ActionEvent ae) {
    // The tests are independent rather than an else chain, but the labels are all distinct, so
    // each event triggers at most one branch.
    String selectedItem = ae.getActionCommand();

    if (selectedItem.equals("About "+application.appName +"...")) {
      application.handleAbout();
    }

    if (selectedItem.equals("Screen Capture")) {
      application.screenCapture();
    }

    // quit app
    if (selectedItem.equals("Quit "+application.appName)) {
      application.handleQuit();
    }

    // The argument is the pause in milliseconds after each generation, so Fast has no pause,
    // Medium pauses 50 ms and Slowly pauses 100 ms.
    if (selectedItem.equals("Play Fast")) {
      application.play(0);
    }

    if (selectedItem.equals("Play Medium")) {
      application.play(50);
    }

    if (selectedItem.equals("Play Slowly")) {
      application.play(100);
    }

    if (selectedItem.equals("Stop")) {
      application.stop();
    }

    // Step stops continuous play and then computes exactly one generation.
    if (selectedItem.equals("Step")) {
      application.stopStep();
    }

    // Each rule preset passes its own label to eVita.setRule, which matches these same strings.
    if (selectedItem.equals("Conway")) {
      application.setRule("Conway");
    }

    if (selectedItem.equals("Island")) {
      application.setRule("Island");
    }
    if (selectedItem.equals("Unstable Island")) {
      application.setRule("Unstable Island");
    }
    if (selectedItem.equals("Random")) {
      application.setRule("Random");
    }
    if (selectedItem.equals("Random Symmetric")) {
      application.setRule("Random Symmetric");
    }

    // Arena changes are redrawn at once, so they appear even while play is stopped.
    if (selectedItem.equals("Clear")) {
      application.clearArena();
      application.drawArena();
    }
    if (selectedItem.equals("One")) {
      application.fillArenaOne();
      application.drawArena();
    }
    if (selectedItem.equals("12.5%")) {
      application.fillArena(0.125);
      application.drawArena();
    }
    if (selectedItem.equals("25%")) {
      application.fillArena(0.25);
      application.drawArena();
    }
    if (selectedItem.equals("50%")) {
      application.fillArena(0.5);
      application.drawArena();
    }

    // The numbers select the look in eVita.setDisplay: 0 is Greeneffects, 1 is Blue Balls and 2 is
    // Black Ice. The redraw shows the new images right away.
    if (selectedItem.equals("Greeneffects")) {
      application.setDisplay(0);
      application.drawArena();
    }
    if (selectedItem.equals("Blue Balls")) {
      application.setDisplay(1);
      application.drawArena();
    }
    if (selectedItem.equals("Black Ice")) {
      application.setDisplay(2);
      application.drawArena();
    }
  }

  // Adds a MenuItem to the indicated menu and sets the keyboard shortcut.
  private JMenuItem addMenuItem(String  name, char shortcut,
                          JMenu target, int mask) {
    // The accelerator combines the given character with the modifier mask, for example Ctrl+Q, or
    // Command+Q on a Mac, for Quit.
    JMenuItem item = new JMenuItem(name);
    item.setAccelerator(KeyStroke.getKeyStroke(shortcut, mask));
    item.addActionListener(this);
    target.add(item);
    return item;
  }

  /**
   * Same as the other overload but with no keyboard shortcut; used for About and for the rule and
   * look presets.
   */
  private JMenuItem addMenuItem(String name, JMenu target) {
    JMenuItem item = new JMenuItem(name);
    item.addActionListener(this);
    target.add(item);
    return item;
  }

}
