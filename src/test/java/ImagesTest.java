/*
 * Checks that Images.reduceImage scales the longer side to the given size and keeps the aspect
 * ratio: a 400×200 image reduced to 100 becomes 100×50.
 */
import static org.junit.Assert.*;

import java.awt.Image;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class ImagesTest {

  @Test
  public void reduceKeepsAspectWithLongerSideAtSize() {
    Image wide = Images.reduceImage(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), 100);
    assertEquals(100, wide.getWidth(null));
    assertEquals(50, wide.getHeight(null));
    Image tall = Images.reduceImage(new BufferedImage(200, 400, BufferedImage.TYPE_INT_RGB), 100);
    assertEquals(50, tall.getWidth(null));
    assertEquals(100, tall.getHeight(null));
  }
}
