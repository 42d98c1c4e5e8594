/*
 * A seat widget that reveals three cards from a stored list of card indices. setValueList supplies
 * the list; nextValue shows one more slot and fillRemaining shows the rest. Both return the
 * revealed indices and call callback.setPhase(4) once the third slot is shown, with index tracking
 * the last shown slot. setValue turns a selection into the text drawn beside the name and used as
 * the caption. setStyle fills slotPositions and must come before reset, setValues or any reveal.
 */
package unnamed;

import java.util.Vector;
import dalnerel.controller.AppController;

public final class SlotChoiceView extends BaseWidget {
  /**
   * STATE_CARD draws the cards, the name and the selection text; STATE_COUNT adds count in
   * parentheses.
   */
  private static final int STATE_CARD = 2;
  private static final int STATE_COUNT = 3;
  public GameRoom2 callback;

  private Card2[] slots;

  /**
   * Formatted selection; it is empty when the value is zero or negative or the seat is focused.
   */
  private String label;

  /**
   * Last shown slot. nextValue advances it before revealing, so after reset (-1) slot 0 comes
   * next, while the 0 set at construction makes slot 1 next.
   */
  private int index;

  public int count;

  private int labelX;

  private int labelY;

  private int posX;

  private int posY;

  private int valueX;

  private int valueY;
  
  /**
   * Integer indices into Card2.cardNames; the Vector is empty until setValueList, so reveals need
   * that call first.
   */
  private Vector values;
  
  private Point[] slotPositions;
  
  public SlotChoiceView(ExtendedEntry data, GameRoom2 listener) {
    // bet becomes the selection, host becomes focused and ready becomes locked.
    this(data.name, data.avatar, data.balance, data.bet, data.style, data.host, data.ready, listener);
    this.mode = STATE_PLAYER_NAME;
  }
  
  private SlotChoiceView(String name, IntVectorPair pair, int value, int selection, int style, boolean focused, boolean locked, GameRoom2 listener) {
    super(name, pair, value, style, focused, locked, "");
    this.slots = new Card2[3];
    this.slotPositions = new Point[3];
    this.values = new Vector();
    
    this.label = "";
    this.index = 0;
    this.setValue(selection);
    
    this.callback = listener;
    this.mode = STATE_PLAYER_NAME;
    
    
  }

  /**
   * A focused seat always shows nothing because the value is forced to 0; otherwise, for example,
   * 500 goes through Random.format. The result also becomes the base caption.
   */
  public void setValue(int value) {
    if (this.focused) value = 0;
    if (value <= 0) {
      this.label = "";
    } else {
      this.label = Random.format(value);
    }
    setCaption(label);
  }
  
  /**
   * Slots become empty cards and index becomes -1, so the first nextValue shows slot 0.
   */
  public void reset() {
    this.count = 0;
    index = -1;
    
    for (int i = 0; i < 3; i++) {
      this.slots[i] = new Card2("", this.slotPositions[i].x, this.slotPositions[i].y);
    }
    
  }
  
  public void paint(GraphicsContext g) {
    if (this.mode == STATE_PLAYER_NAME) {
      paintContents(g);
    } else if (this.mode == STATE_CARD) {
      
      for (int i = 0; i < 3; i++) {
        Card2 card = this.slots[i];
        card.draw(g, false);
      }
      
      if (this.style == STYLE_BOTTOM) {
        if (this.focused) g.drawImage(Assets.focusMarker, this.posX, this.posY - 10, 17);
        smallFont.drawString(g, shortText, this.posX, this.posY, 17);
        if (!this.focused) smallFont.drawString(g, this.label, this.valueX, this.valueY, 17);
      } else if (this.style == STYLE_LEFT) {
        if (this.focused) g.drawImage(Assets.focusMarker, this.posX, this.posY - 10, 6);
        smallFont.drawString(g, shortText, this.posX, this.posY, 6);
        if (!this.focused) smallFont.drawString(g, this.label, this.valueX, this.valueY, 6);
      } else if (this.style == STYLE_RIGHT) {
        if (this.focused) g.drawImage(Assets.focusMarker, this.posX, this.posY - 10, 10);
        smallFont.drawString(g, shortText, this.posX, this.posY, 10);
        if (!this.focused) smallFont.drawString(g, this.label, this.valueX, this.valueY, 10);
      } else {
        // On the top side the marker goes 14 below the name.
        if (this.focused) g.drawImage(Assets.focusMarker, this.posX, this.posY + 14, 17);
        smallFont.drawString(g, shortText, this.posX, this.posY, 17);
        if (!this.focused) smallFont.drawString(g, this.label, this.valueX, this.valueY, 17);
      }
      
    } else if (this.mode == STATE_COUNT) {
      // Shadows the field: count 5 draws "(5)" at labelX, labelY, while this.label stays at the
      // value point.
      String label = "(" + this.count + ")";
      for (int i = 0; i < 3; i++) {
        Card2 card = this.slots[i];
        card.draw(g, false);
      }
      
      if (this.style == STYLE_BOTTOM) {
        smallFont.drawString(g, this.shortText, this.posX, this.posY, 17);
        largeFont.drawString(g, label, this.labelX, this.labelY, 17);
        if (!this.focused) smallFont.drawString(g, this.label, this.valueX, this.valueY, 17);
      } else if (this.style == STYLE_LEFT) {
        smallFont.drawString(g, this.shortText, this.posX, this.posY, 6);
        largeFont.drawString(g, label, this.labelX + 2, this.labelY, 6);
        if (!this.focused) smallFont.drawString(g, this.label, this.valueX, this.valueY, 6);
      } else if (this.style == STYLE_RIGHT) {
        smallFont.drawString(g, this.shortText, this.posX, this.posY, 10);
        largeFont.drawString(g, label, this.labelX, this.labelY, 10);
        if (!this.focused) smallFont.drawString(g, this.label, this.valueX, this.valueY, 10);
      } else {
        smallFont.drawString(g, this.shortText, this.posX, this.posY, 17);
        largeFont.drawString(g, label, this.labelX, this.labelY, 17);
        if (!this.focused) smallFont.drawString(g, this.label, this.valueX, this.valueY, 17);
      }
    }
    
  }
  
  // Places the three card slots along the side of the table given by the style.
  public void setStyle(int style) {
    super.setStyle(style);
    
    switch (this.style) {
    
    case STYLE_TOP:
      int slotsWidth = 2 * this.cellWidth + Card2.cardWidth;
      int startX = (AppController.screenWidth - slotsWidth) / 2;
      int startY = 33 - Card2.cardHeight;
      
      for (int i = 0; i < 3; i++) {
          Point p = new Point(startX + i * this.cellWidth, startY);
          this.slotPositions[i] = p;
      }
      return;
    case STYLE_RIGHT:
      int slotsHeight = 2 * this.cellHeight + Card2.cardHeight;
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
      break;
    
    }
    
  }
  
  /**
   * From index -1, index goes to 0, values[0] is shown, and a one-element Vector holding that
   * index is returned. At index 2 nothing changes and null is returned.
   */
  public Vector nextValue() {
    if (this.index < 2) {
      this.index++;
      int ref = ((Integer)this.values.elementAt(this.index)).intValue();
      setSlot(this.index, Card2.cardNames[ref]);
      Vector result = new Vector();
      result.addElement(new Integer(ref));
      // Only revealing the third slot calls setPhase(4).
      if (this.index == 2) this.callback.setPhase(4);
      return result;
    } else {
      return null;
    }
  }
  
  /**
   * After reset it reveals slots 0 to 2 and returns three indices; after one reveal, slots 1 and
   * 2. It returns null when all three are already shown.
   */
  public Vector fillRemaining() {
    if (this.index < 2) {
      Vector result = new Vector();
      for (int i = this.index + 1; i < 3; i++){
        int ref = ((Integer)this.values.elementAt(i)).intValue();
        setSlot(i, Card2.cardNames[ref]);
        result.addElement(new Integer(ref));
      }
      this.index = 2;
      if (this.index == 2) this.callback.setPhase(4);
      return result;
    }
    return null;
    
  }
  
  /**
   * Also moves index to this slot, so setValues ends with index at the last filled slot.
   */
  private void setSlot(int index, String label) {
    this.slots[index] = new Card2(label, this.slotPositions[index].x, this.slotPositions[index].y);
    this.index = index;
  }
  
  /**
   * At most three entries fit the slots; an empty Vector leaves index at -1 and the cards
   * untouched.
   */
  public void setValues(Vector values) {
    this.index = values.size() - 1;
    for(int i = 0; i < values.size(); i++) {
      int ref = ((Integer)values.elementAt(i)).intValue();
      setSlot(i, Card2.cardNames[ref]);
    }
  }
  
  /**
   * Keeps the reference itself, so later changes to the Vector are seen by nextValue and
   * fillRemaining.
   */
  public void setValueList(Vector values) {
    this.values = values;
  }

  /**
   * Uses the same points as the score view, except that labelX/Y hold the count under the name and
   * valueX/Y the selection above it on the top, right and left sides.
   */
  protected void layout() {
    super.layout();
    switch (style) {
    case STYLE_TOP:
    {
      posX = AppController.screenWidth / 2;
      posY = 33 + smallFont.getHeight() + 3;
      labelX = posX;
      labelY = posY + smallFont.getHeight() + 2;

      valueX = AppController.screenWidth / 2;
      valueY = posY - smallFont.getHeight() - 2
              ;
      return;
    }

    case STYLE_RIGHT:
    {
      // The name sits 5 left of the right card column.
      posX = AppController.screenWidth
              - (Card2.cardWidth
              + 3
              + 2);
      posY = (AppController.screenHeight - Assets.bottomBarHeight) / 2;
      labelX = posX;
      labelY = posY + smallFont.getHeight() + 2;

      valueX = posX;
      valueY = (AppController.screenHeight - Assets.bottomBarHeight) / 2 - smallFont.getHeight()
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
      labelX = posX;
      // On the bottom both texts go above the name: the count one line up, the selection two lines
      // up.
      labelY = posY - smallFont.getHeight() - 2;

      valueX = AppController.screenWidth / 2;
      valueY = posY - 2*smallFont.getHeight();
      return;
    }
    
    case STYLE_LEFT:
    {
      posX = 0
              + Card2.cardWidth
              + 3;
      posY = (AppController.screenHeight - Assets.bottomBarHeight) / 2;

      // The count sits 4 left of the name, which is 3 right of the left card column.
      labelX = posX - 4;
      labelY = posY + smallFont.getHeight() + 2;

      valueX = posX;
      valueY = (AppController.screenHeight - Assets.bottomBarHeight) / 2 - smallFont.getHeight()
              - 2;
      break;
    }
    }
  } 
}
