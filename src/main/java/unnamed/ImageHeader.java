/*
 * A list row that paints one image centred across the full screen width, with a height derived
 * from that image.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import dalnerel.controller.AppController;

public final class ImageHeader extends ListItem4 {
    public Image image;
    
    private int imageWidth;
    private int imageHeight;
    private int paddingTop = 51;
    
    public void setImage(Image image, int i, int i1) {
        this.image = image;
        this.imageWidth = image.getWidth();
        this.imageHeight = image.getHeight();
    }
    
    public void layout() {
        if (image != null) {
            // Height is the image height plus twice Assets.spacing plus 20, so a 40 px image with
            // spacing 4 gives 68; without an image the height is left unchanged.
            super.height = this.imageHeight + (Assets.spacing << 1) + 12 + 8;
        }
    }
    
    public boolean handleKey(int keyCode) {
        return false;
    }
    
    public void paint(GraphicsContext g, boolean isFocused) {
        g.setColor(0);
        
        if (image == null) { return; }
        
        // Centring uses the screen width, not the row's own width.
        int rCen = (AppController.screenWidth - this.imageWidth) / 2;
        g.drawImage(image, rCen, super.y + Assets.spacing, 20);
    }
    
    public void paintExtra(GraphicsContext g, boolean isFocused, int y) {        
    }
}
