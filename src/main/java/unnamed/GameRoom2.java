/*
 * Runs one card-table room on top of TableScreen, using an integer phase to choose the soft keys:
 * 1 is the pre-game lobby, 2 is card flipping with an on-screen countdown, 3 is the results
 * screen, and 4 clears the keys when the room is joined while a game is already running.
 * loadPlayers builds the seat views and arranges them around the local player. handleMessage then
 * moves the room between phases as server codes 7, 8, 14 and 17 arrive. onSoftKey sends the
 * player's requests to NetworkService and opens a modal wait whose focusIndex the matching server
 * reply later closes.
 */
package unnamed;
import net.norvovo.NetworkService;

import java.util.Vector;

import net.norvovo.GameSession;
import dalnerel.controller.AppController;

public final class GameRoom2 extends TableScreen {
	/**
	 * Current phase (1 to 4). setPhase stores it, while paint and update read it to decide whether
	 * the countdown is shown and ticking.
	 */
	private int phase = 1;
	private final int centerX = AppController.screenWidth / 2;
	/**
	 * Vertical center of the area above the bottom bar, where paint draws the countdown.
	 */
	private final int centerY = (AppController.screenHeight - Assets.bottomBarHeight) / 2;
	/**
	 * The first argument of each SoftKey is the index that onSoftKey switches on. Keys 1 and 2
	 * both send the same ready toggle, so this menu differs from playerMenu only in its label.
	 */
	private SoftKey[] guestMenu = { new SoftKey(2, "Bỏ sẵn sàng"), new SoftKey(3, "Rời bàn") };
	private SoftKey[] playerMenu = { new SoftKey(1, "Sẵn sàng"), new SoftKey(3, "Rời bàn") };
	private SoftKey[] ownerMenu = { new SoftKey(7, "Bắt đầu"), new SoftKey(3, "Rời bàn") };
	private SoftKey[] flipMenu = { new SoftKey(4, "Lật"), new SoftKey(5, "Lật tất") };
	private SoftKey[] finishMenu = { new SoftKey(6, "Xong game") };
	private long lastClickTime = 0L;
	/**
	 * Milliseconds gathered toward the next countdown tick. The remainder above 1000 is carried
	 * over rather than dropped.
	 */
	private int elapsedMs = 0;
	/**
	 * Seconds left in the flipping phase. Message 8 overwrites this start value with 15 when cards
	 * are dealt.
	 */
	private int countdown = 30;

	public GameRoom2() {
		// The numeric ids given to ActionCommand2 come back through onValue. Only 4444 (the bet
		// entry) is handled in this class.
		PopupMenu menuScreen = new PopupMenu();
		menuScreen.addCommand(super.notifyItem);
		menuScreen.addCommand(new ActionCommand2(4444, "Đặt tiền"));
		menuScreen.addCommand(new ActionCommand2(2222, "Mời bạn"));
		menuScreen.addCommand(new ActionCommand2(7777, "Đặt mật khẩu bàn"));
		menuScreen.addCommand(new ActionCommand2(6666, "Đặt số người chơi"));
		menuScreen.addCommand(new ActionCommand2(3333, "Kick"));
		menuScreen.addCommand(new ActionCommand2(5555, "Kết bạn"));
		menuScreen.addCommand(new ActionCommand2(1010, "Góp ý"));
		menuScreen.addCommand(new ActionCommand2(1111, "Rời bàn"));
		this.setMenu(menuScreen, false);
		super.addListener(this);
	}

	public final void setPhase(int phase) {
		this.phase = phase;
		// Phase 1 chooses keys by role. A focused local player (the table master, as set by
		// message 17) gets the start key, a ready player (highlighted) gets the unready key, and
		// anyone else gets the ready key. If localPlayer is not yet set, phase 1 leaves the keys
		// unchanged.
		switch (phase) {
		case 1:
			if (super.localPlayer != null) {
				if (!super.localPlayer.focused) {
					super.softKeys.setButtons(super.localPlayer.highlighted ? this.guestMenu : this.playerMenu);
				} else {
					super.softKeys.setButtons(this.ownerMenu);
				}
			}
			break;
		case 2:
			super.softKeys.setButtons(this.flipMenu);
			break;
		case 3:
			super.softKeys.setButtons(this.finishMenu);
			break;
		case 4:
			super.softKeys.clear();
		}
	}

	private void applyPosition(SlotChoiceView player) {
		// Maps the player's current style to a slot index and replaces the style with the entry at
		// that index in seatStyles, which arrangeSeats has rotated.
		int positionIndex = this.indexOfSlot(player.getStyle());
		player.setStyle(super.seatStyles[positionIndex]);
	}

	private void arrangeSeats() {
		// localPlayer must be assigned before setPhase(1), because phase 1 picks nothing while
		// localPlayer is null.
		int localIndex = this.indexOfPlayer(GameSession.instance.userName);
		super.localPlayer = (SlotChoiceView) super.players.elementAt(localIndex);
		this.setPhase(1);
		// Each rewritten table holds 6 at the local player's own index, for example localIndex 1
		// gives {9, 6, 3, 0}[1] = 6. Index 2 keeps the seatStyles array inherited from
		// TableScreen.
		if (localIndex != 2) {
			if (localIndex == 0) {
				super.seatStyles = new int[] { 6, 3, 0, 9 };
			} else if (localIndex == 1) {
				super.seatStyles = new int[] { 9, 6, 3, 0 };
			} else if (localIndex == 3) {
				super.seatStyles = new int[] { 3, 0, 9, 6 };
			}
		}

		for (int i = 0; i < super.players.size(); i++) {
			SlotChoiceView player = (SlotChoiceView) super.players.elementAt(i);
			this.applyPosition(player);
		}

	}

	public final void paint(GraphicsContext g, boolean isTopmost) {
		super.paint(g, isTopmost);
		// The countdown is drawn only while flipping, at the center computed from the screen size
		// minus the bottom bar.
		if (this.phase == 2) {
			AppController.getInstance().drawCountdown(g, this.countdown + "", this.centerX, this.centerY, 3);
		}

	}

	public final void onValue(ValueHolder holder) {
		super.onValue(holder);
		if (holder.getValue() instanceof ActionCommand2) {
			switch (((ActionCommand2) holder.getValue()).getId()) {
			case 4444:
				// A master cannot bet, and no one can bet once the round has started. Otherwise
				// the bet menu opens.
				if (super.localPlayer.focused) {
					this.showMessage("Bạn đang là chủ bàn");
				} else if (super.gameStarted) {
					this.showMessage("Ván bài đã bắt đầu");
				} else {
					this.showBetMenu();
				}
			}
		}

	}

	public final void loadPlayers(ExtendedEntry[] players) {
		super.players = new Vector();
		// The first pass only checks whether any entry is already playing. The views are built
		// afterwards, so this flag is known before modes are assigned.
		boolean gameInProgress = false;

		for (int i = 0; i < players.length; ++i) {
			if (players[i].playing) {
				gameInProgress = true;
				break;
			}
		}

		for (int i = 0; i < players.length; ++i) {
			SlotChoiceView player = new SlotChoiceView(players[i], this);
			boolean isLocal = player.text.equals(GameSession.instance.userName);
			// Only the view whose text equals the session user name is enabled. Later code uses
			// enabled to recognise the local seat.
			player.enabled = isLocal;
			super.players.addElement(player);
		}
		// Runs after every view has been added, because it looks up the local player's index in
		// players.
		this.arrangeSeats();

		for (int i = 0; i < super.players.size(); ++i) {
			SlotChoiceView player = (SlotChoiceView) super.players.elementAt(i);
			player.reset();
			// When joining mid-game, the local seat gets mode 1 and every other seat gets mode 2
			// showing its bet. The setPhase(4) below then replaces the phase 1 keys that
			// arrangeSeats installed.
			if (gameInProgress) {
				if (player.enabled) {
					player.mode = 1;
				} else {
					player.mode = 2;
					player.setValue(players[i].bet);
				}
			}
		}

		if (gameInProgress) {
			this.setPhase(4);
		}

	}

	public final boolean handleAction(int keyCode) {
		// Any key except -16 is sent to the chat box while it reports not dismissed. The box is
		// set up as a chat entry with a send button and is given the key, and the event counts as
		// consumed. Returning false lets the caller handle the key.
		if (-16 != keyCode && !super.chatBox.isDismissed()) {
			super.chatBox.setStatus(1111);
			super.chatBox.hasOptions = true;
			super.chatBox.setLabel("Chat:");
			super.chatBox.setButtonText("Gửi");
			super.chatBox.dismiss();
			super.chatBox.handleKey(keyCode);
			return true;
		}
		return false;
	}

	public final void update(int deltaTime) {
		super.update(deltaTime);
		if (this.countdown > 0 && this.phase == 2) {
			this.elapsedMs += deltaTime;
			// Ticks once a full second has been exceeded. For example, frames of 600 ms and 600 ms
			// reach 1200, which drops countdown by one and leaves 200. An exact total of 1000 does
			// not tick until the next frame.
			if (this.elapsedMs > 1000) {
				this.elapsedMs -= 1000;
				if (this.countdown > 0) {
					--this.countdown;
				}
			}
		}
	}

	public final boolean handleMessage(Message2 message) {
		if (super.handleMessage(message)) {
			return true;
		} else {
			// Every code handled here still returns false. True is returned only when the
			// superclass has already handled the message.
			switch (message.getCode()) {
			case 5: {
				Object[] params = message.getParams();
				ExtendedEntry[] entries = (ExtendedEntry[]) params[0];
				SlotChoiceView player = new SlotChoiceView(entries[0], this);
				super.players.addElement(player);
				// The newcomer is appended and positioned with the seatStyles already chosen for
				// this room.
				this.applyPosition(player);
				break;
			}
			case 6: {
				Object[] params = message.getParams();
				StringPair chat = (StringPair) params[0];
				SlotChoiceView sender = (SlotChoiceView) this.findPlayer(chat.first);
				ChatBubble bubble = new ChatBubble();
				bubble.setContent(chat.second, sender.getStyle());
				super.chatBubbles.addElement(bubble);
				break;
			}
			case 7: {
				Object[] params = message.getParams();
				for (int i = 0; i < params.length; ++i) {
					PlayerStatus readyFlag = (PlayerStatus) params[i];
					String name = readyFlag.name;
					boolean ready = readyFlag.ready;
					SlotChoiceView player = (SlotChoiceView) this.findPlayer(name);
					player.highlighted = ready;
					// 53 is the modal opened by the ready keys. A status entry for the local
					// (enabled) player closes it. Keys are refreshed unless the results screen
					// (phase 3) is showing.
					if (super.focusIndex == 53 && player.enabled) {
						this.setModal(false);
					}
					if (player.enabled && this.phase != 3) {
						this.setPhase(1);
					}
				}
				break;
			}
			case 8: {
				// 54 is the modal opened by the start key. Dealing resets every seat, gives the
				// local seat its cards, switches all seats to mode 2 with ready marks cleared, and
				// starts a 15-second flipping phase.
				if (super.focusIndex == 54) {
					this.setModal(false);
				}
				super.gameStarted = true;
				Object[] params = message.getParams();
				Vector cards = (Vector) params[0];
				for (int i = 0; i < super.players.size(); ++i) {
					SlotChoiceView player = (SlotChoiceView) super.players.elementAt(i);
					player.reset();
				}
				((SlotChoiceView) super.localPlayer).setValueList(cards);
				for (int i = 0; i < super.players.size(); ++i) {
					SlotChoiceView player = (SlotChoiceView) super.players.elementAt(i);
					player.mode = 2;
					player.highlighted = false;
				}
				this.countdown = 15;
				this.setPhase(2);
				break;
			}
			case 14:
				try {
					super.gameStarted = false;
					Object[] params = message.getParams();
					Vector results = (Vector) params[0];
					for (int i = 0; i < results.size(); ++i) {
						ScoreUpdate delta = (ScoreUpdate) results.elementAt(i);
						SlotChoiceView p = (SlotChoiceView) this.findPlayer(delta.playerName);
						if (p != null) {
							// The inner try lets one failing entry be skipped without stopping the
							// rest of the results. The outer try still lets phase 3 be reached
							// only when the whole loop completes.
							try {
								p.mode = 3;
								p.setValue(delta.points);
								// The win or lose image is added only for seats that are not the
								// master. It is placed at the seat center, with a second point 40
								// pixels above it.
								if (!p.focused) {
									if (delta.change > 0) {
										ImageItem effect = new ImageItem(p.centerX, p.centerY, p.centerX, p.centerY - 40, 3500, Assets.winImage);
										p.callback.addOverlay(effect);
									} else {
										ImageItem effect = new ImageItem(p.centerX, p.centerY, p.centerX, p.centerY - 40, 3500, Assets.loseImage);
										p.callback.addOverlay(effect);
									}
								}
								p.setValueText(delta.balance);
								if (p.enabled) {
									// The local seat's new balance is also copied into the session
									// money.
									GameSession.instance.money = delta.balance;
								}
								p.count = delta.count;
								// A positive change gets a plus sign: 50 gives "+50", -30 gives
								// "-30", and 0 gives "0".
								String changeText = (delta.change > 0 ? "+" : "") + delta.change;
								TextLabel2 label = new TextLabel2(p.centerX, p.centerY + 20, p.centerX, p.centerY - 40 + 20, 3500, AppController.getScoreFont(), changeText);
								p.callback.addOverlay(label);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					this.setPhase(3);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 17: {
				// Modals 60 and 52 are closed when a leave or kick notice arrives.
				if (super.focusIndex == 60 || super.focusIndex == 52) {
					this.setModal(false);
				}
				Object[] params = message.getParams();
				String userName = (String) params[0];
				String masterName = (String) params[1];
				boolean kicked = ((Integer) params[2]).intValue() == 1;
				// If the local user left without being kicked, a modal wait (5) opens and the
				// table list for the current stake is requested.
				if (userName.equals(super.localPlayer.text)) {
					if (kicked) {
						this.showDialog("Bạn bị kick khỏi bàn", "Đóng", "pop_ok_kicked", "", "");
					} else {
						this.setModal(true, 5);
						NetworkService.instance.requestTables(super.stakeInfo.id);
					}
				} else {
					// Otherwise the first seat with that name is removed. The master flag is moved
					// to masterName, and that seat's value is reset to 0.
					for (int i = 0; i < super.players.size(); ++i) {
						SlotChoiceView player = (SlotChoiceView) super.players.elementAt(i);
						if (player.text.equals(userName)) {
							super.players.removeElementAt(i);
							break;
						}
					}
					for (int i = 0; i < super.players.size(); ++i) {
						SlotChoiceView player = (SlotChoiceView) super.players.elementAt(i);
						player.focused = player.text.equals(masterName);
						if (player.focused) {
							player.setValue(0);
						}
						// Re-running setPhase on the current phase lets a local player who has
						// become master receive the start key.
						if (super.localPlayer.text.equals(masterName)) {
							this.setPhase(this.phase);
						}
					}
				}
				break;
			}
			case 161: {
				if (super.focusIndex == 70) {
					this.setModal(false);
				}
				Object[] params = message.getParams();
				String userName = (String) params[0];
				int value = ((Integer) params[1]).intValue();
				for (int i = 0; i < super.players.size(); ++i) {
					SlotChoiceView player = (SlotChoiceView) super.players.elementAt(i);
					if (player.text.equals(userName)) {
						player.setValue(value);
						break;
					}
				}
				break;
			}
			case 1702: {
				Object[] params = message.getParams();
				String userName = (String) params[0];
				// 200 is the modal opened by the flip keys. It closes only on the local user's own
				// flip notice. Other users' flipped values are copied onto their seats.
				if (super.focusIndex == 200 && super.localPlayer.text.equals(userName)) {
					this.setModal(false);
				}
				if (!super.localPlayer.text.equals(userName)) {
					Vector values = (Vector) params[1];
					for (int i = 0; i < super.players.size(); ++i) {
						SlotChoiceView player = (SlotChoiceView) super.players.elementAt(i);
						if (player.text.equals(userName)) {
							player.setValues(values);
							break;
						}
					}
				}
			}
			}
			return false;
		}
	}

	public final void onSoftKey(int index) {
		long currentTime;
		switch (index) {
		case 1:
		case 2:
			// ignore repeated ready presses within 1.3 seconds
			if ((currentTime = System.currentTimeMillis()) - this.lastClickTime > 1300L) {
				this.lastClickTime = currentTime;
				this.setModal(true, 53);
				NetworkService.instance.toggleReady();
			}
			break;
		case 3:
			this.showDialog(super.gameStarted ? "Bạn sẽ bị xử thua nếu rời bàn lúc ván bài đã bắt đầu. Rời khỏi bàn?" : "Rời khỏi bàn?", "Có", "pop_leave_yes", "Không", "pop_ok");
			break;
		case 4:
			Vector nextCards;
			// nextValue and fillRemaining return null when there is nothing to send. In that case
			// no request is made and no modal is opened.
			if ((nextCards = ((SlotChoiceView) super.localPlayer).nextValue()) != null) {
				this.setModal(true, 200);
				NetworkService.instance.flipCards(nextCards);
			}
			break;
		case 5:
			Vector remainingCards;
			if ((remainingCards = ((SlotChoiceView) super.localPlayer).fillRemaining()) != null) {
				this.setModal(true, 200);
				NetworkService.instance.flipCards(remainingCards);
			}
			break;
		case 6:
			// Finishing the results returns every seat to mode 1 and restores the lobby keys.
			for (int i = 0; i < super.players.size(); ++i) {
				SlotChoiceView player = (SlotChoiceView) super.players.elementAt(i);
				player.mode = 1;
			}

			this.setPhase(1);
			break;
		case 7:
			// Opens modal 54, which message 8 closes when the cards are dealt.
			this.setModal(true, 54);
			NetworkService.instance.startGame();
		}
	}
}
