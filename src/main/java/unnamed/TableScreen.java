/*
 * Base screen for a playing table: draws the table frame, seated players, chat bubbles, moving
 * overlays and menus, and turns table commands into NetworkService requests. Commands arrive in
 * onValue and often open the shared popupMenu or chatBox; the later choice comes back to onValue
 * and is dispatched by the menu's purpose or the box's status. That dispatch sends a request and
 * enters a modal wait tagged with a number. handleMessage handles the replies, clears the wait
 * when focusIndex matches the expected tag, and passes other codes to the base screen.
 */
package unnamed;
import dalnerel.controller.AppController;

import java.util.Vector;

import net.norvovo.NetworkService;
import dalnerel.controller.GameLoop;

public abstract class TableScreen extends BaseScreen implements Renderable, SoftKeyListener {
	/**
	 * Gap in pixels between the screen edges and the frame pieces; topMargin copies it.
	 */
	private static int margin = 5;
    public static int boxX = 5;
    /**
     * These layout values are computed once, when the class is initialised, from the screen size
     * and image sizes at that moment; centerBottomY and rightBottomY use the identical formula.
     */
    public static int centerBottomY = AppController.screenHeight / 2 - Assets.centerOffset - Assets.cornerImage.getHeight() / 2;
    /**
     * Bottom edge minus bottomOffset, minus the corner image's width, minus the margin.
     */
    public static int leftBottomY = AppController.screenHeight - Assets.bottomOffset - Assets.cornerImage.getWidth() - margin;
    /**
     * leftMidX and topMidX hold the same value: half the screen width less half the corner image's
     * height.
     */
    public static int leftMidX = AppController.screenWidth / 2 - Assets.cornerImage.getHeight() / 2;
    public static int topMidX = AppController.screenWidth  / 2 - Assets.cornerImage.getHeight() / 2;
    public static int topMargin = margin;
    /**
     * Right edge minus the margin; paintTableFrame uses it together with rightAnchor.
     */
    public static int rightX = AppController.screenWidth - margin;
    public static int rightBottomY = AppController.screenHeight / 2 - Assets.centerOffset - Assets.cornerImage.getHeight() / 2;
    public static int reserved0 = 0;
    public static int reserved1 = 0;
    public static int reserved2 = 0;
    public static int rightAnchor = 24;
    
    // mapping from absolute slot values to relative slot indices
    private int[] slotValues = new int[]{0, 9, 6, 3};
    
    /**
     * This screen's own two-key bar, separate from the base softKeyBar; it is drawn and fed keys
     * only when no popup is shown and the base bar is not open.
     */
    protected SoftKeyBar      softKeys       =  new SoftKeyBar(this);
    /**
     * MoveAnimator entries advanced in update and drawn in paintOverlays until each reports done,
     * then removed.
     */
    protected Vector          overlays       =  new Vector();
    /**
     * Bubbles ticked in update and removed during paint once dismissed.
     */
    protected Vector          chatBubbles    =  new Vector();
    
    /**
     * Supplies unit and max for showBetMenu and id for the table list request, so setStakeInfo
     * must be called before either is used.
     */
    protected ItemData stakeInfo;
    /**
     * While true, kick and free-player requests are refused, and the leave prompt warns of a lost
     * game.
     */
    protected boolean    gameStarted;
    /**
     * Player widgets matched by their text in name lookups; those with enabled false are the ones
     * offered in the kick and info menus.
     */
    public Vector     players = new Vector();
    /**
     * Its focused flag is what this class checks to allow owner-only actions: kick, max players
     * and password.
     */
    protected BaseWidget localPlayer;
    
    protected int[]   seatStyles   = new int[]{0, 9, 6, 3};
    
    /**
     * Command 8888 toggles message display and relabels this item to match.
     */
    public ActionCommand2 notifyItem = new ActionCommand2(8888, "Tắt thông báo");
    /**
     * One text box reused for chat (status 1111), a custom bet (2222) and a password (3333); the
     * status decides what onValue does with the text.
     */
    protected TextDialog chatBox;
    /**
     * One list reused for every menu; its purpose code picks the action taken on selection in
     * onValue.
     */
    private PagedList popupMenu;

    public TableScreen() {
        chatBox = new TextDialog("Chat:", "Gửi", this, true);
        this.popupMenu = new PagedList(this);
    }
    
    public final void setStakeInfo(ItemData info) {
    	this.stakeInfo = info;
    }
    
    public final void onEnter() {
        NetworkService.instance.addHandler(this);
    }

    public final void onExit() {
        NetworkService.instance.removeHandler(this);
    }
    
    /**
     * Linear search returning the position of the seat in slotValues; an unknown seat also yields
     * 0, the same as seat 0. Example: 9 gives 1, 3 gives 3, 7 gives 0.
     */
    protected final int indexOfSlot(int seat) {
        for (int i = 0; i < slotValues.length; i++)
            if (seat == slotValues[i])
                return i;
        return 0;
    }
    
    //////////////////////////////////////////////////////////////////////
    // DRAWING
    //////////////////////////////////////////////////////////////////////

    public void paint(GraphicsContext gc, boolean fullRepaint) {
    	// Drawing order sets stacking: frame, players, extras, overlays, bubbles, bars and footer,
    	// then chat box, menu, popup and messages on top.
    	try {
    		super.paintBackground(gc);
    		
            paintTableFrame(gc);
            
            // A local reference is used for the loop; the size is re-read on every pass.
            Vector players = this.players;
            
            for (int j = 0; j < players.size(); j++) {
                BaseWidget widget = (BaseWidget) players.elementAt(j);
                widget.paint(gc);
            }
            
            paintExtras(gc);
            paintOverlays(gc);
            
            // Walking backwards lets dismissed bubbles be removed without skipping the next
            // element.
            for (int j = chatBubbles.size() - 1; j >= 0; j--) {
            	ChatBubble bubble = (ChatBubble) chatBubbles.elementAt(j);
            	
                if (bubble.dismissed)
                    chatBubbles.removeElement(bubble);
                else
                    bubble.paint(gc);
            }
            
            super.softKeyBar.paint(gc);
            paintFooter(gc);
            paintAnimation(gc);
            
            // The table's own keys are hidden whenever a popup is shown or the base soft key bar
            // is open, matching the key routing in handleKey.
            if (super.popup == null && !super.softKeyBar.isOpen())
            	softKeys.paint(gc);            
            
            // The chat box and popup menu are drawn while isDismissed and isClosed report true,
            // the states set by dismiss and setClosed(true) when they are opened.
            if (this.chatBox.isDismissed()) {
                chatBox.draw(gc, true);
            }
            
            if (this.popupMenu.isClosed()) {
            	popupMenu.draw(gc);
            }
            
            paintPopup(gc);
            paintMessages(gc);
            
    	} catch (Exception e) {
    		// Any exception while painting is printed and the frame is left as drawn so far,
    		// rather than propagating out of paint.
    		e.printStackTrace();
    	}
        
    }
    
    /**
     * Empty hook for subclasses, drawn after the players and before the overlays.
     */
    protected void paintExtras(GraphicsContext gc) {
    	
    }
    
    protected void paintOverlays(GraphicsContext gc) {
    	Vector overlays = this.overlays;
    	
        // Backward walk, so removing finished animators does not skip entries.
        for (int i = overlays.size() - 1; i >= 0; i--) {
            MoveAnimator animator = (MoveAnimator) overlays.elementAt(i);

            if (animator.done)
                overlays.removeElement(animator);
            else
                animator.draw(gc);
        }
    }
    
    /**
     * Builds up to four bet entries of one to four times the unit, stopping at the first that
     * exceeds max. Example: unit 100 and max 250 give 100 and 200, then 300 ends the loop; the
     * custom entry is always added.
     */
    protected final void showBetMenu() {
    	Vector items = new Vector();
    	
    	int current = stakeInfo.unit;
    	for (int i = 0; i < 4; i++) {
    		current = stakeInfo.unit + stakeInfo.unit * i;
    		
    		if (current > stakeInfo.max) {
    			break;
    		}
    		
    		items.addElement((new NamedValue("Đặt " + Random.format(current, true), 
                new Integer(current))));
    	}
    	// The value -1 marks the custom entry; purpose 3333 in onValue opens the numeric chat box
    	// for it instead of betting.
    	items.addElement(new NamedValue("Đặt tùy ý", 
                new Integer(-1)));
    	
    	popupMenu.setItems(items);
        popupMenu.setClosed(true);
        // The purpose is set after the items so the choice is routed to the bet branch in onValue.
        popupMenu.setPurpose(3333);
    }
    
    public final void onPopupResult(String id, Object[] result) {
        // The base screen handles every result first; this class then acts on its own ids.
        super.onPopupResult(id, result);

        if ("pop_ok".equals(id)) {
            clearPopup();
        } else if ("pop_leave_yes".equals(id)) {
        	// Leaving clears the dialog, waits with tag 52 and asks the server to leave the table.
        	clearPopup();
            setModal(true, 52);
            NetworkService.instance.leaveTable();
        } else if ("pop_ok_kicked".equals(id)) {
        	// After a kick the screen waits with tag 5 and requests the tables for this stake;
        	// reply code 18 then opens the table list.
        	setModal(true, 5);
        	NetworkService.instance.requestTables(this.stakeInfo.id);
        	
        }
    }
    
    public boolean handleKey(int keyCode) {
    	// With no popup, an open menu takes every key first, then an open chat box, then the
    	// table's soft keys for codes -16 and -64; all other keys go to the base screen.
    	if (super.popup == null) {
	    	if (this.popupMenu.isClosed()) {
	    		popupMenu.handleKey(keyCode);
	    		return true;
	    	} else if (chatBox.isDismissed()) {
	    		chatBox.handleKey(keyCode);
	    		return true;
	    	} else if (!super.softKeyBar.isOpen() && (keyCode == -16 || keyCode == -64)) {
	    		softKeys.handleKey(keyCode);
	    		return true;
	    	} else {
	    		return super.handleKey(keyCode);
	    	}
    	}
    	
        // While a popup is shown, every key goes to the base screen.
        return super.handleKey(keyCode);
    }
    
    //////////////////////////////////////////////////////////////////////
    // DRAW SLOT FRAME
    //////////////////////////////////////////////////////////////////////
    
    protected void paintTableFrame(GraphicsContext gc) {
        // paint center image
        gc.drawImage(Assets.centerImage,
                AppController.screenWidth  / 2,
                AppController.screenHeight / 2 - Assets.centerOffset,
                3);
        
        // Top left
    	gc.drawImage(
                Assets.edgeImage, 
                margin,
                margin, 
                0);
        
        // Top centre
    	gc.drawRegion(
        		Assets.cornerImage,
                0, 0, Assets.cornerImage.getWidth(), Assets.cornerImage.getHeight(),
                5,
                topMidX,
                topMargin, 
                0);
    	
        // Left
        gc.drawImage(
                Assets.cornerImage,
                boxX,
                centerBottomY,
                0
                );

        // Top right corner
        int x = AppController.screenWidth - Assets.edgeImage.getWidth() - margin;
        // The top right corner is placed one image width plus the margin from the right edge.
        int y = margin;
        gc.drawRegion(Assets.edgeImage,
                0, 0, Assets.edgeImage.getWidth(), Assets.edgeImage.getHeight(),
                5,
                x, y,
                0);
        
        // Right
        gc.drawRegion(Assets.cornerImage,
                0, 0, Assets.cornerImage.getWidth(), Assets.cornerImage.getHeight(),
                3,
                rightX,
                rightBottomY, 
                rightAnchor);
        
        // Bottom right corner
        gc.drawRegion(Assets.edgeImage,
                0, 0, Assets.edgeImage.getWidth(), Assets.edgeImage.getHeight(),
                3,
                AppController.screenWidth - Assets.edgeImage.getWidth() - margin,
                AppController.screenHeight - Assets.bottomOffset - Assets.edgeImage.getHeight() - margin, 
                0);
        
        // Bottom centre
    	gc.drawRegion(Assets.cornerImage,
                0, 0, Assets.cornerImage.getWidth(), Assets.cornerImage.getHeight(),
                6,
                leftMidX,
                leftBottomY,
                0);
    	
    	// Bottom left corner
        gc.drawRegion(Assets.edgeImage,
                0, 0, Assets.edgeImage.getWidth(), Assets.edgeImage.getHeight(),
                6,
                margin,
                AppController.screenHeight - Assets.bottomOffset
                    - Assets.edgeImage.getHeight() - margin, 
                0);
        
    }
    
    //////////////////////////////////////////////////////////////////////
    // INPUT
    //////////////////////////////////////////////////////////////////////    
    
    public void onValue(ValueHolder holder ) {
        // The base screen sees every value first; this method then handles table commands and
        // results from its own chat box and menu.
        super.onValue(holder);
        
        Object value = holder.getValue();
        
        // Command objects carry an id; otherwise the value is compared against the chat box and
        // the menu to tell whose result arrived.
        if (value instanceof ActionCommand2) {
        	ActionCommand2 command = (ActionCommand2) value;
            switch (command.getId()) {
            case 1111: {
                // The leave prompt warns of a forced loss only while a game is in progress.
                String msg = gameStarted ? "Bạn sẽ bị xử thua nếu rời bàn lúc ván bài đã bắt đầu. Rời khỏi bàn?"
                                         : "Rời khỏi bàn?";
                showDialog(msg, "Có", "pop_leave_yes", "Không", "pop_ok");
                break;
            }
           
            case 3333: {
            	
            	// Only the owner may kick, and only before the game starts; each refusal shows a
            	// message and returns.
            	if (!localPlayer.focused) {
                	showMessage("Bạn không phải là chủ bàn");
                	return;
                }
                
                if (gameStarted) {
                	showMessage("Ván bài đã bắt đầu");
                    return;
                }
                
                Vector items = new Vector();
                
                for (int i = 0; i < players.size(); i++) {
                	BaseWidget player = (BaseWidget) players.elementAt(i);

                	// Players whose enabled flag is false are wrapped as Items by name and offered
                	// in the menu.
                	if (!player.enabled) {
                		Item kicked = new Item();
                		kicked.setName(player.text);
                		items.addElement(kicked);
                	}
                }

                // With no matching players no menu opens and nothing is shown.
                if (items.size() > 0) {
                	Vector namedVal = new Vector();
                	
                	for (int i = 0; i < items.size(); i++ ) {
                		Item cur = (Item) items.elementAt(i);
                		namedVal.addElement((new NamedValue(cur.getName(), cur)));
                	}
                	
                	popupMenu.setItems(namedVal);
                    popupMenu.setClosed(true);
                    popupMenu.setPurpose(2222);
				}
                
                break;
            }
            
            // Same player list as the kick menu but with no owner or game checks; purpose 4444
            // sends a player-info request on selection.
            case 5555: {
            	Vector items = new Vector();
                
                for (int i = 0; i < players.size(); i++) {
                	BaseWidget player = (BaseWidget) players.elementAt(i);

                	if (!player.enabled) {
                		Item kicked = new Item();
                		kicked.setName(player.text);
                		items.addElement(kicked);
                	}
                }

                if (items.size() > 0) {
                	Vector namedVal = new Vector();
                	
                	for (int i = 0; i < items.size(); i++ ) {
                		Item cur = (Item) items.elementAt(i);
                		namedVal.addElement((new NamedValue(cur.getName(), cur)));
                	}
                	
                	popupMenu.setItems(namedVal);
                    popupMenu.setClosed(true);
                    popupMenu.setPurpose(4444);
				}
            	
            	break;
            }
            
            case 6666: {
            	if (!localPlayer.focused) {
                	showMessage("Bạn không phải là chủ bàn");
                	return;
                }
                
                Vector items = new Vector();
                
        		// Offers 2, 3 or 4 as the table size; purpose 5555 sends the chosen value.
        		items.addElement(new NamedValue("2", new Integer(2)));
        		items.addElement(new NamedValue("3", new Integer(3)));
        		items.addElement(new NamedValue("4", new Integer(4)));
            	
            	popupMenu.setItems(items);
                popupMenu.setClosed(true);
                popupMenu.setPurpose(5555);
                break;
            }
            
            case 8888: {
            	// Flips message display and relabels the notify item to match the new state.
            	super.showMessages = !super.showMessages;
            	notifyItem.setLabel(super.showMessages ? "Tắt thông báo" : "Bật thông báo");
            	
                break;
            }
            
            case 2222: {
                if (gameStarted) {
                	showMessage("Ván bài đã bắt đầu");
                }
                else {
                	// The wait tag 66 is what reply code 801 checks before clearing the modal
                	// state.
                	setModal(true, 66);
                	NetworkService.instance.requestFreePlayers();
                }
                
                break;
            }
            
            case 7777: {
                if (localPlayer.focused) {
                	// Owner only: the chat box is switched to password mode (status 3333) and
                	// opened.
                	chatBox.setStatus(3333);
                	chatBox.hasOptions = false;
                	chatBox.setLabel("Mật khẩu:");
                	chatBox.setButtonText("Xong");
                	chatBox.dismiss();
                }
                else {
                	showMessage("Bạn không phải là chủ bàn");
                }
            	            	
            	break;
            }
            }
        } else if (value.equals(chatBox)) {
        	if (chatBox.getStatus() == 2222) {
        		String string = chatBox.getText();
        		
        		try {
        			// A non-numeric entry such as "abc" fails to parse, and only an error message
        			// is shown; no bet is sent.
        			int stakeValue = Integer.parseInt(string);

        			setModal(true, 70);
        			NetworkService.instance.placeBet(stakeValue);
        		} catch (Exception e) {
        			showMessage("Số tiền không hợp lệ");
        		}
        	}
        	else if ( chatBox.getStatus() == 3333 ) {
        		String pass = chatBox.getText();
        		setModal(true, 73);
                NetworkService.instance.setPassword(pass);
        	}
        	else if (chatBox.getStatus() == 1111) {
        		String text = chatBox.getText();
        		
        		// Button index 1 (only when options are shown) and index 2 send the text with
        		// codes 39 and 40; any other button sends plain chat.
        		if (chatBox.hasOptions && chatBox.getButtonIndex() == 1) {
                    NetworkService.instance.sendText(chatBox.getText(), 39);
                }
        		else if (chatBox.getButtonIndex() == 2) {
        			NetworkService.instance.sendText(chatBox.getText(), 40);
        		}
        		else {
        			NetworkService.instance.sendChat(text);

            		// A plain chat message is shown at once above the local player in that
            		// player's style.
            		ChatBubble bubble = new ChatBubble();
            		bubble.setContent(text, localPlayer.getStyle());
            		chatBubbles.addElement(bubble);
        		}
        	}
        }
        else if (value.equals(popupMenu)) {
        	if (popupMenu.getPurpose() == 1111) {
        		// Each branch takes the value stored in the chosen NamedValue: an Item for
        		// name-based requests, an Integer for bets and table size.
        		Item item = (Item) ((NamedValue) popupMenu.getChosen()).value;
                setModal(true, 67);
                NetworkService.instance.invitePlayer(item.getName());
        	}
        	
        	else if (popupMenu.getPurpose() == 2222) {
        		Item item = (Item) ((NamedValue) popupMenu.getChosen()).value;
                setModal(true, 60);
                NetworkService.instance.kickPlayer(item.getName());
        	}
        	
        	else if (popupMenu.getPurpose() == 3333) {
        		Integer stake = (Integer) ((NamedValue) popupMenu.getChosen()).value;
        		
        		// Non-negative stakes are sent directly; -1 opens the numeric chat box with status
        		// 2222, which bets the typed amount.
        		if (stake >= 0) {
        			setModal(true, 70);
                    NetworkService.instance.placeBet(stake);
        		}
        		else {
        			chatBox.setStatus(2222);
                	chatBox.hasOptions = false;
                	chatBox.setLabel("Nhập số koin:");
                	chatBox.setButtonText("Đặt");
                	chatBox.setCharMode(CharMode.NUMERIC);
                	chatBox.dismiss();
        		}
        	}
        	
        	else if (popupMenu.getPurpose() == 4444) {
        		Item item = (Item) ((NamedValue) popupMenu.getChosen()).value;
                setModal(true, 15);
        		NetworkService.instance.requestPlayerInfo(item.getName());
        	}
        	
        	else if ( popupMenu.getPurpose() == 5555 ) {
        		Integer maxPlayers = (Integer) ((NamedValue) popupMenu.getChosen()).value;
        		setModal(true, 74);
        		NetworkService.instance.setMaxPlayers(maxPlayers.intValue());
        	}
        }
    }

    public final void addOverlay(MoveAnimator animator) {
        // A null animator is ignored.
        if (animator != null)
            this.overlays.addElement(animator);
    }
    
    public void update (int delta) {
    	super.update(delta);
    	
    	// Runs the chat box's blink each frame.
    	this.chatBox.updateBlink();
    	
    	Vector chatBubbles = this.chatBubbles;
    	
        // No removal happens here, so a forward walk is enough; finished bubbles and animators are
        // removed in paint.
        for (int i = 0; i < chatBubbles.size(); i++ ) {
        	ChatBubble bubble = (ChatBubble) chatBubbles.elementAt(i);
            bubble.tick(delta);
        }
        
        Vector overlays = this.overlays;
        
        for (int i = 0; i < overlays.size(); i++) {
        	((MoveAnimator) overlays.elementAt(i)).advance(delta);
        }
    }
    
    //////////////////////////////////////////////////////////////////////
    // NETWORK
    //////////////////////////////////////////////////////////////////////
    
    public boolean handleMessage(Message2 in) {
        // Cases that return true end handling here; cases that break, and unknown codes, reach the
        // base screen at the end.
        switch (in.getCode()) {
        case 6: {
        	Object[] params = in.getParams();
            // The pair holds the sender's name and the text; a sender not found among players is
            // dropped, yet the message still counts as handled.
            StringPair pair = (StringPair) params[0];
            BaseWidget player = findPlayer(pair.first); 
            if (player == null)
                return true;

            ChatBubble bubble = new ChatBubble();
            bubble.setContent(pair.second, player.getStyle());
            chatBubbles.addElement(bubble);

            return true;
        }

        case 48: {
        	Reply data = (Reply) in.getData();
        	Vector v = data.getStrings();
        	String text = (String)v.elementAt(0);
        	
        	// A dialog with the first string appears only when the reply holds one string; with
        	// more, the case ends without showing anything.
        	if (v.size() > 1) {
        		v.elementAt(1);
        		break;
        	}
        	
        	showDialog(text, "Đóng", "pop_ok", "", null);
        	
        	break;
        }
        
        case 801: {
        	// The wait is cleared only if it was tagged 66, the tag set by the free-players
        	// request.
        	if (focusIndex == 66) {
        		setModal(false);
        	}
        	
        	Object[] params = in.getParams();
        	
        	
        	Vector players = (Vector) params[0];
        	
        	if (players.size() == 0) {
        		showMessage("Không có người rảnh");
        		return true;
        	}
        	else {
        		Vector items = new Vector();
        		
            	for (int i = 0; i < players.size(); i++) {
            		Item item = (Item) players.elementAt(i);
            		// Each entry shows name and level but stores the Item itself, so the invite
            		// branch can read its name.
            		items.addElement((new NamedValue(item.getName() + " - Level:" + item.getX(), item)));
            	}
            	
            	popupMenu.setItems(items);
                popupMenu.setClosed(true);
                popupMenu.setPurpose(1111);
        	}
        	
            return true;
        }
        
        case 30: {
        	// Reply to the player-info request, which waits with tag 15.
        	if (this.focusIndex == 15) {
        		setModal(false);
        	}
        	
        	showMessage((String)in.getParams()[0]);
        	
        	return true;
        }
        
        case 141:
        case 142: {
        	// Codes 141 and 142 answer both the table size request (tag 74) and the password
        	// request (tag 73).
        	if (this.focusIndex == 74 || this.focusIndex == 73) {
        		setModal(false);
        	}
        	
        	Object[] params = in.getParams();
            showMessage((String) params[0]);
            return true;
        }
        
        case 65535: {
        	// This code always clears the wait, whatever tag it had.
        	setModal(false);
        	
        	showMessage(null);
            return true;
        }
        
        case 302: {
            // Code 302 only clears the wait and shows nothing.
            setModal(false);
        	return true;
        }
        
        case 802: {
        	
        	// Reply to an invite, which waits with tag 67.
        	if (this.focusIndex == 67) {
        		setModal(false);
        	}
            showMessage((String) in.getParams()[0]);
            return true;
        }
        
        case 18: {
        	// The table list answering the kicked-player request (tag 5) opens a TableListScreen
        	// for the current stake.
        	if (this.focusIndex == 5) {
        		setModal(false);
        	}
        	
        	PlayerCards[] tables = (PlayerCards[]) in.getParams();
        	
        	TableListScreen screen = new TableListScreen();
            screen.showTables(stakeInfo, tables);
            GameLoop.instance.getScreens().setPending(screen);
            return true;
        }
        	
        }
        
        // Codes not returned above, including those that only break, are passed on to the base
        // screen.
        return super.handleMessage(in);
    }
    
    /**
     * Returns the first player widget whose text equals the name, or null when none does.
     */
    public final BaseWidget findPlayer(String name) {
        Vector players = this.players;
        for (int i = 0; i < players.size(); i++) {
            BaseWidget widget = (BaseWidget) players.elementAt(i);
            if (widget.text.equals(name))
                return widget;
        }
        return null;
    }

    /**
     * Same search as findPlayer, but returns the position in players, or -1 when none matches.
     */
    protected final int indexOfPlayer(String name) {
        Vector players = this.players;
        for (int i = 0; i < players.size(); i++) {
            BaseWidget widget = (BaseWidget) players.elementAt(i);
            if (widget.text.equals(name))
                return i;
        }
        return -1;
    }
}
