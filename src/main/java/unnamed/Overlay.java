/*
 * Keeps a roughly fixed number of flakes inside a Path's bounds. The constructor scatters them at
 * random positions. update moves each flake left by its speed, drops those past the bounds and
 * adds back one flake at the right edge per call. render draws them offset from the actor's
 * position.
 */
package unnamed;

import java.util.Vector;

/** Particle overlay - flakes drift leftwards across the path's bounds and are respawned at the right edge. */

public final class Overlay extends Actor {
    private Path path;
    private int flakeCount = 0;
    private Vector flakes = new Vector();

    public Overlay( Path path )
    {
        super( path.getLeft(), path.getTop(), path.getRight(), path.getBottom(), 0 );
        this.path = path;
        // One flake for every three image widths of the right coordinate: with right 240 and an
        // 8-pixel image, 240 / 8 = 30, and 30 / 3 = 10 flakes.
        this.flakeCount = path.getRight() / Assets.flakeImage.getWidth();
        this.flakeCount /= 3;
        for ( int i = 0; i < this.flakeCount; ++i )
        {
            int x = Random.range( this.path.getLeft(), this.path.getRight() );
            int y = Random.range( this.path.getTop(), this.path.getBottom() - Assets.flakeImage.getHeight() );
            int speed = Random.range( 1, 2 );
            this.flakes.addElement( new Flake( this, x, y, speed ) );
        }
    }

    public final void update( int delta )
    {
        for ( int i = 0; i < this.flakes.size(); ++i )
        {
            Flake flake = ( Flake ) this.flakes.elementAt( i );
            flake.x -= flake.speed;
        }
        // The loop advances i only when a flake is kept, so the element shifted into a removed
        // slot is still checked.
        for ( int i = 0; i < this.flakes.size(); )
        {
            Flake flake = ( Flake ) this.flakes.elementAt( i );
            // A flake counts as gone once it is a full image width past the left edge; new flakes
            // start exactly at right, which this test does not remove.
            if ( flake.x < this.path.getLeft() - Assets.flakeImage.getWidth() || flake.x > this.path.getRight() )
                this.flakes.removeElementAt( i );
            else
                ++i;
        }
        int count = this.flakes.size();
        // Only one flake is added per update, so a gap refills over several updates.
        if ( count < this.flakeCount )
        {
            int flakeY = Random.range( this.path.getTop(), this.path.getBottom() - Assets.flakeImage.getHeight() );
            int speed = Random.range( 1, 2 );
            this.flakes.addElement( new Flake( this, this.path.getRight(), flakeY, speed ) );
        }
    }

    public final void render( GraphicsContext g, int canvasX, int canvasY )
    {
        for ( int i = 0; i < this.flakes.size(); ++i )
        {
            Flake flake = ( Flake ) this.flakes.elementAt( i );
            int baseX = x - canvasX;
            int baseY = y - canvasY;
            g.drawImage( Assets.flakeImage, baseX + flake.x, baseY + flake.y, 0 );
        }
    }
}
