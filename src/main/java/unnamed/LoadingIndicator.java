/*
 * Animates an eight-frame spinner for a BaseScreen. Callers feed elapsed milliseconds to update,
 * which advances the frame each time more than 100 ms build up and turns off the target's modal
 * state once more than 8000 ms have passed. draw paints the current frame, and reset restarts both
 * timers.
 */
package unnamed;

import dalnerel.controller.AppController;

public final class LoadingIndicator {
	private int x,y,isScreen;
	private int frame = 1;
	private int elapsed = 0;
	private int frameTime = 0;
	private int timeout = 8000;
	private BaseScreen target;
	public LoadingIndicator(BaseScreen target, int x, int y) {
		super();
		this.x = x;
		this.y = y;
		isScreen = 0;
		this.target = target;
		// These screen types get only the spinner, without the grey "loading" panel behind it.
		if(target instanceof GameTableScreen2
				|| target instanceof GameRoom2
				|| target instanceof Host
				|| target instanceof TienLenGame) {
			isScreen = 1;
		}
	}
	public final void reset() {
		frameTime = 0;
		elapsed = 0;
	}
	public final void update(int dt) {
		elapsed += dt;
		frameTime += dt;
		final int frameDelta = 100;
		if (frameTime > frameDelta) {
			frameTime = 0;
			frame ++;
			if (frame > 8) {
				frame = 1;
			}
		}
		if (elapsed > timeout) {
			elapsed = 0;
			target.setModal(false);
		}
	}
	
	public final void draw(GraphicsContext g) {
		if (elapsed < 1500) return; // shown only after 1.5 s
		if(isScreen == 0) {
			g.setColor(0);
			AppController.drawFrame(g, 5, y - 25, AppController.screenWidth - 10, 75);
			g.setColor(0xcccccc);
			 AppController.fillFrame(g, 5, y - 25, AppController.screenWidth - 10, 75);
	          AppController.getFont().drawString(g, "Đang tải...", 
	               AppController.screenWidth/2, y + 25, 
	               3);
		}
		
		g.setClip(x, y, 16, 16);
		// The spinner image is a strip of 16 px frames, so frame 3 shifts it left by 32 px inside
		// the 16×16 clip, and the next translate undoes the shift.
		g.translate(-(frame-1) << 4, 0);
		g.drawImage(Assets.spinner, x, y, 0);
		g.translate((frame-1) << 4, 0);
		g.setClip(0, 0, AppController.screenWidth, AppController.screenHeight);
	}
}
