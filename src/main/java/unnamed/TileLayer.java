/*
 * Paints one of two views and then draws the shared effects, target label, menu, ticker and
 * shutter on top. The first view is a full-screen background with a scrolled top image and an
 * overlay image that shifts by one pixel over time; any other selected index gets a bordered room
 * area instead. update advances the phase counter that the first view reads.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import dalnerel.controller.AppController;

/** Room (GameRoom subclass) - draws a background image and a bobbing overlay image, or a striped frame in other views. */
public final class TileLayer extends GameRoom
{
    public Image topImage;
    public Image flickerImage;
    private int elapsed = 0;
    private int phase = 1;

    public TileLayer(int id, int width, int height)
    {
        super(0, width, height);
        this.bgColor = 0;
    }

    public final void render( GraphicsContext g )
    {
        drawLoading( g );
        // While loading, only the loading screen is drawn.
        if ( loading ) {
            return;
        }
        sortSprites();
        drawBorder( g );
        switch (selectedIndex) {
        case 0: 
				g.setColor( bgColor );
				g.fillRect( 0, 0, AppController.screenWidth, AppController.screenHeight );
				if ( topImage != null )
				{
					g.drawImage( topImage, -camera.viewX, -camera.viewY, 0 );
				}
				drawMap( g );

				// Even phases draw the overlay at y 43 minus the camera and odd phases at 42; both
				// use x 220.
				if (phase % 2 == 0)
				{
					g.drawImage(flickerImage,100 - camera.viewX + 120, 57 - camera.viewY - 14, 0);
				} else
				{
					g.drawImage(flickerImage, 100 - camera.viewX + 120, 57 - camera.viewY - 15, 0);
				}
				drawSprites( g );
            break;

        default:
        	// The room area is filled, then a band 71 pixels high is painted, with three lines
        	// along the top and two-pixel lines at y 71-72 and at the bottom edge.
        	g.setColor( bgColor );
		    g.fillRect( -camera.viewX, -camera.viewY, width, height );
		    g.setColor(0xFFEC9F);
		    g.fillRect(-camera.viewX, -camera.viewY, width, 71);
		    g.setColor(0x6C0000);
		    g.drawLine(-camera.viewX, -camera.viewY, -camera.viewX + width, -camera.viewY);
		    g.drawLine(-camera.viewX, -camera.viewY + 1, -camera.viewX + width, -camera.viewY + 1);
		    g.drawLine(-camera.viewX, -camera.viewY + 2, -camera.viewX + width, -camera.viewY + 2);
		    g.setColor(0xFE8000);
		    g.drawLine(-camera.viewX, -camera.viewY + 71, -camera.viewX + width, -camera.viewY + 71);
		    g.drawLine(-camera.viewX, -camera.viewY + 72, -camera.viewX + width, -camera.viewY + 72);
		    g.drawLine(-camera.viewX, -camera.viewY + height - 1, -camera.viewX + width, -camera.viewY + height - 1);
		    g.drawLine(-camera.viewX, -camera.viewY + height, -camera.viewX + width, -camera.viewY + height);
		    drawMap( g );
		    drawSprites( g );
            break;
        }
        drawEffects( g );
        drawTargetLabel( g );
        drawMenu( g );
        drawTicker( g );
        drawShutter( g );
    }

    public final void update( int delta )
    {
        elapsed += delta;
        // Each time elapsed passes 500 ms, the phase moves on and elapsed restarts at 0, dropping
        // any remainder. Phases run 1, 2, 3, 4, 0, 1, so 4 and 0 are both even and the overlay
        // holds still for two intervals at that point.
        if ( elapsed > 500 )
        {
            elapsed = 0;
            phase++;
            if ( phase > 4 )
                phase = 0;
        }
        super.update( delta );
    }
}
