/*
 * Runs one card-table room screen. initRoom builds the seat list, rotates seat styles around the
 * local player and picks the first state, and it must run before the other handlers because they
 * use players and localPlayer. Server messages in handleMessage update seats, bids, turn and
 * results, and most of them end in setTurn or applyState so the soft keys follow the game.
 * Requests from onSoftKey and onValue go out through NetworkService and raise a modal tagged with
 * a number; the matching reply closes it only when focusIndex still holds that tag. update counts
 * the per-turn countdown down while a game is under way.
 */
package unnamed;

import java.util.Vector;
import net.norvovo.NetworkService;
import net.norvovo.GameSession;
import dalnerel.controller.AppController;

public final class GameRoomScreen extends TableScreen
{
	/**
	 * Status the chat box carries while it is the raise-amount input; onValue checks it to tell a
	 * raise entry from a chat line, which handleAction marks with status 1111.
	 */
	private int inputKind = 1; // Loai tin shat
	/**
	 * Also decides what paintTableFrame draws and whether update runs the countdown; 5 means the
	 * game has started and another seat holds the turn.
	 */
	private int state = 1; // 1:sansang,2-cho_dat_bet, 3-fine,4-tính tiền
	private String statusText = "";
	private String timerText = "";

	/**
	 * Countdown position: centred horizontally, one font line plus 3 pixels above the vertically
	 * centred card row.
	 */
	private final int countX;
	private final int countY;
	/**
	 * The ids in these sets reach onSoftKey; ids 1 and 2 both toggle readiness, so only the label
	 * differs between the ready and not-ready sets.
	 */
	private SoftKey[] hostReadyButtons = new SoftKey[]
	{
		new SoftKey(2, "Bỏ sẵn sàng"), new SoftKey(3, "Rời bàn")
	};
	private SoftKey[] guestReadyButtons = new SoftKey[]
	{
		new SoftKey(1, "Sẵn sàng"), new SoftKey(3, "Rời bàn")
	};
	private SoftKey[] startButtons = new SoftKey[]
	{
		new SoftKey(7, "Bắt đầu"), new SoftKey(3, "Rời bàn")
	};
	private SoftKey[] playingButtons = new SoftKey[]
	{
		new SoftKey(4, "Tố"), new SoftKey(5, "Úp bỏ"),
	};
	private SoftKey[] finishButtons = new SoftKey[]
	{
		new SoftKey(6, "Xong game"),
	};
	private final int textX = AppController.screenWidth / 2;
	private final int textY = (AppController.screenHeight - Assets.bottomBarHeight) / 2;

	/**
	 * Width of the allowed raise range: an entry must lie between currentBid and currentBid +
	 * raiseStep, e.g. 40 and 60 when currentBid is 40 and raiseStep is 20.
	 */
	private int raiseStep = 0;
	private int currentBid = 0;
	/**
	 * Time of the last ready toggle that was sent, used to drop presses closer than 1300 ms apart.
	 */
	private long lastActionTime = 0;
	/**
	 * Milliseconds carried between frames until a full second has passed.
	 */
	private int tickAccumulator = 0;
	/**
	 * Seconds left in the current turn; setTurn and game start reset it to 20.
	 */
	private int countdown = 20;

	/**
	 * Người chơi đang có lượt
	 */
	private String currentTurnPlayer = "";

	// Ham tao
	public GameRoomScreen()
	{
		// Of these ids, onValue in this class acts only on 4444.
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

		countX = AppController.screenWidth / 2;
		// Half of the height above the bottom bar minus one card height, then raised one font line
		// and 3 pixels more.
		countY = (AppController.screenHeight - Assets.bottomBarHeight - Card2.cardHeight) / 2 - AppController.getFont().getHeight() - 3;
	}

	private void setStatusText(int value)
	{
		statusText = Random.format(value);
	}

	private void setTimerText(int value)
	{
		timerText = Random.format(value);
	}

	/**
	 * Apply new state: reset, ready, ...
	 */
	private void applyState(int newState)
	{
		// The state is stored before the switch, so it changes even when case 1 returns early
		// because localPlayer is not set yet.
		state = newState;

		switch (state)
		{
			case 1: // ready
				if (localPlayer == null)
				{
					return;
				}

				// focused marks the table owner, who gets the start keys; other players get
				// unready or ready keys depending on whether their seat is already highlighted as
				// ready.
				if (!localPlayer.focused)
				{
					// soft key ready, leave
					softKeys.setButtons(localPlayer.highlighted ? hostReadyButtons : guestReadyButtons);
				}
				else
				{
					// soft key starts
					softKeys.setButtons(startButtons);
				}

				break;
			case 2: // ingame, my turn
				softKeys.setButtons(playingButtons);
				break;
			case 3: // ingame, guest mode
				softKeys.clear();
				break;
			case 4: // end game: xem kq, xong
				softKeys.setButtons(finishButtons);
				break;
			case 5: // game bat dau cho de nhung trong ban
				softKeys.clear();
				break;
			default:
				break;
		}
	}

	/**
	 * Assign name and avatar to seat
	 *
	 * @param view
	 */
	private void assignSeat(ScoreSlotView view)
	{
		// Replaces the view's style with the seatStyles entry at the position indexOfSlot gives
		// for its current style, which moves the seat on screen.
		view.setStyle(seatStyles[indexOfSlot(view.getStyle())]);
	}

	/**
	 * Arrange seats relative to the local player
	 */
	private void arrangeSeats()
	{
		// The local user must be in players here, because the result of indexOfPlayer is used
		// directly as an index.
		int indexOfMe = indexOfPlayer(GameSession.instance.userName);
		localPlayer = (ScoreSlotView) players.elementAt(indexOfMe);

		applyState(1);

		// Each table is a rotation of 0, 3, 6, 9 chosen by the local seat index, e.g. index 1 uses
		// 9, 6, 3, 0; for index 2 the existing seatStyles array is left as it is.
		if (indexOfMe == 2)
		{
			// keeps the current seat order
		}
		else if (indexOfMe == 0)
		{
			seatStyles = new int[]
			{
				6, 3, 0, 9
			};
		}
		else if (indexOfMe == 1)
		{
			seatStyles = new int[]
			{
				9, 6, 3, 0
			};
		}
		else if (indexOfMe == 3)
		{
			seatStyles = new int[]
			{
				3, 0, 9, 6
			};
		}

		for (int i = 0; i < players.size(); i++)
		{
			ScoreSlotView pl = (ScoreSlotView) players.elementAt(i);
			assignSeat(pl);
		}
	}

	protected final void paintTableFrame(GraphicsContext context)
	{
		// Hiển thị bàn
		super.paintTableFrame(context);

		// State 1 shows the timer text only, state 4 shows the status only, and states 2, 3 and 5
		// show the countdown above the status.
		if (state != 1)
		{
			if (state != 4)
			{
				AppController.getFont().drawString(context, countdown + "", countX, countY, 17);
			}
			AppController.getFont().drawString(context, statusText, textX, textY, 3);
		}
		else
		{
			AppController.getFont().drawString(context, timerText, textX, textY, 3);
		}
	}

	public final void onValue(ValueHolder action)
	{
		super.onValue(action);

		if (action.getValue() instanceof ActionCommand2)
		{
			ActionCommand2 item = (ActionCommand2) action.getValue();

			int id = item.getId();

			switch (id)
			{
				case 4444: // Dat tien
					// Only the owner may set the bet, and only before a game starts.
					if (!localPlayer.focused)
					{
						showMessage("Bạn không phải chủ bàn");
						break;
					}

					if (gameStarted)
					{
						showMessage("Ván bài đã bắt đầu");
						break;
					}

					showBetMenu();
					break;
			}
		}
		else if (action.getValue().equals(chatBox))
		{
			// Nhap tien ger di
			if (chatBox.getStatus() == inputKind)
			{
				String input = chatBox.getText();

				int value;
				try
				{
					value = Integer.parseInt(input);
				}
				catch (Exception ignored)
				{
					// Non-numeric input becomes -1, so the range check below rejects it whenever
					// currentBid is 0 or more.
					value = -1;
				}

				int max = currentBid + raiseStep;

				// Example: currentBid 40 and raiseStep 20 allow 40 to 60, so 70 reopens the box
				// and 50 is sent.
				if (value > max || value < currentBid)
				{
					showMessage("Giá trị không hợp lệ (" + currentBid + "-" + max + ")");

					// Nhap lai gia tri
					chatBox.setStatus(inputKind);
					// Reopens the same numeric entry prefilled with currentBid so the user can try
					// again.
					chatBox.setCharMode(CharMode.NUMERIC);
					chatBox.hasOptions = false;
					chatBox.setLabel("Tố: (" + currentBid + " - " + max + ")");
					chatBox.appendText("" + currentBid);
					chatBox.setButtonText("Tố");
					chatBox.setDismissed(false);
				}
				else
				{
					// Modal 76 is closed by message 1708 only when the raiser is the local player.
					setModal(true, 76);
					NetworkService.instance.raise(value);
				}
			}
		}
	}

	public final void initRoom(ToggleItem[] playerList, int timePerTurn, int id, int value)
	{
		// Danh sach nguoiccj hoi
		players = new Vector();

		// Thoi gian
		setTimerText(timePerTurn);
		// Vong cuoc
		setStatusText(id);
		// De tang tien
		raiseStep = value;
		// If any listed player is already in a game, the local user joined mid-game and will watch
		// in state 3.
		boolean isPlaying = false;

		// Kieeml tra sao van co nguoi khac
		for (int i = 0; i < playerList.length; i++)
		{
			if (playerList[i].playing)
			{
				isPlaying = true;
				break;
			}
		}

		// Khoi tao danh sach nguoi choi
		for (int i = 0; i < playerList.length; i++)
		{
			ScoreSlotView sl = new ScoreSlotView(playerList[i], this);

			// Kiem tra neu la minh
			sl.enabled = sl.text.equals(GameSession.instance.userName);

			players.addElement(sl);
		}

		// Sap xep vi tri ngoi
		arrangeSeats();

		for (int i = 0; i < players.size(); i++)
		{
			ScoreSlotView sl = (ScoreSlotView) players.elementAt(i);
			sl.reset();

			// Khởi tạo lại thông tin
			if (isPlaying)
			{
				// Only when a game is under way: the own seat gets mode 1 and every other seat
				// mode 2.
				if (sl.enabled)
				{
					sl.mode = 1;
				}
				else
				{
					sl.mode = 2;
				}
			}
		}

		if (isPlaying)
		{
			applyState(3);
		}
	}

	public final boolean handleAction(int keyCode)
	{
		if (-16 == keyCode)
		{
			return false;
		}

		// A key is consumed only when the box is not dismissed; it then switches the box to chat
		// mode (status 1111), calls dismiss and forwards the key.
		if (chatBox.isDismissed())
		{
			return false;
		}

		chatBox.setStatus(1111);
		chatBox.hasOptions = true;
		chatBox.setLabel("Chat:");
		chatBox.setButtonText("Gửi");
		chatBox.dismiss();
		chatBox.handleKey(keyCode);
		return true;
	}

	public final void update(int elapsedTime)
	{
		super.update(elapsedTime);

		try
		{
			// If one seat's tick throws, the later seats skip this frame, but update still goes on
			// to the countdown.
			for (int i = 0; i < players.size(); i++)
			{
				((ScoreSlotView) players.elementAt(i)).tick(elapsedTime);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		// Example with 400 ms frames: the carry reaches 1200 on the third frame, a second is taken
		// off and 200 is kept; exactly 1000 waits for the next frame.
		if (countdown > 0 && state != 4 && state != 1)
		{
			tickAccumulator += elapsedTime;

			if (tickAccumulator > 1000)
			{
				tickAccumulator -= 1000;

				if (countdown > 0)
				{
					countdown--;
				}
			}
		}
	}

	public final boolean handleMessage(Message2 msg)
	{
		// The base class gets the first chance at each message; the cases below all fall through
		// to return false.
		if (super.handleMessage(msg))
		{
			return true;
		}

		Object[] param = null;

		int code = msg.getCode();

		switch (code)
		{
			case 5: // has new player
				param = msg.getParams();
				ToggleItem[] playerdata = (ToggleItem[]) param[0];

				// Only the first entry of the player array is seated.
				ScoreSlotView newGuest = new ScoreSlotView(playerdata[0], this);
				players.addElement(newGuest);

				assignSeat(newGuest);
				break;

			case 6: // Chat. notice chat box
				param = msg.getParams();
				StringPair chatMessage = (StringPair) param[0];

				ScoreSlotView sender = (ScoreSlotView) findPlayer(chatMessage.first);
				ChatBubble bubble = new ChatBubble();

				bubble.setContent(chatMessage.second, sender.getStyle());

				chatBubbles.addElement(bubble);
				break;

			case 7:// Ready
				param = msg.getParams();

				int i = 0;

				for (i = 0; i < param.length; i++)
				{
					PlayerStatus status = (PlayerStatus) param[i];
					String playerName = status.name;
					boolean ready = status.ready;

					ScoreSlotView readyPlayer = (ScoreSlotView) findPlayer(playerName);
					readyPlayer.highlighted = ready;

					// Tag 53 belongs to the modal raised by a ready toggle; it is closed once the
					// status for the local seat arrives.
					if (focusIndex == 53) // ma da an ready
					{
						if (readyPlayer.enabled)
						{
							setModal(false);
						}
					}

					// Neu nguoi do la minh
					if (readyPlayer.enabled)
					{
						// Neu ma cuoi van chua cap nhat
						if (state != 4)
						{
							applyState(1);
						}
					}

				}
				break;

			case 8: // bat dau van choi
				if (focusIndex == 54)
				{
					setModal(false);
				}

				gameStarted = true;
				// Resetting currentBid makes the first raise range start at 0.
				currentBid = 0;

				param = msg.getParams();
				// Parameters come in this order: round status, own result code, name of the first
				// turn holder, own cards.
				int stateStatus = (Integer) param[0];
				int resultCode = (Integer) param[1];
				String turnName = (String) param[2]; // current name
				Vector cards = (Vector) param[3]; // my

				setStatusText(stateStatus);

				// Reset cá trên bàn
				for (int k = 0; k < players.size(); k++)
				{
					ScoreSlotView slot = (ScoreSlotView) players.elementAt(k);
					slot.reset();
				}
				// Đặt giá trị cho mình
				((ScoreSlotView) localPlayer).setValues(cards);

				String value = ScoreSlotView.stateLabel(resultCode);

				ChatBubble stateBubble = new ChatBubble();
				stateBubble.setContent(value, localPlayer.getStyle());
				chatBubbles.addElement(stateBubble);

				// Move to start game
				for (int k = 0; k < players.size(); k++)
				{
					ScoreSlotView slot = (ScoreSlotView) players.elementAt(k);

					slot.mode = 2; // go into game mode as guest

					// Bỏ mọi người sẵn sàng
					slot.highlighted = false;
				}

				// Chuyển lượt cho người chơi khác
				countdown = 20;

				// State 5 first; setTurn then switches to state 2 if the first turn is the local
				// player's.
				applyState(5);
				setTurn(turnName);
				break;

			case 14: // end of step in 1 game
				try
				{
					// Cleared first, so leaving after the results gives no forfeit warning.
					gameStarted = false;
					param = msg.getParams();

					Vector results = (Vector) param[0];

					for (int k = 0; k < results.size(); k++)
					{
						ScoreUpdate r = (ScoreUpdate) results.elementAt(k);
						ScoreSlotView slot = (ScoreSlotView) findPlayer(r.playerName);
						if (slot != null)
						{
							try
							{
								slot.mode = 4; // result mode
								slot.addScore(r.points);

								// Win/lose icon
								if (!slot.focused)
								{
									if (r.change > 0)
									{
										ImageItem effect = new ImageItem(slot.centerX, slot.centerY, slot.centerX,
												slot.centerY - 40, 3500, Assets.winImage);

										slot.listener.addOverlay(effect);
									}
									else
									{
										ImageItem effect = new ImageItem(slot.centerX, slot.centerY, slot.centerX,
												slot.centerY - 40, 3500, Assets.loseImage);

										slot.listener.addOverlay(effect);
									}
								}

								// update values
								slot.setValueText(r.balance);

								if (slot.enabled)
								{
									// The local seat's new balance is copied into the session's
									// money.
									GameSession.instance.money = r.balance;
								}

								// Đổi vai
								slot.count = r.count;
								slot.subtitle = ScoreSlotView.stateLabel(slot.count);

								// Example: 30 gives "+30", -30 gives "-30", 0 gives "0".
								String changeText = (r.change > 0 ? "+" : "") + r.change;

								// Hiển thị tiền thắng
								TextLabel2 label = new TextLabel2(slot.centerX, slot.centerY + 20, slot.centerX, slot.centerY
										- 40 + 20, 3500, AppController.getScoreFont(), changeText);

								slot.listener.addOverlay(label);
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}

					// Mding xong van choi
					applyState(4); // soft key finish
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;

			case 17: // player left
				// Mang chua ban choi con lai
				if (focusIndex == 52 || focusIndex == 60)
				{
					setModal(false);
				}

				param = msg.getParams();
				String leaverName = (String) param[0];

				String newOwner = (String) param[1];
				String nextTurn = (String) param[2];
				int kickme = (Integer) param[3];
				boolean kicked = kickme == 1;

				// Another player left: the seat is removed and every remaining seat's owner flag
				// is worked out again.
				if (!leaverName.equals(localPlayer.text))
				{
					// remove player
					for (int j = 0; j < players.size(); j++)
					{
						ScoreSlotView player = (ScoreSlotView) players.elementAt(j);
						if (player.text.equals(leaverName))
						{
							players.removeElementAt(j); // xoa khoi ban
							break;
						}
					}

					// chu ban moi
					for (int j = 0; j < players.size(); j++)
					{
						ScoreSlotView player = (ScoreSlotView) players.elementAt(j);

						player.focused = player.text.equals(newOwner);

						// Bỏ title ready
						if (player.focused)
						{
							player.setCaption(player.title = "");
						}

						// Update software key
						if (localPlayer.text.equals(newOwner))
						{
							// Re-running the current state refreshes the keys, e.g. a new owner in
							// state 1 gets the start keys; it runs once per seat inside the loop.
							applyState(state);
						}
					}
				}
				else
				{
					// Escaped
					if (kicked)
					{
						showDialog("Bạn bị kick khỏi bàn", "Đóng", "pop_ok_kicked", "", "");
					}
					else
					{
						setModal(true, 5);
						NetworkService.instance.requestTables(stakeInfo.id); // confirm escape
					}
				}

				// Runs in both branches, so the turn moves on even after the local player leaves.
				setTurn(nextTurn);
				break;

			case 161:// thoi gian tiep theo
				if (focusIndex == 70)
				{
					setModal(false);
				}

				param = msg.getParams();
				int timeValue = (Integer) param[0];
				setTimerText(timeValue);

				// Tang gap to
				raiseStep = timeValue * 10;
				break;

			case 1708: // Co ng noi theo hoac to
				param = msg.getParams();
				String raisePerson = (String) param[0];
				String nextPerson = (String) param[1];
				int raise = (Integer) param[2];
				int matched = (Integer) param[3];
				int roundName = (Integer) param[4];

				if (focusIndex == 76 && localPlayer.text.equals(raisePerson))
				{
					setModal(false);
				}

				ScoreSlotView raiseSlot = (ScoreSlotView) findPlayer(raisePerson);
				ChatBubble raiseBubble = new ChatBubble();

				// A bet equal to currentBid before the update is a call ("Theo:"); any other is a
				// raise ("Tố:"), e.g. with currentBid 40, 40 shows Theo:40 and 60 shows Tố:60.
				String type = matched == currentBid ? "Theo:" : "Tố:";

				raiseBubble.setContent(type + matched, raiseSlot.getStyle());

				raiseSlot.addScore(matched);
				chatBubbles.addElement(raiseBubble);

				// The server's new minimum replaces currentBid, which becomes the lower bound of
				// the next raise range.
				currentBid = raise;
				raiseSlot.mode = 2;

				setTurn(nextPerson);
				setStatusText(roundName);
				break;

			case 1709: // Co ng noi bo
				param = msg.getParams();

				String foldName = (String) param[0];
				String next = (String) param[1];
				int minBid = (Integer) param[2];

				if (focusIndex == 78 && localPlayer.text.equals(foldName))
				{
					setModal(false);
				}

				ScoreSlotView foldSlot = (ScoreSlotView) findPlayer(foldName);
				foldSlot.mode = 3; // Bỏ
				// The server's minimum after the fold becomes the new lower bound for raises.
				currentBid = minBid; // Giá tối thiểu

				setTurn(next);
				break;
		}

		return false;
	}

	/**
	 * Chuyển lượt cho người khác
	 *
	 * @param name
	 */
	private void setTurn(String name)
	{
		// If the local player held the turn, keys drop to state 5; if the new holder is the local
		// player, state 2 follows. From B to C the state is unchanged; currentTurnPlayer starts
		// empty.
		if (currentTurnPlayer.equals(localPlayer.text)) // ng choi chinhs
		{
			applyState(5);
		}

		for (int k = 0; k < players.size(); k++)
		{
			ScoreSlotView slot = (ScoreSlotView) players.elementAt(k);
			slot.setActive(slot.text.equals(name)); // toggle focus light
		}

		countdown = 20;

		if (name.equals(localPlayer.text)) // me
		{
			applyState(2);
		}

		currentTurnPlayer = name;
	}

	public final void onSoftKey(int index)
	{
		switch (index)
		{
			case 1:
			case 2:
				long timeNow = System.currentTimeMillis();

				// Example: a press 1000 ms after the last sent toggle is dropped, one 1400 ms
				// after is sent.
				if ((timeNow - lastActionTime) > 1300)
				{
					lastActionTime = timeNow;

					setModal(true, 53);
					NetworkService.instance.toggleReady();
				}

				break;

			case 3:
				// The warning text depends on whether a game has started.
				showDialog(gameStarted
						? "Bạn sẽ bị xử thua nếu rời bàn lúc ván bài đã bắt đầu. Rời khỏi bàn?"
						: "Rời khỏi bàn?",
						"Có", "pop_leave_yes", "Không", "pop_ok");
				break;

			case 4:
				// Nhap tien
				chatBox.setStatus(inputKind);
				chatBox.hasOptions = false;

				int max = currentBid + raiseStep;

				chatBox.setCharMode(CharMode.NUMERIC);
				chatBox.setLabel("Tố: (" + currentBid + " - " + max + ")");
				chatBox.clear();
				chatBox.appendText("" + currentBid);
				chatBox.setButtonText("Tố");
				chatBox.setDismissed(false);
				break;

			case 5:
				// Modal 78 is closed by message 1709 when the fold is the local player's.
				setModal(true, 78);
				NetworkService.instance.fold();
				break;

			case 6: // finish page, back to ready
				// Every seat goes back to mode 1 and the keys back to the ready set.
				for (int j = 0; j < players.size(); j++)
				{
					ScoreSlotView slot = (ScoreSlotView) players.elementAt(j);
					slot.mode = 1;
				}

				applyState(1);
				break;

			case 7: // Bat dau choi

				setModal(true, 54);
				NetworkService.instance.startGame();
				break;
		}
	}

	/**
	 * Handle key.
	 *
	 * @param keyCode key to test
	 */
	public final boolean handleKey(int keyCode)
	{
		// This key code steps the state through 1 to 5, wrapping from 5 back to 1, without
		// contacting the server.
		if (keyCode == -2097152) // Test
		{
			state++;

			if (state > 5)
			{
				state = 1;
			}

			applyState(state);
			return true;
		}

		return super.handleKey(keyCode);
	}
}
