/*
 * Each tick copies the bubble's position and advances only the animation that hovering currently
 * selects, so the other one stays on its frame until it is chosen again.
 */
package unnamed;

/** Sprite that follows a speech bubble and draws one of two animations depending on the bubble's state. */

public final class DualAnimSprite extends FollowSprite {
    private Animation normalAnim;
    private Animation altAnim;
    private SpeechBubble bubble;

    public DualAnimSprite( int id, int offX, int offY, Animation walk, Animation talk, SpeechBubble follow )
    {
        super( id, follow.x, follow.y, null, follow );
        this.bubble = follow;
        this.follow = this.bubble;
        // Offsets are fixed at -56 and -10. paint adds them, because x - (canvasX - offsetX)
        // equals x - canvasX + offsetX, which places the sprite 56 pixels left of and 10 pixels
        // above the bubble.
        this.offsetX = -56;
        this.offsetY = -10;
        this.normalAnim = walk;
        this.altAnim = talk;
    }

    public final void paint( GraphicsContext g, int canvasX, int canvasY )
    {
        if ( this.bubble.hovering )
            this.altAnim.draw( g, this.x - ( canvasX - this.offsetX ), this.y - ( canvasY - this.offsetY ), true );
        else
            this.normalAnim.draw( g, this.x - ( canvasX - this.offsetX ), this.y - ( canvasY - this.offsetY ), true );
    }

    public final void tick( int delta )
    {
        this.x = this.follow.x;
        this.y = this.follow.y;
        if ( this.bubble.hovering )
        {
            this.altAnim.update();
            return;
        } else
        {
            this.normalAnim.update();
            return;
        }
    }
}
