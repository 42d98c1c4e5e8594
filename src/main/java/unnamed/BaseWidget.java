/*
 * Base for a seat widget drawn at one of four table sides. It holds a player's name, an avatar
 * built from an IntVectorPair, a formatted value and a caption, and layout() turns the style into
 * screen coordinates for each of them. The constructor stores the style but does not lay out, so
 * every coordinate stays zero until setStyle runs layout(). Subclasses override layout() and
 * paint(), and in their name mode they draw through paintContents. Both fonts are statics shared
 * by all instances and taken from AppController when the class loads.
 */
package unnamed;

import dalnerel.controller.AppController;

public abstract class BaseWidget {

  /**
   * Side codes kept in style. layout() and paintContents switch on them; any other value leaves
   * the coordinates as they were and draws no caption.
   */
  public static final int STYLE_TOP = 0;
  public static final int STYLE_RIGHT = 3;
  public static final int STYLE_BOTTOM = 6;
  public static final int STYLE_LEFT = 9;

  /**
   * Mode value for which subclasses draw through paintContents; mode is a public field, set below.
   */
  protected static final int STATE_PLAYER_NAME = 1;
  
  private int baseX = -1;
  private int baseY;
  
  /**
   * Anchor for the name and value text. layout() sets it to 0 on every side except the right,
   * which takes TableScreen.rightAnchor.
   */
  public int textAnchor;
  
  /**
   * Per-side reference point written by layout(), for example half the screen width and 94 on the
   * top side.
   */
  public int centerX;
  public int centerY;
  
  /**
   * Copied from CharacterNameLabel statics at construction; lineGap spaces the caption and the
   * icon from the avatar.
   */
  protected final int lineGap;
  protected final int avatarWidth;
  
  protected int nameX;
  protected int nameY;
  
  protected int valueTextY;
  
  protected int style;
  
  private int captionX;
  private int captionY;
  
  /**
   * Built by Registry from the pair's count and values; paintContents draws it at nameX, nameY.
   */
  public CharacterNameLabel avatar;
  public String text;
  /**
   * Holds the first six characters when text is longer than seven; see the constructor.
   */
  public String shortText;
  
  public boolean highlighted;
  public boolean focused;
  public boolean enabled;
  public int cellWidth;
  public int cellHeight;
  public int mode;
  private String caption;
  protected int textX;
  protected int textY;
  private String valueText;
  protected int valueTextX;
  
  protected static BaseFont smallFont = AppController.getSmallFont();
  protected static BaseFont largeFont = AppController.getTitleFont();
  
  private int iconX;
  private int iconY;

  
  /**
   * The locked argument becomes highlighted. text must be non-null, since its length is read.
   */
  public BaseWidget(String text, IntVectorPair pair, int value, int style, boolean focused, boolean locked, String caption) {
    this.highlighted = false;
    this.focused = false;
    this.enabled = false;
    this.cellWidth = 48;
    this.cellHeight = 64;
    this.baseX = -1;
    this.valueText = "";
    this.caption = "";
    
    smallFont.getHeight();
    smallFont.stringWidth("Thang");
    this.lineGap = CharacterNameLabel.lineHeight;
    this.avatarWidth = CharacterNameLabel.avatarWidth;
    
    this.text = text;
    // Names over seven characters are cut to six: "ABCDEFGHI" becomes "ABCDEF", while "ABCDEFG" is
    // kept whole.
    if (text.length() > 7) {
      this.shortText = text.substring(0, 6);
    } else {
      this.shortText = text;
    }
    this.setValueText(value);
    this.setCaption(caption);
    this.avatar = Registry.buildAvatar(pair.count, pair.values);
    this.style = style;
    this.focused = focused;
    this.highlighted = locked;
  }

  
  /**
   * Stores the value as text through Random.format; paintContents draws it in the large font one
   * line under the name.
   */
  public final void setValueText(int value) {
    this.valueText = Random.format(value);
  }
  
  public final void setCaption(String text) {
    this.caption = text;
  }
  
  public final int getStyle() {
    return this.style;
  }
  
  /**
   * Style is stored first because layout(), which may be a subclass override, switches on it.
   */
  public void setStyle(int style) {
    this.style = style;
    this.layout();
  }
  
  /**
   * Draws the avatar, name and value, then at most one icon, with focused taking precedence over
   * highlighted, then the caption with an anchor chosen by side.
   */
  protected final void paintContents(GraphicsContext g) {
    this.avatar.drawAt(g, this.nameX, this.nameY);
    smallFont.drawString(g, this.text, this.textX, this.textY,textAnchor);
    largeFont.drawString(g, this.valueText, this.valueTextX, this.valueTextY,textAnchor);
    if (this.focused) {
      g.drawImage(Assets.focusMarker, this.iconX, this.iconY, 17);
    } else if (this.highlighted) {
      g.drawImage(Assets.highlightIcon, this.iconX, this.iconY, 17);
    }
    
    // A style outside the four sides draws no caption.
    if (style == STYLE_BOTTOM) smallFont.drawString(g, this.caption, this.captionX, this.captionY, 17);
    else if (style == STYLE_RIGHT) smallFont.drawString(g, this.caption, this.captionX, this.captionY, 10);
    else if (style == STYLE_TOP) smallFont.drawString(g, this.caption, this.captionX, this.captionY, 17);
    else if (style == STYLE_LEFT) smallFont.drawString(g, this.caption, this.captionX, this.captionY, 6);
    
  }
  
  /**
   * Each side derives its positions from a TableScreen base point. The name and the value share
   * one x, and the value always sits one small-font line below the name.
   */
  protected void layout() {
    switch(style) {
    
    case STYLE_TOP:
    {
      baseX = TableScreen.topMidX;
      baseY = TableScreen.topMargin;
      textAnchor = 0;
      
      centerX = (AppController.screenWidth) / 2;
      centerY = 94;
      
      // With an avatar 40 wide and a button 20 high, nameX = baseX - 20 + 10 = baseX - 10.
      nameX = baseX - CharacterNameLabel.avatarWidth/2 + Assets.button.getHeight()/2;
      nameY = baseY + 3;
      
      textX = valueTextX = baseX + 22 + Assets.button.getHeight()/2;
      textY = baseY + 10;

      valueTextY = textY + smallFont.getHeight();
      
      captionX = (AppController.screenWidth) / 2;
      // Caption under the avatar block, lineGap plus 18 below the base.
      captionY = baseY + lineGap + 10 + 8;
      break;
    }
    case STYLE_RIGHT:
    {
      baseX = TableScreen.rightX;
      baseY = TableScreen.rightBottomY;
      textAnchor = TableScreen.rightAnchor;
      
      centerX = (AppController.screenWidth) - 34 -10;
      centerY = (AppController.screenHeight - Assets.bottomBarHeight) / 2;
      
      // Avatar ends 5 pixels left of the base, with its vertical middle on the button's middle.
      nameX = baseX - 5 - CharacterNameLabel.avatarWidth;
      nameY = baseY + Assets.button.getHeight()/2 - CharacterNameLabel.lineHeight/2;
      
      textX = valueTextX = baseX;
      textY = baseY + 22 + Assets.button.getHeight()/2;

      valueTextY = textY + smallFont.getHeight();
      
      captionX = (AppController.screenWidth) - avatarWidth - 10 - 3;
      captionY = (AppController.screenHeight - Assets.bottomBarHeight) / 2;
      break;
    }

    case STYLE_BOTTOM:
    {
      baseX = TableScreen.leftMidX;
      baseY = TableScreen.leftBottomY;
      textAnchor = 0;
      
      centerX = (AppController.screenWidth) / 2;
      centerY = (AppController.screenHeight) - 34;
      
      nameX = baseX - CharacterNameLabel.avatarWidth/2 + Assets.button.getHeight()/2;
      nameY = baseY;
      
      textX = valueTextX = baseX + 22 + Assets.button.getHeight()/2;
      // Name text sits 2 above the base, higher than on the top side.
      textY = baseY + 10 - 12;

      valueTextY = textY + smallFont.getHeight();
      
      captionX = (AppController.screenWidth) / 2;
      // Caption sits above the bottom bar, lineGap plus 18 up from it.
      captionY = (AppController.screenHeight) - Assets.bottomBarHeight - lineGap - 10 - 8;
      break;
    }

    case STYLE_LEFT:
    {
      baseX = TableScreen.boxX;
      baseY = TableScreen.centerBottomY;
      textAnchor = 0;
      
      centerX = 44;
      centerY = (AppController.screenHeight - Assets.bottomBarHeight) / 2;
      
      nameX = baseX;
      nameY = baseY + Assets.button.getHeight()/2 - CharacterNameLabel.lineHeight/2;
      
      textX = valueTextX = baseX;
      textY = baseY + 22 + Assets.button.getHeight()/2;

      valueTextY = textY + smallFont.getHeight();
      
      // Mirror of the right side: the caption starts avatarWidth + 13 from the left edge.
      captionX = avatarWidth + 10 + 3;
      captionY = (AppController.screenHeight - Assets.bottomBarHeight) / 2;
      break;
    }

    default:
    {

      // An unknown style keeps the old coordinates; the icon below is still recomputed from them.
      break;
    }
    }
    
    // Only the top seat shows its icon below the name.
    if (style == STYLE_TOP) {
      iconX = nameX + 16;
      iconY = nameY + lineGap;
    } else {
      // Other sides put the icon 23 above the avatar's y, with the same 16 offset in x.
      iconX = nameX + 16;
      iconY = nameY - 23;
    }
  }

  /**
   * Subclasses draw according to mode.
   */
  public abstract void paint(GraphicsContext g);

}
