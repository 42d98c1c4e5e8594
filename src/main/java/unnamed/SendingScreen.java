/*
 * A busy Popup that shows an animated spinner beside a status text and starts a SendThread for a
 * given host and port.
 */
package unnamed;

import dalnerel.controller.AppController;

public final class SendingScreen extends Popup {
    private int frame = 0;
    private String statusText = "Gửi tin ...";
    private int progress = 0;
    private String host = "";
    private String port = "";

    public SendingScreen(String statusText, BaseScreen caller) {
        super(statusText, caller, "", "", null, "", "", null);
        this.statusText = statusText;
        this.busy = true;
    }

    @Override
	public void onTick(int code) {
    }

    /**
     * Progress accumulates until it passes 100, then the spinner steps through six frames, 0 to 5:
     * with step 30 the fourth call reaches 120 and advances the frame.
     */
    public void advance(int step) {
        this.progress += step;
        if (this.progress > 100) {
            this.frame++;
            if (this.frame > 5) {
                this.frame = 0;
            }
            this.progress = 0;
        }
    }

    public void draw(GraphicsContext g) {
        g.setColor(this.fillColor);
        g.fillRoundRect(this.x, this.y, this.width, this.height, 5, 5);
        g.setColor(this.borderColor);
        g.drawRoundRect(this.x, this.y, this.width, this.height, 5, 5);
        g.translate(this.x, this.y);
        g.setColor(0);
        int centerY = this.height / 2;
        // The clip opens a 16-pixel window, and the strip is shifted left by frame times 16 so
        // only that frame shows in it.
        g.setClip(Assets.spinnerBox.top, centerY - 8, 16, 16);
        g.drawImage(Assets.spinnerFrames, Assets.spinnerBox.top - (this.frame << 4), centerY, 6);
        // Coordinates are translated at this point, so the full-screen clip starts at minus x and
        // minus y.
        g.setClip(-this.x, -this.y, AppController.screenWidth, AppController.screenHeight);
        this.font.drawString(g, this.statusText, this.textX, centerY, 6);
        g.translate(-this.x, -this.y);
        drawButtons(g);
    }

    public void send(String port, String host) {
        this.port = port;
        this.host = host;
        // The thread runs on its own; send returns as soon as it is started.
        SendThread thread = new SendThread(this.port, this.host, this.owner);
        thread.start();
    }
}
