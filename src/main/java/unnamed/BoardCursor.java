/*
 * Moves a 16-pixel cursor over a 20 by 20 board grid and sends the chosen cell to the server when
 * the local player may move. The column and row are kept separately, and updatePosition turns them
 * into pixel coordinates, so every change to them must be followed by that call.
 */
package unnamed;
import net.norvovo.NetworkService;
import net.norvovo.GameSession;

import javax.microedition.lcdui.Image;
import dalnerel.controller.GameLoop;

public final class BoardCursor extends unnamed.BaseSprite {

	private int cursorX = 0;
	private int cursorY = 0;

	private Image image;
	private byte turnState = 2;
	public String message = "";
	public String opponentName = "";

	/**
	 * The xParm and yParm arguments are ignored. The cursor starts on column 7, row 7, which is
	 * pixel 112, 112.
	 */
	public BoardCursor(int k, int xParm, int yParm, Image image) {
		super(k, 0, 0, null, 16, 16);
		this.image = image;
		cursorX = 7;
		cursorY = 7;
		updatePosition();
	}

	private void updatePosition() {
		this.x = cursorX * 16;
		this.y = cursorY * 16;
	}

	public final void paint(GraphicsContext c, int offsetX, int offsetY) {
		c.drawImage(image, x - offsetX -1, y - offsetY -1, 0); 
	}

	public final void moveTo(int col, int row) {
		cursorX = col;
		cursorY = row;

		updatePosition();
	}

	// key codes: -4 and -8 move horizontally, -1 and -2 vertically, -16 places a mark
	public final boolean onKey(int k) {
		if (k == -4) {
			if (cursorX > 0) {
				cursorX--;
			}

			updatePosition();
			return true;
		} else if (k == -8) {
			if (cursorX < 19) {
				cursorX++;
			}

			updatePosition();
			return true;
		}

		if (k == -1) {
			if (cursorY > 0) {
				cursorY--;
			}

			updatePosition();
			return true;
		} else if (k == -2) {
			if (cursorY < 19) {
				cursorY++;
			}

			updatePosition();
			return true;
		} else if (k == -16) {
			// A mark is accepted only when message equals the local user name. Clearing message
			// after a move blocks further marks until it is set again.
			if (!message.equals(GameSession.instance.userName)) {
				GameLoop.getCurrentScreen().showMessage("Ch\u01B0a t\u1edbi l\u01b0\u1ee3t c\u1ee7a b\u1ea1n.");

				return false;
			}

			// A cell value of 1 is treated as free. The move is sent row first, then column.
			if (owner.tiles[cursorY][cursorX] == 1) {
				NetworkService.instance.sendMove(cursorY, cursorX);
				message = "";

				if (turnState == 3) {
					turnState = 2;
				} else {
					turnState = 3;
				}
				updatePosition();
			} else {
				GameLoop.getCurrentScreen().showMessage("Bạn phải đánh vào ô chưa đánh.");
			}

			return true;
		}

		return false;
	}
}
