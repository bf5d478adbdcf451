/*
 * Loads images from disk, waiting until each is fully decoded, and scales an image so its longer
 * side fits a given size.
 */
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;

public class Images {

  public static Image getImage(File f, Component c) {
    return getImage(f.toString(), c);
  }

  // gets an image from the disk
  public static Image getImage(String s, Component c) {
    Image im = Toolkit.getDefaultToolkit().getImage(s);
    if (im == null) return null;

    MediaTracker mt = new MediaTracker(c);
    mt.addImage(im, 0);
    try { mt.waitForID(0); }
    catch (InterruptedException e) { im = null; }
    return im;
  }

  /**
   * Keeps the aspect ratio. A 200x100 image with size 50 gives a factor of 0.25 and a result of
   * 50x25, and square images take the else branch. Needs known dimensions, such as an image
   * returned by getImage.
   */
  public static Image reduceImage(Image im, int size) {
    int w = im.getWidth(null);
    int h = im.getHeight(null);

    int bigSide = Math.max(w, h);
    double scaleFactor = (double) size / bigSide;

    int nw = 0;
    int nh = 0;

    if (w > h) {
      nw = size;
      nh = (int) (h * scaleFactor);
    } else {
      nh = size;
      nw = (int) (w * scaleFactor);
    }

    return im.getScaledInstance(nw, nh, Image.SCALE_DEFAULT);
  }


}
