/*
 * Text label sprite that draws a string at its position, optionally 15 pixels lower, and keeps
 * links to the neighbouring cursors above, below, left and right. A tick counter flips blinkOn on
 * every sixth tick.
 */
package unnamed;

import dalnerel.controller.AppController;

public final class Cursor extends BaseSprite {
    private boolean blinkOn = false;
    private String text;
    private BaseFont font;
    public boolean raised;
    public Cursor left;
    public Cursor right;
    public Cursor up;
    public Cursor down;
    private long blinkTimer;

    public Cursor( int gfxIndex, int startX, int startY )
    {
        super( gfxIndex, startX, startY, null, 0, 0 );
        raised = false;
        text = "";
        font = AppController.getFont();
        font.getHeight();
        blinkTimer = 0L;
    }

    public final void setText( String message )
    {
        text = message;
        font.stringWidth( text );
    }

    public final void paint( GraphicsContext g, int shiftX, int shiftY )
    {
        int textY = y - shiftY;
        if ( raised )
            textY = ( y - shiftY ) + 15;
        font.drawString( g, text, ( x - shiftX ) + 4, textY, 17 );
    }

    /**
     * Parameters come in up, down, left, right order, which differs from the field order.
     */
    public final void setNeighbors( Cursor upNeighbor, Cursor downNeighbor, Cursor leftNeighbor, Cursor rightNeighbor )
    {
        left = leftNeighbor;
        right = rightNeighbor;
        up = upNeighbor;
        down = downNeighbor;
    }

    public final boolean onKey( int keyCode )
    {
        return super.onKey( keyCode );
    }

    public final void tick( int millis )
    {
        super.tick( millis );
        // The timer grows by 10 on each tick whatever millis is, so the toggle comes every six
        // ticks (60 > 50).
        blinkTimer += 10L;
        if ( blinkTimer > 50L )
        {
            blinkTimer = 0L;
            blinkOn = !blinkOn;
        }
    }
}
