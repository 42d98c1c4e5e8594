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

    public TileLayer(int tileSize, int letterBoxWidth, int letterBoxHeight)
    {
        super(0, letterBoxWidth, letterBoxHeight);
        this.bgColor = 0;
    }

    public final void render( GraphicsContext g )
    {
        drawFadeIn( g );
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
					g.drawImage( topImage, -camera.x, -camera.y, 0 );
				}
				drawMap( g );

				if (phase % 2 == 0)
				{
					g.drawImage(flickerImage,100 - camera.x + 120, 57 - camera.y - 14, 0);
				} else
				{
					g.drawImage(flickerImage, 100 - camera.x + 120, 57 - camera.y - 15, 0);
				}
				drawSprites( g );
            break;

        default:
        	g.setColor( bgColor );
		    g.fillRect( -camera.x, -camera.y, width, height );
		    g.setColor(0xFFEC9F);
		    g.fillRect(-camera.x, -camera.y, width, 71);
		    g.setColor(0x6C0000);
		    g.drawLine(-camera.x, -camera.y, -camera.x + width, -camera.y);
		    g.drawLine(-camera.x, -camera.y + 1, -camera.x + width, -camera.y + 1);
		    g.drawLine(-camera.x, -camera.y + 2, -camera.x + width, -camera.y + 2);
		    g.setColor(0xFE8000);
		    g.drawLine(-camera.x, -camera.y + 71, -camera.x + width, -camera.y + 71);
		    g.drawLine(-camera.x, -camera.y + 72, -camera.x + width, -camera.y + 72);
		    g.drawLine(-camera.x, -camera.y + height - 1, -camera.x + width, -camera.y + height - 1);
		    g.drawLine(-camera.x, -camera.y + height, -camera.x + width, -camera.y + height);
		    drawMap( g );
		    drawSprites( g );
            break;
        }
        drawEffects( g );
        drawChatBubble( g );
        drawFocus( g );
        drawBubbles( g );
        drawBackground( g );
    }

    public final void update( int delta )
    {
        elapsed += delta;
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
