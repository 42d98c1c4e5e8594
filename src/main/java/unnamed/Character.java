/*
 * Moves a player's piece over the ParkLevel grid, where a cell value of 0 cannot be entered. Two
 * positions are kept: col and row hold the cell being tried or shown, and savedCol and savedRow
 * hold the last one committed. onKey tries a step on the local player's turn, checks bounds, the
 * grid and other pieces, then sends the direction through NetworkService and ends the turn. moveTo
 * and applyEvent commit a position, zero a cell in the shared grid, refresh it and apply marker
 * power-ups. paint draws the nameplate with the turn shadow, at most one marker icon and the
 * value.
 */
package unnamed;
import net.norvovo.NetworkService;

import java.util.Vector;

import net.norvovo.GameSession;
import dalnerel.controller.AppController;

/**
 * Player piece on the board grid.
 * Handles grid movement, turn state, marker events and the value display.
 */
public final class Character extends PlayerSprite {
    // Grid position
    private int col = 0;            // grid column (0-7)
    private int row = 0;            // grid row (0-4)
    private int savedCol = 0;       // last confirmed position, restored on a blocked move
    private int savedRow = 0;
    // Slot and value
    public int mode = 0;            // seat slot 0-3; odd slots face left
    public int value = 10000;       // value shown under the piece
    public boolean showMarkerA = true; // show A icon
    public boolean showMarkerB = true;  // show B icon
    public boolean turnActive = false; // my turn is in progress
    public boolean hideModeIcons; // hides the marker icons and the value

    /** Creates a new character piece. */
    public Character(int gfxIndex, int value, int turnIndex, CharacterNameLabel playerData) {
        super(gfxIndex, 0, 0, playerData);
        this.value = value;
        animating = true;
    }

    /** Places the character at the given grid cell. */
    public void setCell( int col, int row ) {
        // Both x and y come from toPoint, and the saved cell is set as well, so a later blocked
        // key press falls back to this cell.
        this.x = toPoint( col, row ).x;
        this.y = toPoint( col, row ).y;
        this.col = col;
        this.row = row;
        savedCol = col;
        savedRow = row;
        animating = true;
    }

    /** Sets the seat slot, which fixes screen position, facing and nameplate color. */
    public void setMode( int newMode ) {
        // Values outside 0 to 3 store the mode but leave position and facing unchanged; the two
        // right-hand seats sit 90 pixels in from the screen's right edge.
        mode = newMode;
        switch (mode) {
            case 0:
                x = 48;
                y = 140;
                facingRight = true;
                break;
            case 1:
                x = AppController.screenWidth - 90;
                y = 140;
                facingRight = false;
                break;
            case 2:
                x = 48;
                y = 210;
                facingRight = true;
                break;
            case 3:
                x = AppController.screenWidth - 90;
                y = 210;
                facingRight = false;
                break;
        }
    }

    /** Converts grid coordinates to pixel position. */
    public static Point toPoint( int col, int row ) {
        // Cells are 30 by 22 pixels with the grid origin at (57, 95); for example, cell (2, 1)
        // maps to (117, 117).
        return new Point( col * 30 + 22 + 35, row * 22 + 15 + 80 );
    }

    /** Draws the character with turn marker, A/B mode icons, and value. */
    public void paint( GraphicsContext g, int shiftX, int shiftY ) {
        this.sortNearby();
        this.renderNearby( g, shiftX, shiftY );
        // The turn shadow is drawn above the sprite's height, one pixel higher when flipped.
        if ( turnActive ) {
            if ( flipped )
            {
                g.drawImage( Assets.speechShadow, x - shiftX, y - shiftY - height - 1, 33 );
            } else
            {
                g.drawImage(Assets.speechShadow, x - shiftX, y - shiftY - height, 33 );
            }
        }
        if ( mode % 2 == 0 )
        {
            playerData.drawNameplateWith( g, x - shiftX, y - shiftY, keyMoving | autoMoving, facingRight, AppController.getHighlightFont() );
        } else
        {
            playerData.drawNameplateWith( g, x - shiftX, y - shiftY, keyMoving | autoMoving, facingRight, AppController.getHighlightFont() );
        }
        if ( !hideModeIcons )
        {
            if ( showMarkerA )
            {
                g.drawImage( Assets.markerA, x - shiftX + width / 2, y - shiftY - height + 20, 0 );
            }
            // Marker B shows only while marker A is off, so at most one icon appears.
            if (showMarkerB && !showMarkerA)
            {
                g.drawImage(Assets.markerB, x - shiftX + width / 2, y - shiftY - height + 20, 0);
            }
            // A black box sized to the formatted value's width and the number font's height backs
            // the value text, placed half a width left of x and three pixels below y.
            g.setColor(0);
            g.fillRect(x - shiftX - width / 2, y - shiftY + 3, AppController.getNumberFont().stringWidth( Random.format(value) ), AppController.getNumberFont().getHeight() );
            AppController.getNumberFont().drawString( g, Random.format(value), x - shiftX - width / 2, y - shiftY + 3 );
        }
        this.paintEffects( g, shiftX, shiftY );
    }

    /** Moves the piece to a board cell, removes markers on that cell and applies the marker event. */
    public void moveTo( int col, int row, MarkerSprite marker ) {
        // Ignore cells that are not part of the board.
        if (( ( ParkLevel ) owner ).grid[col][row] == 0 )
            return;
        ( ( ParkLevel ) owner ).grid[savedCol][savedRow] = 0;
        // The piece animates toward the new cell through setTargetPosition, while the saved and
        // current cells switch to it at once; the cell it left has just been zeroed, so later
        // moves treat it as blocked.
        setTargetPosition( toPoint( col, row ) );
        savedCol = col;
        savedRow = row;
        this.col = col;
        this.row = row;
        turnActive = false;
        ( ( ParkLevel ) owner ).refreshCells();
        // Every marker sprite standing on the destination cell is removed from the owner.
        for ( int i = 0; i < owner.sprites.size(); i++ ) {
            BaseSprite sprite;
            if ( (sprite = ( BaseSprite ) owner.sprites.elementAt( i )) instanceof MarkerSprite )
            {
                if (col == ( ( MarkerSprite ) sprite ).cellX && row == ( ( MarkerSprite ) sprite ).cellY)
                {
                    // Decrementing i makes the element shifted into this index get checked on the
                    // next pass.
                    owner.sprites.removeElementAt(i--);
                }
            }
            // The switch sits inside the loop, so marker is only read when the owner has at least
            // one sprite, and each pass writes the same values again.
            switch (marker.powerUp) {
                case 2:
                    if ( marker.cellX == -1 && marker.cellY == -1 )
                    {
                        break;
                    }
                    // A teleport marker (powerUp 2) with a target other than (-1, -1) puts the
                    // piece straight on its target cell. Here col and row are the parameters, so
                    // the cell just moved onto is zeroed; the movement flags are cleared so no
                    // walk toward that cell continues.
                    savedCol = marker.cellX;
                    savedRow = marker.cellY;
                    this.col = marker.cellX;
                    this.row = marker.cellY;
                    this.x = toPoint(marker.cellX, marker.cellY).x;
                    this.y = toPoint(marker.cellX, marker.cellY).y;
                    ( ( ParkLevel ) owner ).grid[col][row] =0;
                    ( ( ParkLevel ) owner ).refreshCells();
                    keyMoving = autoMoving = false;
                    break;
                case 4:
                    // powerUp 4 leaves the piece where it is and zeroes the marker's target cell;
                    // (-1, -1) again means there is no target.
                    if ( marker.cellX == -1 && marker.cellY == -1 )
                    {
                        break;
                    }
                    ( ( ParkLevel ) owner ).grid[marker.cellX][marker.cellY] =0;
                    ( ( ParkLevel ) owner ).refreshCells();
                    break;

            }
        }
    }

    /** Processes directional input for grid movement within the board. */
    public boolean onKey( int keyCode ) {
        // Keys are ignored, returning false, unless this piece's turn is active, the piece belongs
        // to the signed-in user (compared by name) and the level is idle.
        if ( !turnActive || !GameSession.instance.userName.equals( playerData.name ) || !( (ParkLevel) owner).idle)
            return false;
        boolean valid = true;
        int direction = 0; // direction sent to the server: 1=right,3=left,2=down,0=up
        // Each direction steps col or row, rejects steps past rows 0 to 4 or columns 0 to 7, and
        // undoes the step when the new cell is 0, so an invalid key leaves col and row unchanged.
        // For example, pressing right at column 7 sets valid to false, and onKey returns false.
        switch ( keyCode ) {
        case -1: // move up
            if ( row > 0 )
            {
                row--;
            } else
            {
                valid = false;
                break;
            }
            if (((ParkLevel) this.owner ).grid[col][row] == 0)
            {
                row++;
                valid = false;
                break;
            }
            direction = 0;
            break;
        case -2: // move down
            if (row < 4)
            {
                row++;
            } else
            {
                valid = false;
                break;
            }
            if (((ParkLevel) this.owner ).grid[col][row] == 0)
            {
                row--;
                valid = false;
                break;
            }
            direction = 2;
            break;
        case -4: // move left
            if (col > 0)
            {
                col--;
            } else
            {
                valid = false;
                break;
            }
            if (((ParkLevel) this.owner ).grid[col][row] == 0)
            {
                col++;
                valid = false;
                break;
            }
            direction = 3;
            break;
        case -8: // move right
            if (col < 7)
            {
                col++;
            } else
            {
                valid = false;
                break;
            }
            if (((ParkLevel) this.owner ).grid[col][row] == 0)
            {
                col--;
                valid = false;
                break;
            }
            direction = 1;
            break;
        default:
            valid = false;
            break;
        }
        if ( (( ParkLevel ) owner ).grid[col][row] != 0 && valid && turnActive )
        {

            // Block moves onto a cell held by another player's piece
            Vector pieces = ( ( ParkLevel ) owner ).getPlayerSprites();
            // Another piece blocks the move only when its name differs, so this piece's own entry
            // in the list never blocks it.
            for ( int i = 0; i < pieces.size(); i++ )
            {
                Character occupant = ( Character ) pieces.elementAt( i );
                if ( occupant.col == col && occupant.row == row && !this.playerData.name.equals( occupant.playerData.name ) )
                {
                    valid = false;
                    break;
                }
            }
            if ( valid )
            {
                // The step is only reported here: savedCol and savedRow keep the old cell until
                // moveTo or applyEvent commits one, and turnActive is cleared so no second move is
                // sent.
                NetworkService.instance.sendMove( direction );
                turnActive = false;
            } else
            {
                // A blocked move puts the tentative cell back to the saved one.
                this.col = savedCol;
                this.row = savedRow;
            }
            // A move into another piece still returns true; only rejected keys return false.
            return true;
        }
        return false;
    }

    /** Applies a marker event that relocates this piece. */
    public void applyEvent( MarkerSprite marker ) {
        // Only powerUp 2 is handled, and other power-ups are ignored. Unlike moveTo, this zeroes
        // the cell the piece currently stands on before it jumps to the marker's target.
        switch ( marker.powerUp ) {
            case 2:
                if ( marker.cellX == -1 && marker.cellY == -1 )
                {
                    return;
                }
                ( ( ParkLevel ) owner ).grid[col][row] =0;
                ( ( ParkLevel ) owner ).refreshCells();
                savedCol = marker.cellX;
                savedRow = marker.cellY;
                col = marker.cellX;
                row = marker.cellY;
                this.x = toPoint(marker.cellX, marker.cellY).x;
                this.y = toPoint(marker.cellX, marker.cellY).y;
                keyMoving = autoMoving = false;
                break;
        }
    }

}
