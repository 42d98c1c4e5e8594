/*
 * Sizes itself to the first animation frame, which must exist. After the normal paint, it draws
 * number centred horizontally on that frame, two pixels above its vertical middle.
 */
package unnamed;

import dalnerel.controller.AppController;

/** Animated sprite with its number drawn centred on the first frame. */
public final class SwapArea extends VisualSprite {
    public int number;

    public SwapArea( int gfxIndex, int startX, int startY, Animation anim, int value )
    {
        super( gfxIndex, startX, startY, anim, anim.frames[0].getWidth(), anim.frames[0].getHeight() );
        number = value;
    }

    public final void paint( GraphicsContext g, int canvasX, int canvasY )
    {
        super.paint( g, canvasX, canvasY );
        AppController.getFont().drawString( g, new StringBuffer().append( number ).toString(), x - canvasX + anim.frames[0].getWidth() / 2 - AppController.getFont().stringWidth( new StringBuffer().append( number ).toString() ) / 2, y - canvasY + anim.frames[0].getHeight() / 2 - 2 );
    }
}
