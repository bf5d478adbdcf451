// Stand-in for the Jimi image library: writes an image with javax.imageio.
package com.sun.jimi.core;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Jimi {

  /**
   * Writes the image to the file in the format named by its extension, e.g. "jpeg" or "png".
   */
  public static void putImage(Image image, String file) throws JimiException {
    String format = file.substring(file.lastIndexOf('.') + 1);
    // Copy to plain RGB, which every ImageIO writer takes.
    BufferedImage rgb = new BufferedImage(image.getWidth(null), image.getHeight(null),
                                          BufferedImage.TYPE_INT_RGB);
    rgb.getGraphics().drawImage(image, 0, 0, null);
    try {
      if (!ImageIO.write(rgb, format, new File(file))) {
        throw new JimiException("no writer for " + format);
      }
    } catch (IOException e) {
      throw new JimiException(e.toString());
    }
  }
}
