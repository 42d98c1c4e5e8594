/*
 * A seat widget that chooses what to draw by mode. The name mode uses the base paintContents. The
 * score and folded modes draw three card slots with the short name, a title, and either the score
 * or a fixed folded text. The slot mode draws the cards with a subtitle. setStyle fills
 * slotPositions and layout() the text positions per side, so setStyle must run before reset or
 * setValues build cards. While the seat is active, tick and setActive make the name blink in the
 * large font.
 */
package unnamed;

import java.util.Vector;
import dalnerel.controller.AppController;

public final class ScoreSlotView extends BaseWidget {
  /**
   * Mode values beside the inherited STATE_PLAYER_NAME; mode is a public field of BaseWidget.
   */
  private static final int STATE_SCORE = 2;
  private static final int STATE_FOLDED = 3;
  private static final int STATE_SLOT = 4;

  public GameRoomScreen listener;
  private boolean active;

  /**
   * Three cards drawn in every card mode; each must be non-null before painting, which reset
   * provides.
   */
  private Card2[] slots;

  public String title;

  public int count;

  /**
   * Sum built by addScore and replaced by setBet; the score mode shows it as a number.
   */
  private int score;

  private int valueX;

  private int valueY;

  private int posX;

  private int posY;

  public String subtitle;

  private int labelX;

  private int labelY;

  /**
   * Blink timer: elapsed is the time since the last toggle, flashes the toggles done, and blinkOn
   * whether the large name shows.
   */
  private int elapsed;

  private int flashes;

  private boolean blinkOn;
  
  /**
   * One point per slot, filled by setStyle and null until then.
   */
  private Point[] slotPositions;
  
  /**
   * Adds to the running score; for example, 100 followed by addScore(50) gives 150.
   */
  public void addScore(int value) {
    this.score += value;
  }

  /**
   * Overwrites the score instead of adding to it.
   */
  public void setBet(int value) {
    this.score = value;
  }
  
  /**
   * Clears count, activity and score and puts an empty-name card in each slot at its position.
   * setStyle must have run first, or the slotPositions entries are null.
   */
  public void reset() {
    this.count = 0;
    this.active = false;
    score = 0;
    
    for (int i = 0; i < 3; i++) {
      this.slots[i] = new Card2("", slotPositions[i].x, slotPositions[i].y);
    }
    
  }

  public ScoreSlotView(ToggleItem data, GameRoomScreen listener) {
    // host becomes focused and ready becomes highlighted; the style is stored but not laid out.
    this(data.name, data.avatar, data.balance, data.style, data.host, data.ready, data.playing, listener);
    this.mode = STATE_PLAYER_NAME;
  }
  
  private ScoreSlotView(String name, IntVectorPair pair, int value, int style, boolean focused, boolean highlighted, boolean disabled, GameRoomScreen listener) {
    super(name, pair, value, style, focused, highlighted, "");
    this.active = false;
    this.title = "";
    this.elapsed = 0;
    this.flashes = 0;
    this.blinkOn = false;
    this.count = 0;
    this.subtitle = "";
    
    this.slots = new Card2[3];
    this.slotPositions = new Point[3];

    this.listener = listener;
    this.mode = STATE_PLAYER_NAME;
  }
  
 
  
  public void paint(GraphicsContext g) {
    if (this.mode == STATE_PLAYER_NAME) {
      paintContents(g);
    } else if (this.mode == STATE_SCORE || this.mode == STATE_FOLDED) {

      for (int i = 0; i < 3; i++) {

        Card2 card = this.slots[i];
        card.draw(g, false);
      }

      // On every side: a marker when focused; while active, the name in the large font on blink-on
      // phases only, otherwise in the small font; the title only when not focused.
      if (style == STYLE_BOTTOM) {
        if (this.focused) {
          g.drawImage(Assets.focusMarker, this.posX, this.posY - 10, 17);
        }
        if (this.active) {
          if (this.blinkOn) {
            largeFont.drawString(g, this.shortText, this.posX, this.posY, 17);
          }
        } else {
          smallFont.drawString(g, this.shortText, this.posX, this.posY, 17);
        }
        if (!this.focused) {
          smallFont.drawString(g, this.title, this.labelX, this.labelY, 17);
        }
      } else if (this.style == STYLE_LEFT) {
        if (this.focused) {
          g.drawImage(Assets.focusMarker, this.posX, this.posY - 10, 6);
        }
        if (this.active) {
          if (this.blinkOn) {
            largeFont.drawString(g, this.shortText, this.posX, this.posY, 6);
          }
        } else {
          smallFont.drawString(g, this.shortText, this.posX, this.posY, 6);
        }
        if (!this.focused) {
          smallFont.drawString(g, this.title, this.labelX, this.labelY, 6);
        }
      } else if (this.style == STYLE_RIGHT) {
        if (this.focused) {
          g.drawImage(Assets.focusMarker, this.posX, this.posY - 10, 10);
        }
        if (this.active) {
          if (this.blinkOn) {
            largeFont.drawString(g, this.shortText, this.posX, this.posY, 10);
          }
        } else {
          smallFont.drawString(g, this.shortText, this.posX, this.posY, 10);
        }
        if (!this.focused) {
          smallFont.drawString(g, this.title, this.labelX, this.labelY, 10);
        }
      } else {
        // On the top side the marker goes 14 below the name instead of 10 above.
        if (this.focused) {
          g.drawImage(Assets.focusMarker, this.posX, this.posY + 14, 17);
        }
        if (this.active) {
          if (this.blinkOn) {
            largeFont.drawString(g, this.shortText, this.posX, this.posY, 17);
          }
        } else {
          smallFont.drawString(g, this.shortText, this.posX, this.posY, 17);
        }
        if (!this.focused) {
          smallFont.drawString(g, this.title, this.labelX, this.labelY, 17);
        }
      }

      // The score mode shows the number, for example 250 gives "250"; the folded mode shows the
      // fixed text.
      String label = "";
      if (this.mode == STATE_FOLDED) {
        label = "Úp bỏ";
      } else if (this.mode == STATE_SCORE) {
        label = "" + score;
      }

      // Per-side nudges: 6 up on the bottom, 2 right on the left, 5 down on the top.
      if (this.style == STYLE_BOTTOM) {
        largeFont.drawString(g, label, this.valueX, this.valueY - 6, 17);
      } else if (this.style == STYLE_LEFT) {
        largeFont.drawString(g, label, this.valueX + 2, this.valueY, 6);
      } else if (this.style == STYLE_RIGHT) {
        largeFont.drawString(g, label, this.valueX, this.valueY, 10);
      } else {
        largeFont.drawString(g, label, this.valueX, this.valueY + 5, 17);
      }

    } else if (this.mode == STATE_SLOT) {

      for (int i = 0; i < 3; i++) {
        Card2 card = this.slots[i];
        card.draw(g, false);
      }

      // The slot mode always draws the name small and the subtitle in the large font at the value
      // point.
      if (this.style == STYLE_BOTTOM) {
        smallFont.drawString(g, this.shortText, this.posX, this.posY, 17);
        largeFont.drawString(g, this.subtitle, this.valueX, this.valueY, 17);
        if (!this.focused) {
          smallFont.drawString(g, this.title, this.labelX, this.labelY, 17);
        }

      } else if (this.style == STYLE_LEFT) {
        smallFont.drawString(g, this.shortText, this.posX, this.posY, 6);
        largeFont.drawString(g, this.subtitle, this.valueX + 2, this.valueY, 6);
        if (!this.focused) {
          smallFont.drawString(g, this.title, this.labelX, this.labelY, 6);
        }

      } else if (this.style == STYLE_RIGHT) {
        smallFont.drawString(g, this.shortText, this.posX, this.posY, 10);
        largeFont.drawString(g, this.subtitle, this.valueX, this.valueY, 10);
        if (!this.focused) {
          smallFont.drawString(g, this.title, this.labelX, this.labelY, 10);
        }

      } else {
        smallFont.drawString(g, this.shortText, this.posX, this.posY, 17);
        largeFont.drawString(g, this.subtitle, this.valueX, this.valueY, 17);
        if (!this.focused) {
          smallFont.drawString(g, this.title, this.labelX, this.labelY, 17);
        }
      }

    }
  }
  
  // Places the three card slots along the side of the table given by the style.
  public void setStyle(int style) {
    super.setStyle(style);
    
    switch (this.style) {
    
    case STYLE_TOP:
      // Three slots cellWidth apart plus the last card's full width. With cellWidth 48 and a
      // 30-wide card, slotsWidth is 126; on a 240 screen startX is 57, giving x 57, 105 and 153,
      // with 57 left on each side.
      int slotsWidth = 2 * this.cellWidth + Card2.cardWidth;
      int startX = (AppController.screenWidth - slotsWidth) / 2;
      // Cards end at y 33, the line that layout() puts the name one font height plus 3 below.
      int startY = 33 - Card2.cardHeight;
      
      for (int i = 0; i < 3; i++) {
          Point p = new Point(startX + i * this.cellWidth, startY);
          this.slotPositions[i] = p;
      }
      return;
    case STYLE_RIGHT:
      // Vertical version: with cellHeight 64, the slots are 64 apart in a column centred above the
      // bottom bar.
      int slotsHeight = 2 * this.cellHeight + Card2.cardHeight;
      // Cards sit flush with the right screen edge.
      startX = AppController.screenWidth - Card2.cardWidth;
      startY = (AppController.screenHeight - Assets.bottomBarHeight - slotsHeight) / 2;
      
      for (int i = 0; i < 3; i++) {
        Point p = new Point(startX, startY + i * this.cellHeight);
        this.slotPositions[i] = p;
      }
      return;
    case STYLE_BOTTOM:
      slotsWidth = 2 * this.cellWidth + Card2.cardWidth;
      startX = (AppController.screenWidth - slotsWidth) / 2;
      // Cards start 33 above the bottom bar, matching the 33 that layout() uses to place the name
      // above them.
      startY = AppController.screenHeight - Assets.bottomBarHeight - 33;
      
      for (int i = 0; i < 3; i++) {
          Point p = new Point(startX + i * this.cellWidth, startY);
          this.slotPositions[i] = p;
      }
      return;
    case STYLE_LEFT:
      slotsHeight = 2 * this.cellHeight + Card2.cardHeight;
      startX = 0;
      startY = (AppController.screenHeight - Assets.bottomBarHeight - slotsHeight) / 2;
      
      for (int i = 0; i < 3; i++) {
        Point p = new Point(startX, startY + i * this.cellHeight);
        this.slotPositions[i] = p;
      }
      // An unknown style leaves slotPositions unchanged.
      break;
    
    }
    
  }
  
  /**
   * Only a change from false to true restarts the six-toggle blink; elapsed and blinkOn carry
   * over.
   */
  public void setActive(boolean value) {
    if ((value) && (this.active != value)) {
      this.flashes = 0;
    }
    this.active = value;
  }

  /**
   * Maps -1, 1000, 2000 and 3000 to fixed labels; any other value is wrapped as it is, for example
   * 7 gives "(7)".
   */
  public static String stateLabel(int state) {
    String result;
    switch (state) {
      case -1:
        result = "(Úp bỏ)";
        break;
      case 2000:
        result = "(Liêng)";
        break;
      case 1000:
        result = "(Ảnh)";
        break;
      case 3000:
        result = "(Sáp)";
        break;
      default:
        result = "(" + state + ")";
    }
    return result;
  }

  /**
   * Takes Integer indices into Card2.cardNames. A null Vector or more than three entries changes
   * nothing, and fewer entries fill only the leading slots, leaving the rest as they were.
   */
  public void setValues(Vector slots) {
    if ((slots != null) && (slots.size() <= 3)) {
      for (int i = 0; i < slots.size(); i++) {
        int index = ((Integer)slots.elementAt(i)).intValue();
        setSlot(i, Card2.cardNames[index]);
      }
    }
  }
  
  private void setSlot(int index, String label) {
    this.slots[index] = new Card2(label, slotPositions[index].x, slotPositions[index].y);
  }

  /**
   * Runs the base layout first, then sets the name, value and title points for the side; return
   * and break both end the method here.
   */
  protected void layout() {
    super.layout();
    switch (style) {
    case STYLE_TOP:
    {
      // The name sits one gap under the top cards at y 33. With a 12-high font, posY is 48, the
      // value is at 62 below and the title at 34 above.
      posX = AppController.screenWidth / 2;
      posY = 33 + smallFont.getHeight() + 3;
      valueX = posX;
      valueY = posY + smallFont.getHeight() + 2;

      labelX = AppController.screenWidth / 2;
      labelY = posY - smallFont.getHeight() - 2;
      return;
    }

    case STYLE_RIGHT:
    {
      // The name sits 5 left of the card column that starts at screenWidth - cardWidth.
      posX = AppController.screenWidth
              - (Card2.cardWidth
              + 3
              + 2);
      posY = (AppController.screenHeight - Assets.bottomBarHeight) / 2;
      valueX = posX;
      valueY = posY + smallFont.getHeight() + 2;

      labelX = posX;
      labelY = (AppController.screenHeight - Assets.bottomBarHeight) / 2 - smallFont.getHeight()
              - 2;
      break;
    }
    
    case STYLE_BOTTOM:
    {
      posX = AppController.screenWidth / 2;
      posY = AppController.screenHeight
              - (33
              + smallFont.getHeight()
              + 3
              + Assets.bottomBarHeight);
      valueX = posX;
      // On the bottom the value goes above the name and the title one more line up.
      valueY = posY - smallFont.getHeight() - 2;

      labelX = AppController.screenWidth / 2;
      labelY = posY - 2*smallFont.getHeight();
      return;
    }
    
    case STYLE_LEFT:
    {
      // The name sits 3 right of the cards at x 0; the value shifts 4 back to the left.
      posX = 0
              + Card2.cardWidth
              + 3;
      posY = (AppController.screenHeight - Assets.bottomBarHeight) / 2;

      valueX = posX - 4;
      valueY = posY + smallFont.getHeight() + 2;

      labelX = posX;
      labelY = (AppController.screenHeight - Assets.bottomBarHeight) / 2 - smallFont.getHeight()
              - 2;
      break;
    }
    }
  }

  // Toggles the name blink every 500 ms; after six toggles it stays visible.
  public void tick(int interval) {
    // elapsed must exceed 500. With interval 100 the toggle comes on the sixth call; with interval
    // 200, 600 triggers it and the extra 100 is dropped when elapsed resets to 0.
    this.elapsed += interval;
    // After six toggles blinkOn is held true, and elapsed keeps growing.
    if (this.flashes >= 6) {
      if (!this.blinkOn) {
        this.blinkOn = true;
      }
    } else if (this.elapsed > 500) {
      this.flashes += 1;
      this.elapsed = 0;
      this.blinkOn = (!this.blinkOn);
    }
  }
}
