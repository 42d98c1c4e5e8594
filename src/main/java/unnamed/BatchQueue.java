/*
 * Splits a queue of pending items into batches of five and lays out a strip near the bottom of the
 * screen, whose elapsed counter decides when a batch is done. The constructor derives each
 * coordinate from the screen size and the asset sizes. nextBatch moves items out of the pending
 * Vector passed to the constructor, which is stored rather than copied, and hides the banner once
 * fewer than five remain. drawDigits paints a row of digits along the same baseline, using plate
 * tiles for the first plateCount digits and box tiles for the rest.
 */
package unnamed;

import java.util.Vector;

import dalnerel.controller.AppController;

public final class BatchQueue {
    public int top;
    public int left;
    public int right;
    public int padding;
    public int width;
    public boolean running;
    private Vector pending;
    public Vector batch;
    public int batchSize;
    public int index;
    public int gap;
    public int elapsed;
    public int step;
    public int batches;
    public int frameCount;
    public boolean ready;
    private ScrollingBanner banner;
    private int baseY;

    public BatchQueue( Vector items, int layer, ScrollingBanner banner )
    {
        this.running = true;
        this.width = 150;
        this.left = AppController.screenWidth / 2 - this.width / 2;
        // baseY sits two pixels plus the panel padding above the digit box's height from the
        // bottom of the screen; top is ten pixels above that.
        this.baseY = AppController.screenHeight - Assets.digitBox.getHeight() - 2 - Assets.panelPad;
        this.top = this.baseY - 10;
        // gap is twice the width over fifteen, so 300 / 15 = 20 for the fixed width of 150; right
        // then keeps that gap plus six pixels clear of the strip's right end.
        int i = ( this.width << 1 ) / 15;
        this.gap = i;
        this.right = this.left + this.width - i - 6;
        this.padding = 6;
        this.pending = items;
        this.batchSize = 5;
        this.banner = banner;
        // Both operands are converted to fixed point before dividing, so the quotient width / 2300
        // keeps its fraction.
        this.step = FixedMath.divide( FixedMath.toFixed( this.width ), FixedMath.toFixed( 2300 ) );
    }

    public final void nextBatch() 
	{
	  try {
	      ready = false;
	      index = 0;
	      // batch is replaced before the size check, so a caller that finds too few pending items
	      // sees an empty batch rather than the previous one.
	      batch = new Vector();
	      if (pending.size() < batchSize) {
	          banner.hidden = true;
	          return;
	      }
	      // batches counts only full batches taken; each pass takes element 0, so the five items
	      // keep their queue order.
	      batches++;
	      for (int i = 0; i < batchSize; i++) {
	          batch.addElement(pending.elementAt(0));
	          pending.removeElementAt(0);
	      }

	  } catch (Exception ex) {
	      ex.printStackTrace();
	  }
	}

    public final boolean isDone()
    {
        // Done once elapsed passes width - 10 (140 with the default width) or when ready is set;
        // nextBatch clears ready.
        return this.elapsed > this.width - 10 || this.ready;
    }

    public final void drawDigits( GraphicsContext g, int plateCount, Vector digits )
    {
		int sheetWidth = Assets.digitSheet.getWidth();
		int sheetHeight = Assets.digitSheet.getHeight();
		int baseX = AppController.screenWidth / 2 + Assets.digitPlate.getWidth() * 3 / 2;
		// Slots count from the right, and element k of digits is drawn at slot size - 1 - k, so
		// element 0 is leftmost. With four digits and plateCount 2, slots 3 and 2 take elements 0
		// and 1 on plates, and the second loop puts elements 2 and 3 in boxes at slots 1 and 0.
		// plateCount must stay within 0 to digits.size().
		for ( int slot = digits.size() - 1; slot >= digits.size() - plateCount; --slot )
		{
			g.drawImage( Assets.digitPlate, baseX - 3 - Assets.digitPlate.getWidth() * slot, this.baseY, 0 );
			// Each element's toString must parse as an int, or NumberFormatException escapes.
			// Digits 0 to 3 draw the sheet untransformed or with transform 7, 1 or 4; any other
			// value leaves the tile empty.
			int digit = Integer.parseInt( digits.elementAt( digits.size() - 1 - slot ).toString() );
			if ( digit == 0 )
				g.drawImage( Assets.digitSheet, baseX - Assets.digitPlate.getWidth() * slot, this.baseY + 3, 0 );
			else if ( digit == 1 )
				g.drawRegion( Assets.digitSheet, 0, 0, sheetWidth, sheetHeight, 7, baseX - Assets.digitPlate.getWidth() * slot, this.baseY + 3, 0 );
			else if ( digit == 2 )
				g.drawRegion( Assets.digitSheet, 0, 0, sheetWidth, sheetHeight, 1, baseX - Assets.digitPlate.getWidth() * slot, this.baseY + 3, 0 );
			else if ( digit == 3 )
				g.drawRegion( Assets.digitSheet, 0, 0, sheetWidth, sheetHeight, 4, baseX - Assets.digitPlate.getWidth() * slot, this.baseY + 3, 0 );
		}

		for ( int slot = ( digits.size() - plateCount ) - 1; slot >= 0; --slot )
		{
			g.drawImage( Assets.digitBox, baseX - 3 - Assets.digitBox.getWidth() * slot, this.baseY, 0 );
			int digit = Integer.parseInt( digits.elementAt( digits.size() - 1 - slot ).toString() );
			if ( digit == 0 )
				g.drawImage( Assets.digitSheet, baseX - Assets.digitPlate.getWidth() * slot, this.baseY + 3, 0 );
			else if ( digit == 1 )
				g.drawRegion( Assets.digitSheet, 0, 0, sheetWidth, sheetHeight, 7, baseX - Assets.digitPlate.getWidth() * slot, this.baseY + 3, 0 );
			else if ( digit == 2 )
				g.drawRegion( Assets.digitSheet, 0, 0, sheetWidth, sheetHeight, 1, baseX - Assets.digitPlate.getWidth() * slot, this.baseY + 3, 0 );
			else if ( digit == 3 )
				g.drawRegion( Assets.digitSheet, 0, 0, sheetWidth, sheetHeight, 4, baseX - Assets.digitPlate.getWidth() * slot, this.baseY + 3, 0 );
		}

	}
}
