/*
 * Wraps a single Image; the constructor keeps only the image, not the id.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class SpriteFrame {

   public Image image;

   public SpriteFrame(int id, Image image) {
      this.image = image;
   }
}
