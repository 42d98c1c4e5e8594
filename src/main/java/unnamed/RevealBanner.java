/*
 * Banner whose image is revealed left to right in 5-pixel steps by clipping, drawn over a centred
 * line of text. Each advance() call widens the visible part, and paint() draws the text and then
 * the clipped image.
 */
package unnamed;

import dalnerel.controller.AppController;

public final class RevealBanner{
    private String text;
    private BaseFont font = AppController.getFont();
    /**
     * Uses the font field above, which is initialised first because it comes first in the source.
     */
    private final int lineHeight = font.getHeight();
    private int offsetX, y, textX, textY;
    private int revealWidth;
    public RevealBanner(int screenWidth, int baseY, String str){
        text = str;
        // Centres an image 160 pixels wide.
        offsetX = (screenWidth - 160)/2;
        y = baseY;
        textX = (screenWidth - font.stringWidth(text))/2;
        textY = y + lineHeight;
    }

    public final void paint(GraphicsContext graphics){
        if(text != null){
            graphics.setColor(0x000000);
            font.drawString(graphics, text, textX, textY);
        }

        graphics.setClip(0, 0, revealWidth, AppController.screenHeight);
        graphics.drawImage(Assets.bannerImage, offsetX, y, 0);
        graphics.setClip(0,0, AppController.screenWidth, AppController.screenHeight);
    }

    public final void advance(){
        revealWidth += 5;
        // Once the reveal passes the image's right edge, it starts again from the image's left
        // edge.
        if(revealWidth > (offsetX + 160)){
            revealWidth = offsetX;
        }
    }
}
