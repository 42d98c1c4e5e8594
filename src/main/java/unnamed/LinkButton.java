/*
 * Sprite holding a caption, two offsets and a label, with a marker that blinks on a tick counter;
 * when it has an animation it paints as a plain VisualSprite.
 */
package unnamed;

import dalnerel.controller.AppController;

/** Link button that, without an animation, draws its text above a caption background and a blinking marker. */
public final class LinkButton extends VisualSprite {
    public int offsetX;
    public int offsetY;
    private String label;
    private long blinkTimer;
    private boolean blinkOn;

    public LinkButton( int gfxIndex, int startX, int startY )
    {
        super( gfxIndex, startX, startY, null, 15, 10 );
        blinkTimer = 0L;
        hitBox.top = -5;
    }

    public final void setup( String title, int offY, int offX, String label )
    {
        super.setCaption( title );
        offsetY = offY;
        offsetX = offX;
        this.label = label;
    }

    public final void paint( GraphicsContext g, int canvasX, int canvasY )
    {
        if ( anim == null )
        {
            // The label sits 25 pixels above the sprite's height, the caption background at the
            // position itself, and the shadow 15 pixels above the height, drawn last.
            AppController.getFont().drawString( g, label, x - canvasX, y - canvasY - height - 25, 5 );
            g.drawImage( Assets.captionBg, x - canvasX, y - canvasY, 17 );
            // Decrementing canvasY after the label and background are drawn moves only the shadow,
            // one pixel down while blinkOn is true.
            if ( blinkOn )
                canvasY--;
            g.drawImage( Assets.speechShadow, x - canvasX, y - canvasY - height - 15, 17 );
        } else
        {
            super.paint( g, canvasX, canvasY );
        }
    }

    public final void tick( int delta )
    {
        super.tick( delta );
        // The toggle comes every sixth tick, since the timer grows by 10 regardless of delta.
        blinkTimer += 10L;
        if ( blinkTimer > 50L )
        {
            blinkTimer = 0L;
            blinkOn = !blinkOn;
        }
    }
}
