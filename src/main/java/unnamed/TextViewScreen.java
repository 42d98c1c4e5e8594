/*
 * Shows a block of text as one scrollable WrappedText item inside a ListPanel, with a back command
 * that returns to the given parent screen. The constructor builds the single item without a
 * divider and passes 30 to setStepSize. Keys go to the base screen first and then to the panel.
 * Command id 2 hands the stored parent to the screen manager as the pending screen.
 */
package unnamed;

import dalnerel.controller.AppController;
import dalnerel.controller.GameLoop;

public final class TextViewScreen extends BaseScreen implements ValueListener {
	private ListPanel textView;

	public TextViewScreen(BaseScreen parent, String title, String text) {
		super.addListener(this);
		// The parent is set here because the back command relies on it to know where to return.
		super.parent = parent;
		super.setTitle(title);
		WrappedText content = new WrappedText(text);
		content.dividerVisible = false;
		int top = Assets.titleBarHeight + 5;
		this.textView = new ListPanel(top, AppController.screenHeight - Assets.softKeyBarHeight - top, this);
		this.textView.addItem(content);
		this.textView.resetScroll();
		this.textView.setStepSize(30);
		this.textView.layout();
		super.setRightCommand(new ActionCommand(2, "Quay lại"));
	}

	public final void onValue(ValueHolder holder) {
		if (holder.getValue() instanceof ActionCommand && ((ActionCommand) holder.getValue()).getId() == 2) {
			GameLoop.instance.getScreens().setPending(super.parent);
		}

	}

	public final void paintContent(GraphicsContext g) {
		this.textView.paint(g);
	}

	public final boolean handleKey(int key) {
		if (super.handleKey(key)) {
			return true;
		} else {
			return this.textView.handleKey(key);
		}
	}

	public final void update(int elapsed) {
		super.update(elapsed);
		if (this.textView != null) {
			this.textView.update(elapsed);
		}

	}
}
