/*
 * Shows a blinking arrow over linked Cursor entries. Arrow keys move between neighbours, and key
 * -16 reports the current entry to menuHandler as "gate_selected". The chosen entry is marked
 * raised, and the arrow snaps to its position after every key.
 */
package unnamed;

public final class SelectorSprite extends BaseSprite {
	
	public Cursor selected;
	private boolean blinkOn = true;
	private long blinkTimer = 0;
	public BaseScreen menuHandler;

	public SelectorSprite(int id, int x, int y) {
		super(id, x, y, null, 0, 0);
	}
	
	public final void paint(GraphicsContext g, int wx, int wy) {
		int realY;
		if (this.blinkOn) {
			realY = wy + 1;
		} else {
			realY = wy;
		}
		g.drawImage(Assets.selectionArrow,
				(this.x - wx)
						+ (CharacterNameLabel.avatarWidth / 2),
				((this.y - realY) - CharacterNameLabel.lineHeight / 2),
				0);
	}
	
	public final boolean onKey(int kc) {
		// selected must be set before any key arrives, and the neighbour in the pressed direction
		// must exist.
		this.selected.raised = false;
		// -16 confirms, the others move to a neighbouring entry
		switch (kc) {
		case -16:
			this.menuHandler.onPopupResult("gate_selected",
					new Object[] { this.selected });
			break;
		case -8:
			this.selected = this.selected.right;
			break;
		case -4:
			this.selected = this.selected.left;
			break;
		case -2:
			this.selected = this.selected.down;
			break;
		case -1:
			this.selected = this.selected.up;
			break;
		}
		this.selected.raised = true;
		this.x = this.selected.x;
		this.y = this.selected.y;
		return super.onKey(kc);
	}
	
	public final void tick(int timePassed) {
		super.tick(timePassed);
		// Steps by 10 per call whatever timePassed is, so the arrow shifts every sixth tick.
		this.blinkTimer += 10;
		if (this.blinkTimer > 50) {
			this.blinkTimer = 0;
			this.blinkOn = !this.blinkOn;
		}
	}
}
