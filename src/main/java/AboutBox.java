import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Non-resizable window with a logo above and below a column of centered text lines.
 */
public class AboutBox extends JFrame {

  eVita application;

  public AboutBox(eVita app) {
    application = app;

    // Make a copyright panel
    JPanel out = new JPanel() {
      // come up with some nice looking insets.
      Insets insets = new Insets(10,10,10,10);
      // and return them
      public Insets getInsets() { return insets; }
    };

    // load the small eVita logo
    URL imageURL = ClassLoader.getSystemResource("logo_black.png");
    // getSystemResource looks the file up on the class path, unlike the eVita images, which are
    // plain file paths.
    Image im = Toolkit.getDefaultToolkit().getImage(imageURL);
    JLabel smallLogo = new JLabel(new ImageIcon(im));
    // In a vertical BoxLayout each child's own X alignment decides its placement, so every child
    // here is set to center.
    smallLogo.setAlignmentX(JComponent.CENTER_ALIGNMENT);

    // make the central text panel
    JPanel center = new JPanel();
    center.setLayout(new BoxLayout(center, BoxLayout.Y_AXIS));
    // Alpha 0 makes the text panel transparent, so the outer panel's background shows around the
    // labels.
    center.setBackground(new Color(0,0,0,0));
    center.add(gl(application.appName + " version " + application.versionNumber));
    center.add(gl(application.appName + " is Copyright 2003 by Samplecorp."));
    center.add(gl(application.appName + " is free and open source."));
    // this is where you can put more information
    center.add(gl("- - -- ---"));
    center.add(gl("Visit " + application.appName + "'s web page:"));
    // The page path is the lower-cased appName, so renaming the app changes this line too.
    center.add(gl("http://www.samplecorp.example/" + application.appName.toLowerCase()));
    center.add(gl("- - -- ---"));
    center.add(gl("Thanks to: Alex, Blake and Chris"));
    center.add(gl("Special thanks to Dana and Eli."));

    // load the eVita logo
    imageURL = ClassLoader.getSystemResource("eVita-logo.png");
    Image evitaImage = Toolkit.getDefaultToolkit().getImage(imageURL);
    JLabel evitaLogo = new JLabel(new ImageIcon(evitaImage));
    evitaLogo.setAlignmentX(JComponent.CENTER_ALIGNMENT);

    // package and add the labels to the contentpane
    Container cp = getContentPane();
    // The order of adds gives the top-to-bottom order: small logo, text, large logo.
    out.setLayout(new BoxLayout(out, BoxLayout.Y_AXIS));
    out.add(smallLogo);
    out.add(center);
    out.add(evitaLogo);
    cp.add(out);

    // figure out where the middle of the screen is
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

    // package and position the window
    setResizable(false);
    pack();
    setVisible(true);
    // Centering needs the size from pack(). For example, a 1280-wide screen and a 300-wide window
    // give x = 640 - 150 = 490.
    setLocation(d.width/2-getWidth()/2, d.height/2-getHeight()/2);
  }

  // convenience method.  Makes a JLabel out of a string.
  private JLabel gl(String s) {
    // Every text line is built here so all of them center the same way.
    JLabel l = new JLabel(s);
    l.setAlignmentX(JComponent.CENTER_ALIGNMENT);
    return l;
  }
}
