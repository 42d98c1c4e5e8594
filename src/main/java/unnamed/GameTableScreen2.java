/*
 * Drives one card-table screen. A phase number picks which soft-key set is shown. Server messages
 * in handleMessage update the player panels, turn owner and phase. Soft-key presses send requests
 * through NetworkService and set a modal wait code, which the matching reply clears. Player panels
 * live in the inherited players vector, and refreshSeats finds the local one and rotates the seat
 * styles by its index. onTurnChanged follows most moves: it marks the active panel, restarts the
 * 30-second turn countdown when the turn owner changes and picks the local player's buttons, while
 * update and paintTableFrame run and draw that countdown.
 */
package unnamed;
import net.norvovo.NetworkService;

import java.util.Vector;
import net.norvovo.GameSession;
import dalnerel.controller.AppController;

public final class GameTableScreen2 extends TableScreen {
    
    /**
     * Scratch reference reused by loops and message handlers; it holds whichever panel was looked
     * up last, so no method should rely on its value from an earlier call.
     */
    private MenuPanel currentPlayer;
    
	/**
	 * Player the turn countdown is running for; cleared when a game starts or ends so the next
	 * turn change always restarts the countdown.
	 */
	private String pendingName = "";
	
	/**
	 * Current phase, mapped to buttons by setPhase: 1 lobby, 2 none, 3 eat or receive, 4 play, 5
	 * win, 6 lower, 7 send, 8 finish, 31 receive only; also read by paintTableFrame and by the
	 * code 7 handler.
	 */
	public int phase = 1;
	
    /**
     * One soft-key set per phase; each SoftKey pairs the id that onSoftKey switches on with its
     * label, and some sets repeat one id on both keys with an empty first label.
     */
    private SoftKey[] waitingButtons, readyButtons, startButtons, eatButtons, winButtons, finishButtons, lowerButtons, sendButtons, receiveButtons, playButtons;
    
    /**
     * Time in ms of the last accepted ready toggle, used to drop presses that come within 1300 ms
     * of it.
     */
    private long lastActionTime = 0;
    /**
     * Position of the turn countdown; centerY is set in the constructor because it depends on the
     * bottom bar height.
     */
    private int centerX = AppController.screenWidth / 2, centerY;
    /**
     * Milliseconds gathered since the countdown last ticked; update subtracts 1000 per tick, so
     * the remainder carries over.
     */
    private int elapsedMs = 0;
    /**
     * Seconds left in the current turn, drawn by paintTableFrame; onTurnChanged resets it to 30
     * and it stops at 0.
     */
    private int secondsLeft = 30;

    /**
     * Builds every soft-key set and the option menu, registers itself as a listener, then places
     * the countdown in the middle of the area above the bottom bar.
     */
    public GameTableScreen2() {
        waitingButtons = new SoftKey[] { 
        	new SoftKey(2, "Bỏ sẵn sàng"), 
        	new SoftKey(3, "Rời bàn") };
        
        readyButtons = new SoftKey[] { 
        	new SoftKey(1, "Sẵn sàng"), 
        	new SoftKey(3, "Rời bàn") };
        
        startButtons = new SoftKey[] { 
        	new SoftKey(7, "Bắt đầu"), 
        	new SoftKey(3, "Rời bàn") };
        
        eatButtons = new SoftKey[] { 
        	new SoftKey(5, "Ăn quân"), 
        	new SoftKey(12, "Nhận bài") };
        
        winButtons = new SoftKey[] { 
        	new SoftKey(8, ""), 
        	new SoftKey(8, "Ù") };
        
        finishButtons = new SoftKey[] { 
        	new SoftKey(6, ""), 
        	new SoftKey(6, "Xong game") };
        
        lowerButtons = new SoftKey[] { 
        	new SoftKey(9, ""), 
        	new SoftKey(9, "Hạ") };
        
        sendButtons = new SoftKey[] { 
        	new SoftKey(10, "Gửi"), 
        	new SoftKey(11, "Không gửi") };
        
        receiveButtons = new SoftKey[] { 
        	new SoftKey(12, "Nhận bài") };
        
        playButtons = new SoftKey[] { 
        	new SoftKey(4, ""), 
        	new SoftKey(4, "Đánh bài") };
        
        // onValue passes every menu choice to the superclass first and itself acts only on 4444.
        PopupMenu menu = new PopupMenu();
        menu.addCommand(notifyItem);
        menu.addCommand(new ActionCommand2(4444, "Đặt tiền"));
        menu.addCommand(new ActionCommand2(2222, "Mời bạn"));
        menu.addCommand(new ActionCommand2(7777, "Đặt mật khẩu bàn"));
        menu.addCommand(new ActionCommand2(6666, "Đặt số người chơi"));
        menu.addCommand(new ActionCommand2(3333, "Kick"));
        menu.addCommand(new ActionCommand2(5555, "Kết bạn"));
        menu.addCommand(new ActionCommand2(1010, "Góp ý"));
        menu.addCommand(new ActionCommand2(1111, "Rời bàn"));
        
        setMenu(menu, false);
        addListener(this);
        
        centerY = (AppController.screenHeight - Assets.bottomBarHeight) / 2;
        
        // In portrait the countdown moves up by one title-font line plus 3 px; e.g. height 320,
        // width 240, bar 40 and font 16 give centerY = 140 - 19 = 121.
        if (AppController.screenHeight > AppController.screenWidth)
        	centerY -= AppController.getTitleFont().getHeight() + 3;
    }

    /**
     * Stores the phase and swaps the soft keys; unknown phases keep the current keys.
     */
    public final void setPhase(int phase) {
    	this.phase = phase;
    	
    	switch(phase) {
    		case 1:
    			// waiting for the game to start
    			if (localPlayer != null) {
    				// A focused panel is the host's (case 17 sets it from the new host) and gets
    				// the start buttons; others get unready or ready keys depending on
    				// highlighted, which code 7 sets from the server.
    				if (!localPlayer.focused) {
    					softKeys.setButtons((localPlayer.highlighted) ? waitingButtons : readyButtons);
    					return;
    				}
    				softKeys.setButtons(startButtons);
    				return;
    			}
    			
    			// With no local panel yet, the phase is stored but the keys stay as they were.
    			break;
    			
    		case 2:
    			softKeys.clear();
    			return;
    			
    		case 3:
    			softKeys.setButtons(eatButtons);
    			return;
    			
    		case 4:
    			softKeys.setButtons(playButtons);
    			return;
    			
    		case 5:
    			softKeys.setButtons(winButtons);
    			return;
    			
    		case 6:
    			softKeys.setButtons(lowerButtons);
    			return;
    			
    		case 7:
    			softKeys.setButtons(sendButtons);
    			return;
    			
    		case 8:
    			softKeys.setButtons(finishButtons);
    			break;
    			
    		case 31:
    			softKeys.setButtons(receiveButtons);
    			return;
    			
    		default:
    			break;
    	}
    }
    
    /**
     * Looks up the slot index of the panel's current style and gives the panel the style at that
     * index in seatStyles, so seatStyles must already match the local seat.
     */
    private void arrangeHand(MenuPanel panel) {
        int index = indexOfSlot(panel.getStyle());
        panel.setStyle(seatStyles[index]);
        panel.relayout();
    }
    
    /**
     * Finds the local panel by the session user name and picks phase 2 if any panel is locked,
     * else phase 1, then rotates the seat styles and reapplies them to every panel.
     */
    private void refreshSeats() {
        int index = indexOfPlayer(GameSession.instance.userName);
        localPlayer = (MenuPanel) players.elementAt(index);
        
        boolean started = false;
        
        for (int i = 0; i < players.size(); i++) {
        	MenuPanel player = (MenuPanel)players.elementAt(i);
        	
        	// Panels are locked when cards are dealt in code 8, so one locked panel means a game
        	// is running.
        	if (player.locked) {
        		started = true;
        		break;
        	}
        }
        
        if (started)
        	setPhase(2);
        else 
        	setPhase(1);
        
        // seat 2 keeps the current slot order
        if (index == 0) {
            // Each array is the slot order shifted by the local index; e.g. at index 1 a panel in
            // slot 0 gets style 9 and one in slot 2 gets style 3.
            seatStyles = new int[]{ 6, 3, 0, 9 };
        } else if (index == 1) {
            seatStyles = new int[]{ 9, 6, 3, 0 };
        } else if (index == 3) {
            seatStyles = new int[]{ 3, 0, 9, 6 };
        }

        for (int i = 0; i < players.size(); i++) {
        	MenuPanel player = (MenuPanel)players.elementAt(i);
            arrangeHand(player);
        }
    }

    /**
     * Play phases show the seconds left at the countdown position; phase 1 shows the formatted
     * countdownSource at screen centre instead, and phase 8 adds nothing.
     */
    protected final void paintTableFrame(GraphicsContext g)
    {
        super.paintTableFrame(g);
        
        if (this.phase != 8 && this.phase != 1)
        {
            AppController.getFont().drawString(g, secondsLeft + "", centerX, centerY, 3);
            return;
        }
		
		if (this.phase == 1) {
			AppController.getFont().drawString(g, Random.format(countdownSource), AppController.screenWidth / 2, AppController.screenHeight / 2 - Assets.textOffset, 3);
		}
    }
    
    /**
     * ActionCommand2 values are menu commands; LabeledTextItem2 values carry a card name, a player
     * name and an index that picks which panel method gets the card.
     */
    public final void onValue(ValueHolder action) {
        super.onValue(action);
        
        if (action.getValue() instanceof ActionCommand2) {
            ActionCommand2 item = (ActionCommand2) action.getValue();
            
            switch (item.getId()) { 
                case 4444:
                	// The bet menu opens only for the host and only before the game starts.
                	if (!localPlayer.focused)
                	{
                		showMessage("Bạn không phải là chủ bàn");
                		return;
                	}
                	
                	if (gameStarted) {
                		showMessage("Ván bài đã bắt đầu");
                		return;
                	}
                	
                    showBetMenu();
                    break;
                    
                default:
                    break;
            }
            return;
        }
        
        if (action.getValue() instanceof LabeledTextItem2) {
            LabeledTextItem2 item = (LabeledTextItem2) action.getValue();
            
            // Each case looks up the target panel by the item's text and hands it the card name;
            // an unknown name is ignored, but case 3 always targets the local panel.
            switch (item.index) {
            	case 1:
            		currentPlayer = (MenuPanel) findPlayer(item.text);
            		if (currentPlayer != null) {
            			currentPlayer.addBottomItem(item.item.name);
                    }
            		break;
            		
            	case 2:
            		currentPlayer = (MenuPanel) findPlayer(item.text);

			        if (currentPlayer != null) {
						// enabled marks the session user's own panel (set in startGame), which
						// takes the card into its hand; other panels put it on their top row.
						if (currentPlayer.enabled) {
			                currentPlayer.addName(item.item.name, true);
							break;
	            		}
	            		
	            		currentPlayer.addTopItem(item.item.name);
	                }
	                
	                break;
	                
	            case 3: 
	            	((MenuPanel) localPlayer).addName(item.item.name, false);
					break;
					
                case 4: 
	            	currentPlayer = (MenuPanel)findPlayer(item.text);
	            	
	            	if (currentPlayer != null) {
	            		currentPlayer.addBottomItem(item.item.name);
	            	}
                    break;
                    
                case 5:
	            	currentPlayer = (MenuPanel)findPlayer(item.text);

				    if (currentPlayer != null) {
	            		currentPlayer.addExtraItem(item.item.name);
	            	}
	            
	            	break;
	            	
	            default:
	            	break;
            }
        } 
    }
    
    /**
     * Makes only the named player's panel active and restarts the countdown when the turn moves to
     * someone new. On the local player's turn, the message code that caused the change picks the
     * buttons; every other case ends in phase 2.
     */
    private void onTurnChanged(String player, int action) {
		for (int i = 0; i < players.size(); i++) {
            currentPlayer = (MenuPanel) players.elementAt(i);
            currentPlayer.setActive(currentPlayer.text.equals(player));
        }
		
		// Comparing with pendingName keeps repeated messages for the same turn from resetting the
		// countdown.
		if (!pendingName.equals(player)) {
			this.pendingName = player;
			secondsLeft = 30;
		} 
		
		if (player.equals(localPlayer.text)) {
            // the local player's turn: pick the buttons from the message that passed it
            switch (action) {
                // After codes 9, 13 or 16, phase 3 offers eating or receiving while the row holds
                // fewer than 4 cards; e.g. 3 cards give phase 3 and 4 give phase 2.
                case 9:
                case 13:
                case 16:
					if (((MenuPanel)localPlayer).rowItems.size() < 4) {
						setPhase(3);
						return;
					}
					setPhase(2);
                    return;
                    
                // After codes 10 and 11 the player gets the play buttons, or the win buttons when
                // hasEnoughMarked holds.
                case 10:
                case 11:
					if (((MenuPanel)localPlayer).hasEnoughMarked()) {
						setPhase(5);
						return;
					}
					setPhase(4);
					return;
					
				case 17:
				    setPhase(31);
				    return;
				    
				default:
					break;
            }
		}
        
		setPhase(2);
	}
    
    /**
     * Rebuilds the panel list from the server list and marks the session user's panel enabled
     * before refreshSeats looks it up.
     */
    public final void startGame(ListItem[] players, int availTimeToStart) {
        this.players = new Vector();
        
        for (int i = 0; i < players.length; i++) {
        	BaseWidget player = new MenuPanel(players[i], this);
            player.enabled = player.text.equals(GameSession.instance.userName);
            this.players.addElement(player);
        }
        
        refreshSeats();
        countdownSource = availTimeToStart;
    }
    
    /**
     * Keys other than -4, -8, -1 and -2 open the chat box while it is not dismissed, except -16;
     * otherwise false is returned. The four listed keys act only when the local panel has a
     * selected card and always report handled.
     */
    public final boolean handleAction(int key) {
        if (key != -4 && key != -8 && key != -1 && key != -2) {
			// The chat box is set up and dismissed first, then the key that opened it is passed on
			// as its first input.
			if (-16 != key && !chatBox.isDismissed()) {
				chatBox.setStatus(1111);
				chatBox.hasOptions = true;
				chatBox.setLabel("Chat:");
				chatBox.setButtonText("Gửi");
				chatBox.dismiss();
                chatBox.handleKey(key);
				return true;
			}
			
			return false;
		}
        
        MenuPanel me = (MenuPanel) localPlayer;
        
        if (me.selected != null) {
            if (key == -4) {
				// move the lowered card, or the selection, one place back
				if (me.selected.state == 0) {
					int index;
					
					// The card at index 0 does not move; any other swaps with its left neighbour,
					// then layout and groups are recomputed.
					if (me.selected.state != 3 && (index = me.items.indexOf(me.selected)) > 0) {
						me.items.removeElement(me.selected);
						me.items.insertElementAt(me.selected, index - 1);
						me.relayout();
						me.updateGroups();
					}
				} else {
					// Selection wraps from the first card to the last, but a state-3 card is never
					// selected, so the selection then stays where it is.
					int index = me.items.indexOf(me.selected);
					index--;
					
					if (index < 0) 
						index = me.items.size() - 1;
					
					Card2 selected = (Card2)me.items.elementAt(index);
					
					if (selected.state != 3)
					{
						me.selected = (Card2) me.items.elementAt(index);
					}
				}
            } else if (key == -8) {
                // move the lowered card, or the selection, one place forward
            	if (me.selected.state == 0) {
            		int index = me.items.indexOf(me.selected);
            		
            		// Moves only when not last and the next card is not state 3; e.g. index 2 of 5
            		// moves to 3 unless card 3 has state 3.
            		if (me.selected.state != 3
            				&& (index >= me.items.size() - 1 || ((Card2) me.items.elementAt(index + 1)).state != 3)
            				&& index < me.items.size() - 1) {
            			me.items.removeElement(me.selected);
            			me.items.insertElementAt(me.selected, index + 1);
            			me.relayout();
            			me.updateGroups();
            		}
            	} else {
                	int i = me.items.indexOf(me.selected);
                	
                	// A state-3 neighbour blocks the step; stepping past the last card wraps to 0.
                	if (i >= me.items.size() - 1 || ((Card2) me.items.elementAt(i + 1)).state != 3) {
                		i++;
                		
                		if (i > me.items.size() - 1)
                			i = 0;
                			
                		me.selected = (Card2) me.items.elementAt(i);
                	}
                }
            } else if (key == -1) {
                // raise the selected card
                if (me.selected.state != 3) {
                	// Raising stops at state 2 and state-3 cards never change; state 2 is what
                	// case 5 of onSoftKey counts as picked for eating.
                	me.selected.state++;
                	
                	if (me.selected.state > 2)
                		me.selected.state = 2;
                }
            } else if (key == -2) {
                // lower the selected card
            	if (me.selected.state != 3) {
                	// Lowering stops at state 0.
                	me.selected.state--;
                	
                	if (me.selected.state < 0)
                		me.selected.state = 0;
                }
            }
        }

        return true;
    }
    
    /**
     * Ticks every panel, then runs the turn countdown: once more than 1000 ms has built up, one
     * second is taken off; e.g. deltas of 600 and 600 make 1200, one tick, 200 carried over.
     */
    public final void update(int delta) {
    	super.update(delta);
    	
    	try {
	    	// Exceptions from panel ticks are printed, so the countdown still runs.
	    	for (int i = 0; i < players.size(); i++) {
	            MenuPanel player = (MenuPanel)players.elementAt(i);
	            player.tick(delta);
	        }
    	}
    	catch (Exception ex)
    	{
    		ex.printStackTrace();
    	}
    	
    	// At zero the countdown halts and elapsedMs stops growing until onTurnChanged resets the
    	// seconds.
    	if (secondsLeft <= 0)
    		return;
		
		this.elapsedMs += delta;
		
		if (elapsedMs > 1000) {
			elapsedMs -= 1000;
			
			if (secondsLeft > 0)
				secondsLeft--;
		}
    }
    
    /**
     * Start countdown for phase 1, set by startGame and code 161 and drawn by paintTableFrame.
     */
    private int countdownSource = 0;
    
    /**
     * Handles server messages the superclass did not consume. Most cases first close the modal
     * wait whose code onSoftKey set for the matching request, e.g. 57 for play and 56 for eat.
     * Exceptions are printed, and the method returns false even for messages it handled.
     */
    public final boolean handleMessage(Message2 packet) {
        if (super.handleMessage(packet))
            return true;
        
        try
        {
	        int code = packet.getCode();
	        
	        switch (code) {
	        
	        	case 5: {
	        		// a player joined the table
	        		ListItem[] items = (ListItem[]) packet.getParams()[0];
	        		// The newcomer is placed with the current seatStyles; the local seat is not
	        		// recomputed.
	        		MenuPanel joined = new MenuPanel(items[0], this);
	        		players.addElement(joined);
	        		arrangeHand(joined);
	        		break;
	        	}
	        	
	        	case 7: {
	        		// ready states of the players
	        		Object[] params = packet.getParams();
	        		
	        		for (int i = 0; i < params.length; i++) {
	        			PlayerStatus status = (PlayerStatus) params[i];
	        			BaseWidget player = (MenuPanel) findPlayer(status.name);
	        			player.highlighted = status.ready;
	        			
	        			// Wait 53 comes from the ready toggle and ends when the local panel's
	        			// status arrives.
	        			if (focusIndex == 53 && player.enabled) {
	        				setModal(false);
	        			}
	        		}
	        		
	        		// Phase 8 shows results, so ready changes do not replace its buttons.
	        		if (this.phase != 8) {
	        			setPhase(1);
	        		}
	        		break;
	        	}
	            
		    	case 8: {
		    		// the game started and the cards were dealt
		    		if (focusIndex == 54)
						setModal(false);
		    		
					gameStarted = true;
					pendingName = "";
					
					Object[] params = packet.getParams();
		    		String nextPlayer = (String)params[0];
		    		Vector cardsData = (Vector)params[1];
		    		
		    		// Card numbers are turned into names through Card2.cardNames for the local
		    		// hand.
		    		String names[] = new String[cardsData.size()];
		    		
		    		for (int i = 0; i < cardsData.size(); i++)
		    			names[i] = Card2.cardNames[((Integer)cardsData.elementAt(i)).intValue()];
		    		
		    		((MenuPanel)localPlayer).reset();
		    		
		    		// Every panel is cleared before the hand is set; then all switch to mode 2,
		    		// lose their ready mark and are locked, which refreshSeats reads.
		    		for (int i = 0; i < players.size(); i++) {
		                currentPlayer = (MenuPanel) players.elementAt(i);
		    			currentPlayer.reset();
		    		}
		    		
		    		((MenuPanel)localPlayer).setItems(names);
		    		
		    		for (int i = 0; i < players.size(); i++) {
		                currentPlayer = (MenuPanel) players.elementAt(i);
		    			currentPlayer.mode = 2;
		    			
		    			currentPlayer.highlighted = false;
		    			currentPlayer.locked = true;
		    		}
		    		
		    		// Code 8 is not in onTurnChanged's switch, so it sets phase 2; the next lines
		    		// then give the starting player phase 4.
		    		onTurnChanged(nextPlayer, code);
		    		
		    		if (nextPlayer.equals(localPlayer.text))
		    			setPhase(4);
		    		else 
		    			setPhase(2);
		    		
		    		break;
		    	}
		    	
		    	case 9: {
		    		// a card was played
		    		if (focusIndex == 57)
						setModal(false);
		    		
		    		Object[] params = packet.getParams();
		    		String pname = (String) params[0];
		    		int cardIndex = ((Integer) params[1]).intValue();
		    		String next = (String) params[2];
		    		
		    		// When the local player played and keeps the turn, only the keys are cleared;
		    		// the turn highlight and countdown are left as they were.
		    		if (pname.equals(localPlayer.text) && next.equals(localPlayer.text)) {
						setPhase(2);
		    		}
		    		else 
		    			onTurnChanged(next, code);
				
					MenuPanel player = (MenuPanel) findPlayer(pname);
					// The played card is taken from that player's panel by its name.
					player.selectItem(Card2.cardNames[cardIndex]);
					break;
		    	}	
		    	
		    	case 10: {
		    		if (focusIndex == 55) {
						setModal(false);
					}
		    		
		    		Object[] params = packet.getParams();
		    		String name = (String) params[0];
		    		
		    		// A two-element message carries a card index, which only the local player's
		    		// panel opens; the turn change runs either way.
		    		if (params.length == 2) {
		    			int cardIndex = ((Integer)params[1]).intValue();
		    				
		    			if (name.equals(localPlayer.text)) {
		    				MenuPanel playerPanel = (MenuPanel)localPlayer;
							playerPanel.openEditor(Card2.cardNames[cardIndex]);
						}
		    		}
		    		
		    		onTurnChanged(name, code);
		    		break;
		    	}	
		    	
		    	case 11: 
					// a player ate a card
		    		if (focusIndex == 56) {
						setModal(false);
					}
						
		    		try {
		    			DealInfo dealInfo = (DealInfo) packet.getParams()[0];
		        		String cardOwner = dealInfo.playerName;
		        		int index = dealInfo.cardIndex;

		        		MenuPanel eater = (MenuPanel) findPlayer(cardOwner);
		        		// transferItem gets the card, the amount and both balances from the
		        		// server; the turn then goes to the player named in the deal.
		        		eater.transferItem(Card2.cardNames[index], dealInfo.amount, dealInfo.eaterBalance, dealInfo.victimBalance);
		
		        		// An empty sourceName means no row card moves.
		        		if (!dealInfo.sourceName.equals("")) {
							// move a card from one player's row to another player
							MenuPanel upSource = (MenuPanel) findPlayer(dealInfo.sourceName);
							MenuPanel upTarget = (MenuPanel) findPlayer(dealInfo.targetName);
							
							if (upSource != null && upTarget != null) {
				    			Card2 removed = null;
				    			
				    			if (upSource.rowItems.size() != 0) {
									String name = Card2.cardNames[dealInfo.upCardIndex];
					    			
					    			// Only the first row card with that name is removed, and the
					    			// row is laid out again only if one was found.
					    			for (int i = 0; i < upSource.rowItems.size(); i++) {
										Card2 card = (Card2) upSource.rowItems.elementAt(i);
										
										if (card.name.equals(name)) {
											upSource.rowItems.removeElementAt(i);
											removed = card;
											break;
										}
					    			}
					    			
					    			if (removed != null)
					    				upSource.relayout();
				    			}
				    			if (removed != null) {
									// The overlay runs from the removed card's position to the
									// target's end position; its index 4 matches the onValue case
									// that adds a card to the named panel's bottom row.
									Point point = upTarget.getEndPosition();
									LabeledTextItem2 ti = new LabeledTextItem2(4, 
											removed.x, removed.y, point.x, point.y, 
											700, removed.name, upTarget.text, this);
									
									addOverlay(ti);
				    			}
							}
		        		}
		        		
		        		onTurnChanged(cardOwner, code);
		        		break;
		        	}
		        	catch (Exception ex)
		        	{
		        		ex.printStackTrace();
		        		break;
		        	}
		        	
		        case 12:
					if (focusIndex == 59) {
						setModal(false);
					}
					
					setPhase(6);
					
					break;
						
		        case 13:
		        	try
		        	{
						if (focusIndex == 58) {
							setModal(false);
						}
						
						Object[] params = packet.getParams();
			    		String playerName = (String) params[0];
			    		String next = (String) params[1];
			    		Vector groups = (Vector)params[2];
			    		
			    		MenuPanel player = (MenuPanel) findPlayer(playerName);
			    		player.applyGroups(groups);
			    		
			    		// An empty next name means nobody takes a turn, so only the keys are
			    		// cleared.
			    		if (next.equals("")) {
							setPhase(2);
							break;
			    		}
			    		
			    		onTurnChanged(next, code);
			    		break;
					} catch (Exception ex) {
						ex.printStackTrace();
						break;
					}
		        	
		        case 14:
		        	// the game ended
		        	if (focusIndex == 62 || focusIndex == 63) {
						setModal(false);
					}

		        	try
		        	{
		        		// Clearing gameStarted and pendingName allows betting again and makes the
		        		// next turn restart the countdown; results go only to panels still
		        		// present.
		        		gameStarted = false;
		        		pendingName = "";
		        		
						Vector results = (Vector)packet.getParams()[0];
	
						for (int i = 0; i < results.size(); i++) {
			    			Response result = (Response) results.elementAt(i);
			    			currentPlayer = (MenuPanel) findPlayer(result.playerName);
			    			
			    			if (currentPlayer != null)
			    				currentPlayer.onResult(result);
			    		}
		        		
						setPhase(8);
						break;
			    	} catch (Exception ex) {
	    	    		ex.printStackTrace();
	    	    		break;
					}

		        case 15:
		        	setPhase(7);
					break;
		        	
		        case 16:
					if (focusIndex == 61) {
						setModal(false);
					}
						
					try {
						Object[] params = packet.getParams();
			    		Vector list = (Vector)params[0];
			    			
			    		for (int i = 0; i < list.size(); i++) {
			    			NamedVector nv = (NamedVector) list.elementAt(i);
			    			currentPlayer = (MenuPanel) findPlayer(nv.name);
			    			if (currentPlayer != null)
			    				currentPlayer.moveItems(nv.cards, nv.target);
						}
			    			
			    		String next = (String)params[1];
			    		
			    		if (next.equals("")) {
							setPhase(2);
							break;
			    		}
			    		
						onTurnChanged(next, code);
						break;
			    	} catch (Exception ex) {
		    	    	ex.printStackTrace();
		    	    	break;
					}
	                
	            case 17: {
	            	// a player left or was kicked
	            	if (focusIndex == 52 || focusIndex == 60) {
						setModal(false);
					}
					
	            	Object[] params = packet.getParams();
                    String leaver = (String) params[0];
                    String newBoss = (String) params[1];
                    // The order is leaver, new host, next turn and kicked flag: index 3 is the
                    // flag and index 2 the turn.
                    boolean kicked = ((Integer) params[3]).intValue() == 1;
                    String nextTurn = (String) params[2];
                    
                    // If the local player left, the screen shows the kick dialog or waits under
                    // modal 5 for the table list; the panel list is not changed.
                    if (leaver.equals(localPlayer.text)) {
                    	
                    	if (kicked)
                    	{
                    		showDialog("Bạn bị kick khỏi bàn", "Đóng", "pop_ok_kicked", "", "");
                    		break;
                    	}
                    	
	                    setModal(true, 5);
	                    NetworkService.instance.requestTables(stakeInfo.id);
                        break;
                    }
                    
                    // An empty next turn leaves the turn state as it was.
                    if (!"".equals(nextTurn)) {
						onTurnChanged(nextTurn, 17);
                    }
                    
                    for (int i = 0; i < players.size(); i++) {
                        if (((MenuPanel)players.elementAt(i)).text.equals(leaver)) {
                            players.removeElementAt(i);
                            break;
                        }
                    }
                    
                    // The new host's panel becomes focused, and if that is the local player the
                    // current phase is applied again so the host buttons appear.
                    for (int i = 0; i < players.size(); i++) {
                        currentPlayer = (MenuPanel) players.elementAt(i);
                        currentPlayer.focused = currentPlayer.text.equals(newBoss);
						if (localPlayer.text.equals(newBoss)) {
							setPhase(phase);
						}
                    }
                    break;
	            }
	            
	            case 161:
	            	if (focusIndex == 70) {
	            		setModal(false);
	            	}
	            	
	            	// Replaces the phase-1 countdown value.
	            	countdownSource = ((Integer) packet.getParams()[0]).intValue();
	            	break;
	            	
	            default:
	            	break;
	    	}
        }
        catch (Exception ex) {
			ex.printStackTrace();
		}
        return false;
	}

	/**
	 * Handles soft-key ids from the button sets; requests set a modal wait code that handleMessage
	 * clears when the reply arrives.
	 */
	public final void onSoftKey(int id) {
    	switch (id) {
            case 1:
            case 2: {
                // ready / undo ready, throttled
                long currentTime = System.currentTimeMillis();
                
                // Presses within 1300 ms of the last accepted toggle are ignored; e.g. after
                // t=5000, a press at 6000 is dropped and one at 6400 is sent.
                if (currentTime - lastActionTime > 1300) {
                    lastActionTime = currentTime;
                    setModal(true, 53);
                    NetworkService.instance.toggleReady();
                    return;
                }
                
                break;
            }
                
            case 3:
            	showDialog(gameStarted
            			? "Bạn sẽ bị xử thua nếu rời bàn lúc ván bài đã bắt đầu. Rời khỏi bàn?"
            			: "Rời khỏi bàn?", "Có", "pop_leave_yes", "Không", "pop_ok");
				return;
				
			case 4: {
		    	MenuPanel me = (MenuPanel) localPlayer;
				// An empty hand counts as no selection, so nothing is sent.
				Card2 selected = me.items.size() == 0 ? null : me.selected;
				
		    	if (selected != null) {
		    		// A card already grouped with an eaten card may not be played.
		    		if (((MenuPanel)localPlayer).isGrouped(selected.name)) {
		    			showMessage("Quân bài không được đánh do đã tạo phỏm với 1 quân đã ăn");
		    			return;
		    		}
		    		
		    		setModal(true, 57);
					NetworkService.instance.playCard(Card2.indexOf(selected.name));
					return;
				}
				break;
			}
			
	        case 5: {
				MenuPanel me = (MenuPanel) localPlayer;
    			
    			Vector groups = new Vector();
    			// names is refilled with the raised cards, so the panel keeps what was picked for
    			// eating.
    			me.names.removeAllElements();
                
    			for (int i = 0; i < me.items.size(); i++) {
    				Card2 card = (Card2) me.items.elementAt(i);
    				
    				if (card.state == 2)
    				{
    					groups.addElement(new Integer(Card2.indexOf(card.name)));
    					me.names.addElement(card.name);
    				}
    			}
    			
    			// Exactly 2 raised cards are required; e.g. raising 3 gives the message asking for
    			// two.
    			if (groups.size() == 2) {
    				boolean valid = true;
    				
    				for (int i = 0; i < groups.size(); i++)
    				{
    					int cardIndex = ((Integer)groups.elementAt(i)).intValue();
    					
    					if (((MenuPanel)localPlayer).isGrouped(Card2.cardNames[cardIndex]))
    					{
    						valid = false;
    						break;
    					}
    				}
    				
    				if (valid) {
						setModal(true, 56);
						NetworkService.instance.eatCards(groups);
						return;
    				}
    				
    				showMessage("Có quân bài đã tạo phỏm với 1 quân bài đã ăn");
    				return;
    			}
    			
    			showMessage("Cần phải nhấc 2 quân bài để ăn quân");
    			return;
            }
	        
            // After the results, panels return to mode 1 and the lobby buttons come back.
            case 6:
            	for (int i = 0; i < players.size(); i++) {
            		currentPlayer = (MenuPanel) players.elementAt(i);
            		currentPlayer.mode = 1;
            	}
            	setPhase(1);
            	return;
            	
            case 7:
                setModal(true, 54);
                NetworkService.instance.startGame();
                return;
                
            // Sends the card indices from collectIndices and waits with code 63, which code 14
            // clears.
            case 8: {
            	Vector groups = ((MenuPanel)localPlayer).collectIndices();
                setModal(true, 63);
                NetworkService.instance.finish(groups);
                break;
            }
            
			case 9: {
				MenuPanel panel = (MenuPanel)localPlayer;
				
				// Lowering needs every eaten card placed in a group; the groups are then sent, and
				// code 13 ends the wait.
				if (!panel.isComplete()) {
					showMessage("Quân bài đã ăn bắt buộc phải xếp vào phỏm");
					return;
				}
				
				Vector groups = ((MenuPanel)localPlayer).collectIndices();
				setModal(true, 58);
                NetworkService.instance.requestDown(groups);
				return;
			}
			
            // Accept and decline share wait code 61, which code 16 clears.
            case 10:
                setModal(true, 61);
                NetworkService.instance.acceptSend();
                return;
                
            case 11:
                setModal(true, 61);
                NetworkService.instance.declineSend();
                return;
                
			// Wait 55 is cleared by code 10.
			case 12:
				setModal(true, 55);
				NetworkService.instance.acceptReceive();
				return;
				
			default:
				break;
        }
    }
}
