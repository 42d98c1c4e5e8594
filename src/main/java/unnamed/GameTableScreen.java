/*
 * Runs a two-player board-game table: a 20-by-20 grid of 16-pixel cells on a GameRoom board, with
 * a BoardCursor as its focus sprite, drawn in a band between top and bottom margins under player
 * names, avatar icons and a turn countdown. handleMessage drives play from server codes: 8 starts
 * a round, 315 places a move, 14 ends the round with a winning line and a win or lose effect, and
 * 7 updates ready flags. State 5 means a round is in play and state 6 that it has ended. update
 * counts the turn timer down only in state 5, and key -16 in state 6 returns to state 1 and
 * rebuilds an empty board through setupBoard.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import net.norvovo.GameSession;
import dalnerel.controller.AppController;

public final class GameTableScreen extends Host{
	/**
	 * Builds the menu, chat box, paged list and board in one try block; setupBoard sizes its
	 * camera from bottomMargin, so that margin has to be computed before setupBoard runs.
	 */
	public GameTableScreen(ItemData tableInfo)
	  {
	    setStakeInfo(tableInfo);
	    try {
	      // Each entry pairs a numeric command id with its label; getId returns the id, so callers
	      // go by the id and not the label text.
	      PopupMenu menu = new PopupMenu();
	      menu.addCommand(new ActionCommand2(5, "Đặt tiền"));
	      menu.addCommand(new ActionCommand2(3, "Mời bạn"));
	      menu.addCommand(new ActionCommand2(9, "Đặt mật khẩu"));
	      menu.addCommand(new ActionCommand2(4, "Kick"));
	      menu.addCommand(new ActionCommand2(6, "Kết bạn"));
	      menu.addCommand(new ActionCommand2(2, "Rời"));
	      setMenu(menu, false);

	      this.chatBox = new TextDialog("Chat:", "Gửi", this, true);

	      this.pagedList = new PagedList(this);

	      Image baseImage = Assets.baseImage;
	      this.pieceImage = Assets.pieceImage;
	      this.avatarOnImage = Assets.avatarOnImage;
	      this.avatarOffImage = Assets.avatarOffImage;

	      // Two 16-by-16 cell tiles are made by drawing the avatar-on or avatar-off icon over the
	      // base cell, so a placed piece shows the same icon that drawPlayers draws beside its
	      // owner.
	      Image tile1 = Image.createImage(16, 16);
	      Graphics g = tile1.getGraphics();
	      g.drawImage(baseImage, 0, 0, 0);
	      g.drawImage(this.avatarOnImage, 0, 0, 0);
	      Image tile2 = Image.createImage(16, 16);
	      g = tile2.getGraphics();
	      g.drawImage(baseImage, 0, 0, 0);
	      g.drawImage(this.avatarOffImage, 0, 0, 0);

	      // 320 by 320 pixels is exactly the 20 cells of 16 pixels that setupBoard lays out in
	      // each direction.
	      this.board = new GameRoom(0, 320, 320);
	      // Frame ids are the values stored in the grid: 1 is an empty cell, 2 a cell with the on
	      // icon and 3 a cell with the off icon; code 315 writes 2 or 3.
	      SpriteFrame[] frames = { 
	        new SpriteFrame(1, baseImage), 
	        new SpriteFrame(2, tile1), 
	        new SpriteFrame(3, tile2) };
	      // setMap gets an empty grid here; setupBoard then assigns the full tiles array directly.
	      byte[][] nullMap = new byte[0][];

	      // One text line plus half the bottom bar; paint and the camera both reserve this height
	      // at the top and at the bottom of the board band.
	      this.bottomMargin = (AppController.getFont().getHeight() + 
	        Assets.bottomBarHeight / 2);

	      this.board.setMap(nullMap, frames, 16, 16);
	      setupBoard();

	      this.board.setBgColor(0);
	      this.board.loading = false;
	    }
	    catch (Exception e)
	    {
	    }
	  }

	  /**
	   * Resets the board for a new round: every cell goes back to tile 1, every sprite that is not
	   * a PlayerSprite is flagged removed (the previous cursor and any win line), and a new cursor
	   * at cell 7,7 becomes the focus sprite. Called from the constructor and when handleKey
	   * dismisses a finished round.
	   */
	  private void setupBoard()
	  {
	    this.board.tiles = new byte[20][20];
	    for (int y = 0; y < 20; y++)
	      for (int x = 0; x < 20; x++)
	        this.board.tiles[y][x] = 1;
	    int count;
	    // Sprites are flagged rather than taken out of the vector, so indices stay valid while the
	    // loop walks them.
	    if ((count = this.board.sprites.size()) > 0)
	    {
	      int i = 0;
	      while (true) { BaseSprite sprite;
	        if (i < count)
	        {
	          if (!((sprite = (BaseSprite)this.board.sprites.elementAt(i)) instanceof PlayerSprite)) {
	            sprite.removed = true;
	          }
	        }
	        else
	        {
	          break;
	        }
	        i++;
	      }
	    }

	    // nextId is post-incremented, so each sprite added to this board gets its own id.
	    BoardCursor cursor = new BoardCursor(this.board.nextId++, 7, 7, this.pieceImage);
	    cursor.owner = this.board;
	    // Camera height is the screen minus both margins, the same height as the clip rectangle
	    // paint uses for the board.
	    Camera camera = new Camera(AppController.screenWidth, AppController.screenHeight - 2 * this.bottomMargin, true);
	    this.board.camera = camera;
	    this.board.focusSprite = cursor;
	    this.board.addSprite(cursor);
	  }

	  /**
	   * With started true, the board is rendered in a clipped band and the countdown is drawn for
	   * the player to move. Otherwise the pot is shown centred over the background, and the
	   * players draw themselves.
	   */
	  public final void paint(GraphicsContext g, boolean logic)
	  {
	    if (this.started) {
	      super.paint(g, logic);
	      paintBackground(g);

	      // Clip and translation start 10 pixels above bottomMargin; with a margin of 30 the board
	      // is drawn from y 20 and is screenHeight minus 60 tall.
	      g.setClip(0, this.bottomMargin - 10, AppController.screenWidth, AppController.screenHeight - 2 * this.bottomMargin);
	      g.translate(0, this.bottomMargin - 10);

	      this.board.render(g);

	      // Subtracting the current translation undoes it whatever its value, and the clip then
	      // goes back to the whole screen before the players and overlays are painted.
	      g.translate(-g.getTranslateX(), -g.getTranslateY());
	      g.setClip(0, 0, AppController.screenWidth, AppController.screenHeight);

	      drawPlayers(g);
	      paintHostLayer(g);
	      paintHostOverlay(g);

	      // The cursor's message holds the name of the player to move, so the countdown is placed
	      // by that player's title; if no title matches, no countdown is drawn.
	      String title = getBoardPiece().message;
	      ListItem3 current = null;
	      int i = 0;
	      while (i < this.players.size()) {
	        ListItem3 item;
	        if ((item = (ListItem3)this.players.elementAt(i)).title.equals(title)) {
	          current = item;
	          break;
	        }
	        i++;
	      }
	      if (current != null) {
	        // A mode 1 player gets the countdown at the right screen edge on the title row; any
	        // other mode puts it at the left edge just above the bottom bar, the row drawPlayers
	        // uses for mode 2 titles.
	        if (current.mode == 1)
	        {
	          AppController.getFont().drawString(g, 
	            String.valueOf(this.timeLeft), 
	            AppController.screenWidth, current.titleY, 24);
	        } else {
	          AppController.getFont().drawString(g, 
	            String.valueOf(this.timeLeft), 0, 
	            AppController.screenHeight - Assets.bottomBarHeight, 
	            0);
	        }
	      }
	      if (this.chatBox.isDismissed()) {
	        this.chatBox.draw(g, true);
	      }
	      if (this.pagedList.isClosed()) {
	        this.pagedList.draw(g);
	      }
	      this.softKeyBar.paint(g);
	      paintFooter(g);
	      paintMessages(g);
	      paintPopup(g);
	      return;
	    }

	    // The pot shows only before a round starts, and paintAnimation is called only in this
	    // branch.
	    paintBackground(g);

	    AppController.getNumberFont().drawString(g, 
	      Random.format(this.pot) + "$", 
	      AppController.screenWidth / 2, 
	      AppController.screenHeight / 2, 3);

	    drawPlayers(g);
	    paintHostLayer(g);
	    paintHostOverlay(g);

	    this.softKeyBar.paint(g);

	    paintFooter(g);

	    paintPopup(g);
	    paintMessages(g);

	    if (this.chatBox.isDismissed()) {
	      this.chatBox.draw(g, true);
	    }
	    if (this.pagedList.isClosed()) {
	      this.pagedList.draw(g);
	    }

	    paintAnimation(g);
	  }

	  /**
	   * Players with syncEnabled get mode 2 and a position one avatar height plus half the bottom
	   * bar above the screen bottom; all others get mode 1 with 0. drawPlayers and paint read mode
	   * to decide where titles, icons and the countdown go.
	   */
	  protected final void layoutPlayer(ListItem3 item)
	  {
	    int x;
	    int mode = x = 0;
	    if (item.syncEnabled) {
	      mode = 2;
	      x = AppController.screenHeight - CharacterNameLabel.avatarHeight - Assets.bottomBarHeight / 2;
	    }
	    else
	    {
	      mode = 1;
	    }
	    item.layout(x, mode);
	  }

	  /**
	   * Before a round each item draws itself; during a round its title is drawn as text. In both
	   * cases an avatar icon is drawn offset from titleX by the title width plus 30, to the left
	   * in mode 2: a 40-pixel title gives dx 70, or -70 in mode 2. An exception stops the loop for
	   * the players after it.
	   */
	  public final void drawPlayers(GraphicsContext g) {
	    try {
	      int i = 0;
	      while (i < this.players.size()) {
	        ListItem3 item = (ListItem3)this.players.elementAt(i);
	        if (!this.started) item.draw(g);
	        int dx = AppController.getFont().stringWidth(item.title) + 30;
	        if (item.mode == 2) dx = -dx;
	        int titleY = (item.mode == 1) ? item.titleY : AppController.screenHeight - Assets.bottomBarHeight;
	        if (this.started) AppController.getFont().drawString(g, item.title, item.titleX, titleY, 0);
	        if (item.hasPrimaryIcon)
	          g.drawImage(this.avatarOnImage, item.titleX + dx, titleY, 0);
	        else
	          g.drawImage(this.avatarOffImage, item.titleX + dx, titleY, 0);
	        i++;
	      }
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
	  }

	  /**
	   * Handles four codes, each returning true, and passes any other code to Host.
	   */
	  public final boolean handleMessage(Message2 message)
	  {
	    // Round start: params are the first mover, the second player, then vectors of player names
	    // and of their amounts, read by the same index.
	    if (message.getCode() == 8) {
	      this.timeLeft = this.turnTime;
	      this.waiting = false;
	      this.started = true;
	      Object[] args = message.getParams();
	      // Ready marks set by code 7 are cleared for every player at round start.
	      for (int i = 0; i < this.players.size(); i++) {
	        ListItem3 item = (ListItem3)this.players.elementAt(i);
	        item.hasSecondaryIcon = false;
	      }
	      onStateChange(5);
	      BoardCursor cursor = getBoardPiece();
	      cursor.message = args[0].toString();
	      // If the first mover has the primary icon, opponentName is the second player; otherwise
	      // it is the first mover. Code 315 stores opponentName's moves as tile 3 and all others
	      // as tile 2, so each piece matches its owner's icon.
	      if (findView(args[0].toString()).hasPrimaryIcon) {
	        args[0].toString();
	        getBoardPiece().opponentName = args[1].toString();
	      } else {
	        args[1].toString();
	        getBoardPiece().opponentName = args[0].toString();
	      }
	      Vector names = (Vector)args[2];
	      Vector amounts = (Vector)args[3];
	      // The action label is offered only when the local user moves first.
	      if (args[0].toString().equals(GameSession.instance.userName)) {
	        setActionLabel("Đánh");
	      } else {
	        setActionLabel("");
	      }
	      for (int i = 0; i < names.size(); i++) {
	        // Amounts arrive as text and go through Integer.parseInt, so a non-numeric entry
	        // throws out of handleMessage.
	        findView(names.elementAt(i).toString()).subtitle = Random.format(Integer.parseInt(amounts.elementAt(i).toString()));
	      }
	      return true;
	    }
	    // A move: the Reply's strings hold the mover then the next player, and its ints hold the
	    // row then the column. Each move resets the turn timer to turnTime.
	    if (message.getCode() == 315) {
	      this.waiting = false;
	      this.timeLeft = this.turnTime;
	      Object[] args = message.getParams();
	      Reply reply = (Reply)args[0];
	      Vector strings = reply.getStrings();
	      Vector numbers = reply.getInts();
	      String mover = strings.elementAt(0).toString();
	      int row = Integer.parseInt(numbers.elementAt(0).toString());
	      int col = Integer.parseInt(numbers.elementAt(1).toString());
	      // moveTo takes the column first while tiles is indexed by row first: row 3, column 5
	      // moves the cursor to 5,3 and sets tiles[3][5].
	      getBoardPiece().moveTo(col, row);
	      // mark the cell with the mover's piece
	      this.board.tiles[row][col] = mover.equals(getBoardPiece().opponentName) ? (byte) 3 : (byte) 2;
	      String next = strings.elementAt(1).toString();
	      getBoardPiece().message = next;
	      if (next.equals(GameSession.instance.userName)) {
	        setActionLabel("Đánh");
	      } else {
	        setActionLabel("");
	      }
	      return true;
	    }
	    // Round end: params are the winner, the amount won, two line endpoints as x1, y1, x2, y2,
	    // and the winner's new balance.
	    if (message.getCode() == 14) {
	      Object[] args = message.getParams();
	      String winner = args[0].toString();
	      int amount = Integer.parseInt(args[1].toString());
	      int lineX1 = Integer.parseInt(args[2].toString());
	      int lineY1 = Integer.parseInt(args[3].toString());
	      int lineX2 = Integer.parseInt(args[4].toString());
	      int lineY2 = Integer.parseInt(args[5].toString());
	      int balance = Integer.parseInt(args[6].toString());
	      findView(winner).subtitle = Random.format(balance);
	      onStateChange(6);
	      // The line sprite is given the second endpoint first.
	      LineSprite line = new LineSprite(this.board.nextId++, lineX2, lineY2, lineX1, lineY1);
	      this.board.addSprite(line);
	      // Pointing message at the local user keeps paint's countdown lookup on the local player
	      // after the round.
	      getBoardPiece().message = GameSession.instance.userName;
	      if (winner.equals(GameSession.instance.userName)) {
	        this.overlays.addElement(new TextLabel2(AppController.screenWidth / 2, AppController.screenHeight / 2,
	          AppController.screenWidth / 2, AppController.screenHeight / 2 - 40, 2000, AppController.getFont(),
	          "+" + amount));
	        showEffect(Assets.winImage, 3000);
	      } else {
	        showEffect(Assets.loseImage, 3000);
	      }
	      return true;
	    }
	    // Ready updates, one PlayerStatus per param. In state 6 the screen stays finished until
	    // key -16 dismisses it.
	    if (message.getCode() == 7) {
	      Object[] args = message.getParams();
	      for (int i = 0; i < args.length; i++) {
	        PlayerStatus status = (PlayerStatus)args[i];
	        ListItem3 item = findView(status.name);
	        item.hasSecondaryIcon = status.ready;
	        // When focusIndex is 53, a status for a syncEnabled player ends the modal wait.
	        if (this.focusIndex == 53 && item.syncEnabled) {
	          setModal(false);
	        }
	      }
	      if (this.state != 6) {
	        onStateChange(1);
	      }
	      return true;
	    }
	    return super.handleMessage(message);
	  }

	  /**
	   * Adds an ImageItem overlay given the screen centre, a point 40 pixels above it and a fixed
	   * time value of 3000.
	   */
	  private void showEffect(Image effectImage, int i) {
	    ImageItem effect = 
	      new ImageItem(AppController.screenWidth / 2, AppController.screenHeight / 2, 
	      AppController.screenWidth / 2, AppController.screenHeight / 2 - 40, 3000, 
	      effectImage);
	    this.overlays.addElement(effect);
	  }

	  /**
	   * States 5 and 6 are stored here with the soft command cleared and a new action label; every
	   * state, these two included, is then passed to Host.
	   */
	  public final void onStateChange(int newState)
	  {
	    if (newState == 5) {
	      this.state = newState;
	      setSoftCommand(null);
	      setActionLabel("Đánh");
	    } else if (newState == 6) {
	      this.state = newState;
	      setSoftCommand(null);
	      setActionLabel("Xong game");
	    }
	    super.onStateChange(newState);
	  }

	  private BoardCursor getBoardPiece() {
	    return (BoardCursor)this.board.focusSprite;
	  }

	  /**
	   * The timer runs only in state 5 while time is left: delta adds up in elapsed, and once
	   * elapsed passes 1000 one second is taken off. Updates of 400, 400 and 300 reach 1100, so
	   * timeLeft drops from 20 to 19 and elapsed keeps 100. At most one second goes per call.
	   */
	  public final void update(int delta)
	  {
	    super.update(delta);
	    if ((this.timeLeft > 0) && (this.state == 5))
	    {
	      this.elapsed += delta;
	      if (this.elapsed > 1000) {
	        this.elapsed -= 1000;
	        if (this.timeLeft > 0) {
	          this.timeLeft -= 1;
	        }
	      }
	    }
	    // The board updates on every call, whether or not the timer runs.
	    this.board.update(delta);
	  }

	  /**
	   * Key -16 in state 6 closes the finished round. During a round keys are checked in order:
	   * all are swallowed while waiting, a visible popup or open soft-key bar goes to Host, then
	   * the chat box, then the board, and anything the board ignores falls to Host.
	   */
	  public final boolean handleKey(int key)
	  {
	    if (key == -16 && this.state == 6) {
	      onStateChange(1);
	      this.started = false;
	      setupBoard();
	      return true;
	    }
	    if (this.started) {
	      if (this.waiting) {
	        return true;
	      }
	      if (this.popup != null && this.popup.isVisible()) {
	        return super.handleKey(key);
	      }
	      if (this.softKeyBar.isOpen()) {
	        return super.handleKey(key);
	      }
	      if (this.chatBox.isDismissed()) {
	        this.chatBox.handleKey(key);
	        return true;
	      }
	      if (this.board.keyPressed(key)) {
	        return true;
	      }
	      return super.handleKey(key);
	    }
	    return super.handleKey(key);
	  }

	  /**
	   * Set in the constructor; getBoardPiece casts its focusSprite, which setupBoard sets to the
	   * BoardCursor.
	   */
	  private GameRoom board;
	  /**
	   * Overwritten in the constructor before setupBoard reads it.
	   */
	  private int bottomMargin = 70;
	  private Image pieceImage;
	  private Image avatarOnImage;
	  private Image avatarOffImage;
	  /**
	   * Seconds a turn starts with; codes 8 and 315 copy it into timeLeft.
	   */
	  private int turnTime = 20;
	}
