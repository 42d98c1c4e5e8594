package unnamed;

import javax.microedition.lcdui.Image;

/** An item lying on the map: position, kind (0 koin, 3 egg, 4 slipper, 5 heart) and its icon. */
public final class SpriteData {
    public int x;
    public int y;
    public int kind;
    public Image image;

    public SpriteData(int x, int y, int kind) {
        this.x = x;
        this.y = y;
        this.kind = kind;
        // The icon is read from Assets once, at construction.
        switch (kind) {
            case 3:
                image = Assets.eggIcon;
                break;
            case 4:
                image = Assets.slipperIcon;
                break;
            case 5:
                image = Assets.heartIcon;
                break;
            // Every other kind, 0 included, gets the koin icon.
            default:
                image = Assets.coinIcon;
                break;
        }
    }
}
