/*
 * Slides a Card2 made from cardName from the first point to the second with duration 700, then
 * passes itself inside a ValueHolder to the listener.
 */
package unnamed;

public final class LabeledTextItem2 extends MoveAnimator {

	private ValueListener handler;
	public Card2 item;
	public int index = 0;
	public String text;
	
	public LabeledTextItem2(int index, int x1, int y1, int x2, int y2, int color, String cardName, String text, ValueListener listener) {
		super(x1, y1, x2, y2, 700);
		this.index = index;
		this.text = text;
		this.item = new Card2(cardName);
		// The card stays at the start point until onMove first moves it.
		this.item.x = x1;
		this.item.y = y1;
		this.handler = listener;
	}

	public void draw(GraphicsContext g) {
		if (this.item != null) this.item.draw(g,false);
	}

	protected void onArrive() {
		this.handler.onValue(new ValueHolder(this));
	}

	protected void onMove(int x, int y) {
		this.item.x = x;
		this.item.y = y;
	}

}
