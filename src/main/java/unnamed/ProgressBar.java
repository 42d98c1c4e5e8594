/*
 * Builds and draws one list row for an item: icon, name and a 35-pixel bar filled in proportion to
 * value over maxValue and coloured by that percentage. The constructor fixes the fill width,
 * colour and geometry once; draw only adds the row's y and offsetY, which setOffsetY adjusts, and
 * outlines the row when selected. getHeight reports the row height the list places rows by.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import dalnerel.controller.AppController;

public final class ProgressBar {
   private String text;
   private int offsetY;
   private Image barImage;
   private BaseFont font;
   public ItemData data;
   private int barX;
   private int barY;
   private int barHeight;
   private int barWidth;
   private final int height;
   private int barColor;

   public ProgressBar(ItemData data) {
      this.barImage = Assets.itemIconImage;
      this.font = AppController.getFont();
      this.barWidth = 1;
      this.data = data;
      this.text = data.name;
      int level;
      int percent;
      // maxValue must be nonzero, since it divides. A nonzero percentage under 20 is raised to 20
      // so a small value stays visible: 3 of 50 gives 6, then 20, then a 7-pixel fill.
      if((level = data.value * 100 / data.maxValue) > 0 && level < 20) {
         level = 20;
      }

      this.barWidth = level * 35 / 100;
      percent = level;
      // The colour is picked from bands of the adjusted percentage; level is reused to hold it.
      if(level < 10) {
         level = 1310499;
      } else if(percent < 20) {
         level = 1169438;
      } else if(percent < 30) {
         level = 14221093;
      } else if(percent < 50) {
         level = 16759878;
      } else if(percent < 70) {
         level = 16363568;
      } else if(percent < 80) {
         level = 16347184;
      } else {
         level = 13501958;
      }

      this.barColor = level;
      // With font height 15 and bottom inset 3: height 20, barHeight 4, barY (20 - 4) / 2 - 2 = 6.
      this.height = this.font.getHeight() + Assets.rowInsets.bottom + 2;
      // Leaves the 35-pixel track ending 5 pixels from the right edge.
      this.barX = AppController.screenWidth - 35 - 5;
      this.barHeight = this.font.getHeight() / 3 - 1;
      this.barY = (this.height - this.barHeight) / 2 - 2;
   }

   public final void draw(GraphicsContext g, int y, boolean selected) {
      if(selected) {
         g.setColor(7340032);
         g.drawRect(Assets.listInsets.left - 2, y + this.offsetY - 2, AppController.screenWidth - Assets.listInsets.right - 1, 19);
         g.setColor(3342337);
         g.fillRect(Assets.listInsets.left - 1, y + this.offsetY - 1, AppController.screenWidth - Assets.listInsets.right - 2, 18);
      }

      g.drawImage(this.barImage, Assets.listInsets.left, y + this.offsetY, 0);
      this.font.drawString(g, this.text, Assets.listInsets.left + Assets.itemIconImage.getWidth() + 5, y + this.offsetY, 20);
      // The full 35-pixel track is painted first, and the fill is drawn over it only when its
      // width is positive.
      g.setColor(12829635);
      g.fillRect(this.barX, y + this.offsetY + this.barY, 35, this.barHeight);
      if(this.barWidth > 0) {
         g.setColor(this.barColor);
         g.fillRect(this.barX, y + this.offsetY + this.barY, this.barWidth, this.barHeight);
      }

   }

   public final int getHeight() {
      return this.height;
   }

   public final void setOffsetY(int offsetY) {
      this.offsetY = offsetY;
   }
}
