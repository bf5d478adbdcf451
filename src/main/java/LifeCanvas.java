/*
 * Panel that prefers 256 by 256 pixels and paints the last image given to paintImage at its
 * top-left corner.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public class LifeCanvas extends JPanel {

  Image im;

  public Dimension getPreferredSize() {
    return new Dimension(256, 256);
  }

  public void paint(Graphics g) {
    g.drawImage(im, 0, 0, null);
  }

  public void paintImage(Image i) {
      im = i;
      repaint();
  }
}
