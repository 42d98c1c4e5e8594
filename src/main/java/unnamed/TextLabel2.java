/*
 * Draws a string at a point that the MoveAnimator superclass moves from a start to an end position
 * over a number of steps. onMove stores each new position, onArrive does nothing, and the draw
 * overloads apply an extra offset.
 */
package unnamed;

public final class TextLabel2 extends MoveAnimator {
   private BaseFont renderer;
   private int x;
   private int y;
   private String text;

   public TextLabel2(int x, int y, int endX, int endY, int steps, BaseFont renderer, String text) {
      super(x, y, endX, endY, steps);
      this.x = x;
      this.y = y;
      this.text = text;
      this.renderer = renderer;
   }

   protected final void onArrive() {
   }

   public final void draw(GraphicsContext g) {
      if(this.renderer != null) {
         this.renderer.drawString(g, this.text, this.x, this.y, 3);
      }

   }

   public final void draw(GraphicsContext g, int dx) {
      if(this.renderer != null) {
         this.renderer.drawString(g, this.text, this.x + dx, this.y, 3);
      }

   }

   /**
    * Unlike the single-offset overload, which adds dx, this one subtracts both offsets.
    */
   public final void draw(GraphicsContext g, int dx, int dy) {
      if(this.renderer != null) {
         this.renderer.drawString(g, this.text, this.x - dx, this.y - dy, 3);
      }

   }

   protected final void onMove(int x, int y) {
      this.x = x;
      this.y = y;
   }
}
