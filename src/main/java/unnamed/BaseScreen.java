/*
 * Base class for every game screen: it holds the per-screen popup, soft-key bar, spinner, title,
 * footer and page counter, and walks them in one shared order on each frame. update advances a
 * message ticker whose queue and offset live in GameSession.instance, so all screens share them,
 * and then advances the visible popup, the spinner and the fade timer. Keys go first to a visible
 * popup, then to the soft-key bar, then to the handleAction hook that subclasses override. paint
 * draws the layers bottom to top, and popup buttons report back through onPopupResult using string
 * ids chosen when each popup is built.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import net.norvovo.LoginScreen;
import net.norvovo.GameSession;
import dalnerel.controller.AppController;
import dalnerel.controller.GameLoop;

public abstract class BaseScreen implements ValueListener, CommandListener {
	/**
	 * Gets each key after a visible popup and before handleAction; it owns the menus and the left
	 * and right soft commands.
	 */
	protected ItemList2 softKeyBar;
	/**
	 * While true, handleKey swallows every key and the spinner is both updated and drawn.
	 */
	public boolean modal;
	protected BaseScreen parent;
	private boolean hidden;
	private boolean isBusy;
	/**
	 * Page numbers are 1-based; currentPage stays within 1..pageCount only through navigatePage.
	 */
	protected int pageCount;
	protected int focusIndex;
	/**
	 * Milliseconds since a fade began; once it passes 300, update clears both fade flags.
	 */
	private int elapsed;
	private int tick;
	protected Popup popup;
	public boolean pagingEnabled;
	protected TextBox textBox;
	private String footer;
	private String title;
	public boolean showMessages;
	public int currentPage;
	/**
	 * Id 9876 is matched in onValue, which opens the card charge screen.
	 */
	private final ActionCommand2 topupCommand;
	private LoadingIndicator spinner;
	private boolean fadingIn;
	private boolean fadingOut;
	private BaseFont font;
	private BaseFont smallFont;
	private AvatarSprites sprites;
	
	public BaseScreen() {
		this.softKeyBar = new ItemList2();
		this.modal = false;
		this.parent = null;
		this.hidden = false;
		this.isBusy = false;
		this.pageCount = 1;
		this.focusIndex = -1;
		this.elapsed = 0;
		this.tick = 0;
		this.popup = null;
		this.pagingEnabled = false;
		this.textBox = null;
		this.footer = "";
		this.title = "";
		this.showMessages = true;
		this.currentPage = 1;
		this.topupCommand = new ActionCommand2(9876, "N\u1ea1p Koin");
		// Centres the spinner by taking 16 off each screen dimension and halving the rest, so it
		// assumes a 16x16 indicator.
		this.spinner = new LoadingIndicator(this, (AppController.screenWidth - 16) / 2, (AppController.screenHeight - 16) / 2);
		this.fadingIn = false;
		this.fadingOut = false;
		this.font = AppController.getFont();
		this.smallFont = AppController.getSmallFont();
		this.sprites = null;
	}

	public final void setParent(final BaseScreen parent) {
		this.parent = parent;
	}

	public final BaseScreen getParent() {
		return this.parent;
	}

	public final void setMenu(final PopupMenu menu) {
		this.setMenu(menu, true);
	}

	/**
	 * With addTopup, the shared top-up command is appended to the menu before the bar receives it,
	 * so every menu set through the one-argument overload carries it.
	 */
	public final void setMenu(final PopupMenu menu, final boolean addTopup) {
		if (menu != null && addTopup) {
			menu.addCommand(this.topupCommand);
		}
		this.softKeyBar.addMenu(menu);
	}

	public final void removeMenu(final PopupMenu popupMenu) {
		this.softKeyBar.removeMenu(null);
	}

	public final void addListener(final ValueListener listener) {
		this.softKeyBar.addListener(listener);
	}

	/**
	 * The ticker step scales with frame time. If elapsed is 50 ms and tickerSpeed is 0.1 in
	 * FixedMath's format, the offset grows by 5 pixels.
	 */
	public void update(final int elapsed) {
		// scroll the ticker and drop the message once it has scrolled past
		if (GameSession.instance.pairs.size() > 0) {
			final int step = FixedMath.toInt(FixedMath.multiply(FixedMath.toFixed(elapsed), GameSession.instance.tickerSpeed));
			GameSession.instance.tickerOffset += step;
			final StringPair namePair = (StringPair) GameSession.instance.pairs.firstElement();
			// A message is dropped once the offset reaches its full pixel width. Resetting the
			// offset to minus the screen width makes the next message begin just past the right
			// edge, because paintMessages draws at textX minus the offset.
			if (this.font.stringWidth(namePair.second) <= GameSession.instance.tickerOffset) {
				GameSession.instance.pairs.removeElementAt(0);
				GameSession.instance.tickerOffset = -AppController.screenWidth;
			}
		}
		if (this.popup != null && this.popup.isVisible()) {
			this.popup.update(elapsed);
		}
		if (this.modal) {
			this.spinner.update(elapsed);
		}
		if (this.fadingIn || this.fadingOut) {
			this.elapsed += elapsed;
			if (this.elapsed > 300) {
				this.fadingOut = (this.fadingIn = false);
			}
		}
	}

	public void onEnter() {
	}

	public void onExit() {
	}

	public final void setPopup(final Popup popup) {
		this.popup = popup;
	}

	public final void clearPopup() {
		this.popup = null;
	}

	/**
	 * Same routing as handleKey, except that a modal screen still passes keys on to the soft-key
	 * bar and handleAction.
	 */
	public boolean dispatchKey(final int key) {
		if (this.popup != null && this.popup.isVisible()) {
			this.popup.handleKey(key);
			return true;
		}
		if (this.softKeyBar.handleKey(key)) {
			return true;
		}
		return this.handleAction(key);
	}

	public final void setFooter(final String footer) {
		this.footer = footer;
	}

	public final String getFooter() {
		return this.footer;
	}

	public final void showMessage(final String text) {
		if (text == null) {
			return;
		}
		// The close button reports cmn_close, which onPopupResult handles by clearing the popup.
		this.popup = AppController.createPopup(text, this, "", "", "\u0110\u00f3ng", "cmn_close");
	}

	public final void showDialog(final String text) {
		// Clears modal before the null check, so even a null text ends the busy state; only the
		// popup depends on the text.
		this.modal = false;
		if (text == null) {
			return;
		}
		this.popup = AppController.createPopup(text, this, "", "", "\u0110\u00f3ng", "cmn_close");
	}

	public final void showDuplicateLogin() {
		this.popup = AppController.createPopup("Có người đăng nhập bằng tài khoản này", this, "", "", "\u0110\u00f3ng", "dup_login");
	}

	public final void showNoResponse() {
		// The left button reports no_rsp, which makes onPopupResult reconnect and return to login.
		this.popup = AppController.createPopup("Không nhận được phản hồi từ máy chủ", this, "Đăng nhập lại", "no_rsp", "\u0110\u00f3ng th\u00f4ng b\u00e1o", "cmn_close");
	}

	public final void showPopup(final String text, final String leftLabel, final String leftId, final String rightLabel, final String rightId) {
		if (text == null) {
			return;
		}
		this.popup = AppController.createPopup(text, this, leftLabel, leftId, rightLabel, rightId);
	}

	/**
	 * Returns true only when the page actually changed. With pageCount 3 and currentPage 3, key -8
	 * returns false and the caller may handle the key some other way.
	 */
	public final boolean navigatePage(final int key) {
		if (this.pagingEnabled) {
			if (key == -4) {
				if (this.currentPage > 1) {
					--this.currentPage;
					return true;
				}
			} else if (key == -8 && this.currentPage < this.pageCount) {
				++this.currentPage;
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * A modal screen reports every key as handled once any visible popup has had its chance, so
	 * nothing reaches the menus or the subclass while it is busy.
	 */
	public boolean handleKey(final int key) {
		if (this.popup != null && this.popup.isVisible()) {
			this.popup.handleKey(key);
			return true;
		}
		if (this.modal) {
			return true;
		}
		if (this.softKeyBar.handleKey(key)) {
			return true;
		}
		return this.handleAction(key);
	}

	protected boolean handleAction(final int key) {
		return false;
	}
	public boolean handleMessage(final Message2 m) {
		return false;
	}

	public boolean consumesKey(final int key) {
		return this.modal;
	}

	public final AvatarSprites getSprites() {
		return null;
	}

	public final void paintAnimation(final GraphicsContext graphicsContext) {
		if (this.modal) {
			this.spinner.draw(graphicsContext);
		}
	}

	/**
	 * The order sets the layering: background, then content, title, soft-key bar, footer, popup,
	 * spinner, page number and ticker on top.
	 */
	public void paint(final GraphicsContext graphicsContext, final boolean b) {
		this.paintBackground(graphicsContext);
		this.paintContent(graphicsContext);
		this.paintTitle(graphicsContext);
		this.softKeyBar.paint(graphicsContext);
		this.paintFooter(graphicsContext);
		this.paintPopup(graphicsContext);
		this.paintAnimation(graphicsContext);
		this.paintPageIndicator(graphicsContext);
		this.paintMessages(graphicsContext);
	}

	public final void setModal(final boolean modal) {
		// Resetting the spinner makes its animation start from the beginning each time modal is
		// switched.
		this.modal = modal;
		this.spinner.reset();
	}

	public final void setModal(final boolean modal, final int focusIndex) {
		this.modal = modal;
		this.focusIndex = focusIndex;
		this.spinner.reset();
	}

	public final void paintFooter(final GraphicsContext graphicsContext) {
		// The footer is hidden while any popup is set or the soft-key menu is open, so it never
		// shows through them.
		if (this.popup == null && !this.softKeyBar.isOpen() && this.footer != null && !this.footer.equals("")) {
			AppController.getFont().drawString(graphicsContext, this.footer, AppController.screenWidth / 2, AppController.screenHeight - Assets.footerMargin, 3);
		}
	}

	protected final void paintOverlay(final GraphicsContext graphicsContext) {
	}

	public void paintBackground(final GraphicsContext graphicsContext) {
		// Tiles only down the left column at x 0. A 320-pixel screen with a 64-pixel tile takes
		// five draws.
		for (int i = 0; i < AppController.screenHeight; i += Assets.backgroundTile.getHeight()) {
			graphicsContext.drawImage(Assets.backgroundTile, 0, i, 0);
		}
	}
	
	protected final void paintPopup(final GraphicsContext graphicsContext) {
		if (this.popup != null) {
			this.popup.paint(graphicsContext);
		}
	}

	public final void showTextBox(final String title, final String text, final String label, final String label2, final boolean b, final boolean b2) {
		// MIDP command types 4 and 3 are OK and CANCEL. This screen is the command listener, so
		// subclasses read the text box in commandAction.
		final Command command = new Command(label, 4, 2);
		final Command command2 = new Command(label2, 3, 1);
		(this.textBox = new TextBox("", "", 500, 0)).setCommandListener(this);
		this.textBox.addCommand(command);
		this.textBox.addCommand(command2);
		this.textBox.setTitle(title);
		this.textBox.setString(text);
		// Constraint 0 is TextField.ANY, so any characters are accepted up to the 500 set in the
		// constructor.
		this.textBox.setConstraints(0);
		// Hands the display to the native text box; the game canvas is off screen until a command
		// handler switches back.
		Display.getDisplay(GameLoop.instance.getMidlet()).setCurrent(this.textBox);
	}

	public void commandAction(final Command command, final Displayable displayable) {
	}

	protected final void showPopupWithArgs(String text, final String leftLabel, final String leftId, final Object[] leftArgs, final String rightLabel, final String rightId, final Object[] rightArgs) {
		this.popup = AppController.createPopupWithArgs(text, this, leftLabel, leftId, leftArgs, rightLabel, rightId, rightArgs);
	}

	protected final void showDialog(final String text, final String leftLabel, final String leftId, final String rightLabel, final String rightId) {
		this.popup = AppController.createPopupWithArgs(text, this, leftLabel, leftId, null, rightLabel, rightId, null);
	}

	public void paintContent(final GraphicsContext graphicsContext) {
	}

	public final void paintTitle(final GraphicsContext graphicsContext) {
		if (this.title != null && !this.title.equals("")) {
			graphicsContext.drawImage(Assets.titleBar, 0, -1, 20);
			AppController.getFont().drawString(graphicsContext, this.title, AppController.screenWidth / 2, Assets.titleBarHeight / 2 - 1, 3);
		}
	}

	public final void setTitle(final String title) {
		this.title = title;
	}

	public final void setLeftCommand(final ActionCommand actionCommand) {
		this.softKeyBar.setLeftCommand(actionCommand);
	}

	public final void setRightCommand(final ActionCommand actionCommand) {
		this.softKeyBar.setRightCommand(actionCommand);
	}

	/**
	 * Screens are switched through setPending rather than at once. Both new screens get this
	 * screen as their parent so they can return to it.
	 */
	public void onValue(final ValueHolder valueHolder) {
		if (valueHolder.getValue() instanceof ActionCommand2) {
			switch (((ActionCommand2)valueHolder.getValue()).getId()) {
			case 1010: {
				GameLoop.instance.getScreens().setPending(new net.norvovo.FeedbackScreen(this));
				return;
			}
			case 9876: {
				final CardChargeScreen chargeScreen = new CardChargeScreen();
				chargeScreen.parent = this;
				GameLoop.instance.getScreens().setPending(chargeScreen);
				break;
			}
			}
		}
	}

	public void onPopupResult(final String s, final Object[] array) {
		// Ids come from the popups built above: no_rsp drops the connection and tries a new one,
		// and if connect throws, a dialog offers err_conn, whose choice ends the game loop.
		if ("cmn_close".equals(s)) {
			this.popup = null;
		} else if ("no_rsp".equals(s)) {
			GameSession.instance.disconnect();
			try {
				GameSession.instance.connect();
				GameLoop.instance.getScreens().setPending(new LoginScreen());
			} catch (Exception ex) {
				this.showDialog("Kh\u00f4ng k\u1ebft n\u1ed9i \u0111\u01b0\u1ee3c \u0111\u1ebfn m\u00e1y ch\u1ee7. Xin h\u00e3y ki\u1ec3m tra l\u1ea1i k\u1ebft n\u1ed1i m\u1ea1ng.", "Đóng", "err_conn", "", "");
			}
		} else if ("err_conn".equals(s)) {
			GameLoop.instance.destroy();
		} else if ("dup_login".equals(s)) {
			GameLoop.instance.getScreens().setPending(new LoginScreen());
		}
		// The SMS ids are checked in a separate chain after the first, with s.equals, so the id
		// must not be null.
		if (s.equals("sms_completed")) {
			this.popup = null;
			this.onSmsSent();
		} else if (s.equals("sms_error")) {
			this.popup = null;
			this.showMessage("G\u1eedi tin nh\u1eafn th\u1ea5t b\u1ea1i. Xin h\u00e3y th\u1eed l\u1ea1i");
		}
	}

	protected void onSmsSent() {
		this.showMessage("G\u1eedi tin nh\u1eafn th\u00e0nh c\u00f4ng");
	}

	/**
	 * The sending popup is installed before send is called, so its completion or error ids reach
	 * this screen's onPopupResult. A timeout of -1 is what the three-argument overload passes.
	 */
	protected final void showMessageWithTimer(final String s, final String s2, final String s3, final int n) {
		final SendingScreen popup = new SendingScreen(s3, this);
		popup.setTimeout(n);
		this.popup = popup;
		popup.send(s, s2);
	}

	protected final void showMessage(final String s, final String s2, final String s3) {
		this.showMessageWithTimer(s, s2, s3, -1);
	}

	public final void paintMessages(final GraphicsContext graphicsContext) {
		if (this.showMessages && GameSession.instance.pairs.size() > 0) {
			graphicsContext.setColor(0);
			// The black strip is one small-font line tall plus twice tickerInsets.left, which is
			// also the text's y, so the text has equal space above and below.
			graphicsContext.fillRect(0, 0, AppController.screenWidth, this.smallFont.getHeight() + (Assets.tickerInsets.left << 1));
			final StringPair namePair = (StringPair) GameSession.instance.pairs.firstElement();
			// Messages whose sender is admin, in any letter case, show an icon instead of the
			// sender's name.
			if (namePair.first.equalsIgnoreCase("admin")) {
				graphicsContext.drawImage(Assets.adminIcon, 3, 3, 0);
				final int textX = Assets.adminIcon.getWidth() + 16;
				// Clipping from textX keeps the scrolling text from painting over the icon or
				// name. The clip is restored to the full screen afterwards so later layers are not
				// cut.
				graphicsContext.setClip(textX, 0, AppController.screenWidth, AppController.screenHeight);
				this.font.drawString(graphicsContext, namePair.second, textX - GameSession.instance.tickerOffset, Assets.tickerInsets.left);
				graphicsContext.setClip(0, 0, AppController.screenWidth, AppController.screenHeight);
				return;
			}
			this.smallFont.drawString(graphicsContext, namePair.first + " :", Assets.tickerInsets.top, Assets.tickerInsets.left);
			final int textX = this.smallFont.stringWidth(namePair.first) + 16;
			graphicsContext.setClip(textX, 0, AppController.screenWidth, AppController.screenHeight);
			this.font.drawString(graphicsContext, namePair.second, textX - GameSession.instance.tickerOffset, Assets.tickerInsets.left);
			graphicsContext.setClip(0, 0, AppController.screenWidth, AppController.screenHeight);
		}
	}

	public final void paintPageIndicator(final GraphicsContext graphicsContext) {
		if (this.pagingEnabled) {
			// The right arrow appears only when a later page exists, and the mirrored left arrow
			// only when an earlier one does. Both sit 10 pixels either side of the centred page
			// number.
			if (this.currentPage < this.pageCount) {
				graphicsContext.drawImage(Assets.pageArrow, AppController.screenWidth / 2 + 10, AppController.screenHeight - 2, 36);
			}
			AppController.getFont().drawString(graphicsContext, String.valueOf(this.currentPage), AppController.screenWidth / 2, AppController.screenHeight - 2, 33);
			if (this.currentPage > 1) {
				// The left arrow is the same image drawn through drawRegion with transform 2, so
				// one image serves both directions.
				graphicsContext.drawRegion(Assets.pageArrow, 0, 0, Assets.pageArrow.getWidth(), Assets.pageArrow.getHeight(), 2, AppController.screenWidth / 2 - 10, AppController.screenHeight - 2, 40);
			}
		}
	}

	static {
		new Vector();
	}
}
