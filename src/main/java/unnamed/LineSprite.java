package unnamed;

/**
 * The line through the five winning caro cells, from cell (x1,y1) to cell (x2,y2) of the 16-pixel board. Like every
 * board sprite it stays until GameTableScreen's new game sets its 'removed' flag.
 */
public final class LineSprite extends BaseSprite {
   private final int x1;
   private final int y1;
   private final int x2;
   private final int y2;

   public LineSprite(int id, int x1, int y1, int x2, int y2) {
      // The bounds cover both end cells in either order: cells (3,5) to (7,5) give x 48, y 80,
      // width 80 and height 16.
      super(id, Math.min(x1, x2) * 16, Math.min(y1, y2) * 16, null, (Math.abs(x2 - x1) + 1) * 16, (Math.abs(y2 - y1) + 1) * 16);
      // Adding 8 moves the point to the cell centre: cell (3,5) becomes (56,88).
      this.x1 = x1 * 16 + 8;
      this.y1 = y1 * 16 + 8;
      this.x2 = x2 * 16 + 8;
      this.y2 = y2 * 16 + 8;
   }

   public final void paint(GraphicsContext c, int offsetX, int offsetY) {
      c.setColor(0xFF0000);
      c.drawLine(this.x1 - offsetX, this.y1 - offsetY, this.x2 - offsetX, this.y2 - offsetY);
      // The second line, one pixel lower, makes the stroke two pixels thick.
      c.drawLine(this.x1 - offsetX, this.y1 - offsetY + 1, this.x2 - offsetX, this.y2 - offsetY + 1);
   }
}
