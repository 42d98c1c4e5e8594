/*
 * Player sprite for a bubble that shows a number, a stack of moving item icons and a short bounce,
 * with a DualAnimSprite tail attached as a nearby sprite. The add methods queue MoveAnimator items
 * and raise counter. tick advances the items and the bounce. paint draws the tail first, then the
 * nameplate at the bounce offset, then the amount while the banner is neither visible nor hidden,
 * and last the items, dropping those marked done.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import dalnerel.controller.AppController;

/** Player sprite that shows an amount and floating item icons, with a bounce animation and an attached tail sprite. */

public final class SpeechBubble extends PlayerSprite {
    private Vector items;
    private ScrollingBanner banner;
    private int amount;
    private int counter;

    private int bounceOffset; // current vertical offset (0 = normal, -16 = peak)
    private boolean bouncing;
    private boolean bounceReturning; // true when coming back down

    public final void setAmount( int value ) {
        amount = value;
    }

    public SpeechBubble( int gfxIndex, int x, int y, CharacterNameLabel data, ScrollingBanner owner )
    {
        super( gfxIndex, x, y, data );
        items = new Vector();
        // The tail takes the banner's next id, incrementing it, and follows this bubble.
        FollowSprite follow = new DualAnimSprite( owner.nextId++, -56, -10, new Animation( 0, Assets.tailFrames, 0 ), new Animation( 0, Assets.tailFramesAlt, 1000 ), this );
        follow.height = -100;
        addNearby( follow );
        banner = owner;
    }

    public final void paint( GraphicsContext g, int canvasX, int canvasY )
    {
        super.sortNearby();
        super.renderNearby( g, canvasX, canvasY );
        // The leg layer shows frame 1 during a bounce and frame 0 otherwise.
        if ( bouncing )
            playerData.legLayer.currentFrame = 1;
        else
            playerData.legLayer.currentFrame = 0;
        playerData.drawNameplate( g, x - canvasX, y - canvasY + bounceOffset, keyMoving | autoMoving, facingRight );
        paintEffects( g, canvasX, canvasY );
        if ( !banner.visible && !banner.hidden )
            AppController.getNumberFont().drawString( g, Random.format(amount), x - canvasX + 60, y - canvasY - 20, 5 );
        int baseX = x - canvasX;
        try
        {
            // Iterating from the end keeps removeElement from shifting items not yet visited.
            for ( int j = items.size() - 1; j >= 0; j-- )
            {
                MoveAnimator item;
                if ( ( item = ( MoveAnimator ) items.elementAt( j ) ).done )
                    items.removeElement( item );
                else
                    item.draw( g, baseX );
            }

        }
        catch ( Exception exception )
        {
            exception.printStackTrace();
        }
    }

    public final void addItem( Image img, int interval )
    {
        // Item x values are relative: paint passes the bubble's screen x to draw, so the icon
        // stays with the bubble.
        ImageItem item = new ImageItem( 0, y - 20, 0, y - 60, interval, img );
        items.addElement( item );
    }

    public final void addCoin()
    {
        addItem( Assets.bubbleCoin, 2000 );
        // A coin adds 2 to counter, a heart adds 1 and a star adds nothing.
        counter += 2;
    }

    public final void addNumber( int points )
    {
        addItem( Assets.bubbleCoin, 2000 );
        int itemY = y - 20;
        // The small coin is centred 5 pixels past the big coin's right half: with a 20-pixel coin
        // and a 10-pixel small coin, 10 + 5 + 5 = 20.
        int itemX = 0 + Assets.bubbleCoin.getWidth() / 2 + 5 + Assets.bubbleCoinSmall.getWidth() / 2;
        ImageItem item = new ImageItem( itemX, itemY, itemX, itemY - 40, 2000, Assets.bubbleCoinSmall );
        items.addElement( item );
        // The text starts past the small coin's right half, plus 18 pixels for 10 or 8 otherwise;
        // with the widths above, 5 points land at 20 + 5 + 8 = 33.
        if ( points == 10 )
            itemX += Assets.bubbleCoinSmall.getWidth() / 2 + 18;
        else
            itemX += Assets.bubbleCoinSmall.getWidth() / 2 + 8;
        TextLabel2 label = new TextLabel2( itemX, itemY, itemX, itemY - 40, 2000, AppController.getFont(), new StringBuffer().append( points ).toString() );
        items.addElement( label );
        // counter grows by points + 1, for example 11 for 10 points.
        counter += ( points + 2 ) - 1;
    }

    public final void addHeart()
    {
        addItem( Assets.bubbleHeart, 2000 );
        counter++;
    }

    public final void addStar()
    {
        addItem( Assets.bubbleStar, 2000 );
    }

    public final void startBounce()
    {
        bouncing = true;
    }

    public final void tick( int delta )
    {
        super.tick( delta );
        // The offset drops by 1 per tick to -16 over 16 ticks, then climbs by 2 per tick back to 0
        // over 8 ticks. Both ends are hit exactly because -16 is even, and calling startBounce
        // during a bounce just lets it continue.
        if ( bouncing ) {
            if ( !bounceReturning ) {
                bounceOffset--;
                if ( bounceOffset == -16 )
                    bounceReturning = true;
            } else {
                bounceOffset++;
                bounceOffset++;
                if ( bounceOffset == 0 ) {
                    bouncing = false;
                    bounceReturning = false;
                }
            }
        }

        for ( int i = 0; i < items.size(); i++ )
            ( ( MoveAnimator ) items.elementAt( i ) ).advance( delta );

    }
}
