/*
 * Draws one card-like item: a background picked from its state, selection and mark, then rank,
 * suit and centre images placed at the corners and middle, with an optional coloured bar under the
 * top-left suit. Position, state, name, mark and images come from the Card2 superclass;
 * highlightStyle is the only state added here, and callers set it directly.
 */
package unnamed;

public final class IconTextItem extends Card2 {
   public int highlightStyle = 0;

   public IconTextItem(String code) {
      this(code, 0, 0);
   }

   private IconTextItem(String code, int x, int y) {
      super(code, x, y);
   }

   public final void draw(GraphicsContext g, boolean selected) {
      // A null or empty name draws only the empty image, at y without the vertical offset.
      if(this.name != null && !this.name.equals("")) {
         int offset = this.getOffsetY();
         // Background priority is state 4, then state 3, then selected, then marked, and otherwise
         // the plain image.
         if(this.state == 4) {
            g.drawImage(Assets.cardLockedImage, this.x, this.y + offset, 0);
         } else if(this.state == 3) {
            g.drawImage(Assets.cardPlayedImage, this.x, this.y + offset, 0);
         } else if(selected) {
            g.drawImage(Assets.cardSelectedImage, this.x, this.y + offset, 0);
         } else if(!this.marked) {
            g.drawImage(Assets.cardImage, this.x, this.y + offset, 0);
         } else {
            g.drawImage(Assets.cardMarkedImage, this.x, this.y + offset, 0);
         }

         // The pictures are drawn only when all three images are set. Example: y 10, offset 0 and
         // rank height 8 give top 12 and suitTop 22.
         if(this.rankImage != null && this.suitImage != null && this.centerImage != null) {
            int top = this.y + 2 + offset;
            g.drawImage(this.rankImage, this.x + 2, top, 0);
            int suitTop = top + (this.rankImage.getHeight() + 2);
            g.drawImage(this.suitImage, this.x + 2, suitTop, 0);
            if(this.highlightStyle != 0) {
               int color = 0;
               // Any style other than 1 or 2 keeps colour 0.
               switch(this.highlightStyle) {
               case 1:
                  color = 255;
                  break;
               case 2:
                  color = 16711680;
               }

               int lineTop = suitTop + (this.suitImage.getHeight() + 2);
               g.setColor(color);
               g.fillRoundRect(this.x + 2, lineTop, this.suitImage.getWidth(), 2, 1, 1);
            }

            g.drawImage(this.centerImage, this.x + Assets.cardImage.getWidth() / 2, this.y + Assets.cardImage.getHeight() / 2 + offset, 3);
            g.drawImage(this.suitImage, this.x + Assets.cardImage.getWidth(), this.y + Assets.cardImage.getHeight() - 2 + offset, 40);
            g.drawImage(this.rankImage, this.x + Assets.cardImage.getWidth() - 2, this.y + Assets.cardImage.getHeight() - this.suitImage.getHeight() - 4 + offset, 40);
            return;
         }
      } else {
         g.drawImage(Assets.emptyCardImage, this.x, this.y, 0);
      }

   }
}
