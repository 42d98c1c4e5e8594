/*
 * Single-line text entry dialog drawn at the bottom bar. handleKey turns key codes into edits of a
 * StringBuffer at a cursor position. draw paints the title band, option icons, case indicator, the
 * scrolled input box and the soft keys. updateBlink must be called repeatedly to blink the cursor
 * and to close the multi-tap window. The confirm keys hand a ValueHolder for this dialog to the
 * listener when the text is not blank, then empty the buffer.
 */
package unnamed;

import dalnerel.controller.AppController;

public class TextDialog
{
    /**
     * Entry scheme copied from Assets.defaultMode: in 1 each key gives one character through
     * KeyMapper.toChar, in 2 digit keys cycle through KeyMapper.charsFor; any other value ignores
     * character keys.
     */
    private int mode;

    protected  StringBuffer buffer;
    /**
     * Insertion index into buffer, kept between 0 and its length; appendText and the constructors
     * leave it at the end.
     */
    protected int cursor;
    private long blinkTime;
    private boolean cursorVisible;
    /**
     * When false, another press of the same digit key overwrites the character left of the cursor
     * instead of inserting a new one; updateBlink sets it back to true 800 ms after the last key.
     */
    private boolean insertMode;
    private long lastKeyTime;
    private boolean acceptKeys = true;

    private int baseY;

    private ValueListener listener;
    private String previousText;
    /**
     * lastKey and repeatCount record which digit key was pressed and how many times in a row, so
     * mode 2 can pick chars[repeatCount].
     */
    private int lastKey;
    private int repeatCount;
    private static boolean ignoreKeys;

    protected  int charMode;
    private boolean dismissed;
    private int status;
    private Object data;
    private String title;
    /** Button label. */
    private  String buttonText;
    /**
     * Turns on the three option icons; optionIndex (0 to 2) picks one, and optionSelected moves
     * key focus from the text to the icons.
     */
    public  boolean hasOptions;
    private int optionIndex;
    protected boolean optionSelected;

    BaseFont font;
    BaseFont smallFont;

    /**
     * Prefilled dialog with no listener, so the confirm keys leave its text untouched.
     */
    public TextDialog(String text) {
        this.buffer = new StringBuffer();
        this.cursor = 0;
        this.blinkTime = 0L;
        this.cursorVisible = true;
        this.insertMode = true;
        this.lastKeyTime = 0L;
        this.acceptKeys = true;
        // The input box's top edge sits where the bottom bar begins, and the title band is placed
        // above it.
        this.baseY = AppController.screenHeight - Assets.bottomBarHeight;
        this.lastKey = Integer.MIN_VALUE;
        this.repeatCount = 0;
        this.charMode = CharMode.LOWERCASE;
        this.dismissed = false;
        this.status = -1;
        this.data = null;
        this.font = AppController.getFont();
        this.smallFont = AppController.getSmallFont();
        this.title = "Nhập:";
        this.buttonText = "OK";
        this.hasOptions = false;
        this.optionIndex = 0;
        this.optionSelected = false;
        this.appendText(text);
        this.mode = Assets.defaultMode;
    }


    /**
     * Empty dialog that reports confirmed text to listener, with a custom title and centre
     * soft-key label.
     */
    public TextDialog(String title, String buttonText, ValueListener listener) {
        this.buffer = new StringBuffer();
        this.cursor = 0;
        this.blinkTime = 0L;
        this.cursorVisible = true;
        this.insertMode = true;
        this.lastKeyTime = 0L;
        this.acceptKeys = true;
        this.baseY = AppController.screenHeight - Assets.bottomBarHeight;
        this.lastKey = Integer.MIN_VALUE;
        this.repeatCount = 0;
        this.charMode = CharMode.LOWERCASE;
        this.dismissed = false;
        this.status = -1;
        this.data = null;
        this.font = AppController.getFont();
        this.smallFont = AppController.getSmallFont();
        this.title = "Nhập:";
        this.buttonText = "OK";
        this.hasOptions = false;
        this.optionIndex = 0;
        this.optionSelected = false;
        this.title = title;
        this.listener = listener;
        this.appendText("");
        this.buttonText = buttonText;
        this.mode = Assets.defaultMode;
    }

    /**
     * Same as the listener constructor, with hasOptions chosen by the caller.
     */
    public TextDialog(String title, String buttonText, ValueListener listener, boolean hasOptions) {
        this.buffer = new StringBuffer();
        this.cursor = 0;
        this.blinkTime = 0L;
        this.cursorVisible = true;
        this.insertMode = true;
        this.lastKeyTime = 0L;
        this.acceptKeys = true;
        this.baseY = AppController.screenHeight - Assets.bottomBarHeight;
        this.lastKey = Integer.MIN_VALUE;
        this.repeatCount = 0;
        this.charMode = CharMode.LOWERCASE;
        this.dismissed = false;
        this.status = -1;
        this.data = null;
        this.font = AppController.getFont();
        this.smallFont = AppController.getSmallFont();
        this.title = "Nhập:";
        this.buttonText = "OK";
        this.hasOptions = false;
        this.optionIndex = 0;
        this.optionSelected = false;
        this.title = title;
        this.listener = listener;
        this.appendText("");
        this.buttonText = buttonText;
        this.mode = Assets.defaultMode;
        this.hasOptions = hasOptions;
    }

    public final void setCharMode(int charMode) {
        this.charMode = charMode;
    }

    /**
     * A new buffer is made only when there is text, so clearing an empty dialog keeps the same
     * buffer object.
     */
    public final void clear() {
        if(buffer.length() > 0) {
            this.cursor = 0;
            buffer = new StringBuffer();
        }

    }

    public final void appendText(String text) {
        buffer.append(text);
        this.cursor = buffer.toString().length();
    }

    public final String getText() {
        return this.buffer.toString();
    }

    public final void setLabel(String label) {
        this.title = label;
    }

    
    /**
     * Toggles the cursor every 500 ms and ends the multi-tap overwrite window 800 ms after the
     * last key; mode 1 has no cycling keys, so insert mode is always forced on.
     */
    public final void updateBlink() {

        long now = System.currentTimeMillis();
        if(this.blinkTime + 500L < now) {
            this.cursorVisible = !this.cursorVisible;
            this.blinkTime = now;
        }

        if(!this.insertMode && this.lastKeyTime + 800L < now) {
            this.insertMode = true;
        }

        if(mode == 1) {
            this.insertMode = true;
        }
    }

    public final void dismiss() {
        this.setDismissed(true);
    }

    public final void setDismissed(boolean dismissed) {
        if(dismissed) {
            this.clear();
        }

        this.dismissed = true;
    }

    public final int getButtonIndex() {
        return this.optionIndex;
    }

    public void draw(GraphicsContext g, boolean acceptInput) { 
           int boxWidth = AppController.screenWidth - 8;
           int inputY = this.baseY;
           
           // the title bar above the input box
           int frameHeight = 20 + smallFont.getHeight() + 6 + 2;
           // The band starts small-font height plus 5 px above baseY, so its 28 px plus font
           // height overlaps the top of the input box.
           int frameY = baseY - smallFont.getHeight() - 2 - 3;
           
           g.setColor(1179648);
           g.fillRect(0, frameY, AppController.screenWidth, frameHeight);
           
           g.setColor(7929856);
           g.drawRect(0, frameY, AppController.screenWidth-1, frameHeight-1);
           
           // draw dialog title
           smallFont.drawString(g, title, 5, frameY+3);
           
           // draw option icons
           if (hasOptions) {
               int titleWidth = smallFont.stringWidth(title);
               // The highlight steps a fixed 20 px per option: with a 40 px wide title and
               // optionIndex 2 the 19 px square is drawn at x = 40 + 40 + 5 = 85.
               int optionX = titleWidth + 20*optionIndex;
               g.drawImage(Assets.optionIconLeft, titleWidth + 7, frameY + 3, 0);
               int x0 = titleWidth + (Assets.optionIconLeft.getWidth()+4);
               g.drawImage(Assets.optionIconMiddle, x0 + 7, frameY + 3, 0);
               x0 += Assets.optionIconMiddle.getWidth()+4;
               g.drawImage(Assets.optionIconRight, x0 + 7, frameY + 3, 0);
               
               // A white square shows the icons have focus; the other colour marks the chosen icon
               // while the text has focus.
               if (optionSelected) {
                   g.setColor(0xffffff);
                   g.drawRect(optionX+5, frameY, 19, 19);
               } else {
                   g.setColor(16773120);
                   g.drawRect(optionX+5, frameY, 19, 19);
               }
           }
           
           // draw current input mode (lowercase, uppercase, numeric)
           String modeS = "a";
           if (charMode == CharMode.UPPERCASE)
               modeS = "A";
           else if (charMode == CharMode.NUMERIC)
               modeS = "0-9";
           smallFont.drawString(g, modeS, AppController.screenWidth-5, frameY+3, 24);
           
           // input box border
           g.setColor(6513507);
           g.drawRect(4, inputY, boxWidth, 20);
           g.setColor(0x111111);
           g.fillRect(4+1, inputY+1, boxWidth-2, 20-2);
           
           
           // dialog input text
           int clipW = boxWidth - 9;
           
           int textX = 7;

           String str = buffer.toString();
           String strAtCursor = str;
           int pos = cursor;
           
           // Clamps the cursor so substring cannot run past the text.
           if (pos > strAtCursor.length()) {
               pos = strAtCursor.length();
           }
           
           strAtCursor = strAtCursor.substring(0, pos);
           
           int strAtCursorWidth = font.stringWidth(strAtCursor);
           
           // Scrolls so the cursor stays at the right edge: with clipW 100 and 130 px of text
           // before the cursor, textX is 7 − 30 = −23 and the cursor lands at −23 + 130 = 107.
           if (strAtCursorWidth >= clipW) {
               textX = 7 + (clipW - strAtCursorWidth);
           }
           
           inputY += 2;
           
           if(str.length() > 0) {
               // clip text to input box
               g.setClip(4, inputY, boxWidth, 20);
               
               // draw the text
               font.drawString(g, str, textX, inputY);
           }
           int cursorX = textX + strAtCursorWidth;
           
           // The cursor is hidden while the option icons have focus.
           if(!this.optionSelected) {
               g.setColor(0xffffff);
               drawCursor(g, cursorX, inputY, font.getHeight());
           }
           
           // re-set clip    
           g.setClip(0, 0, AppController.screenWidth, AppController.screenHeight);
           
           AppController.drawSoftKeysWithCenter(g, "Đóng", "Xóa", buttonText, true);
       }
    
  public final boolean isDismissed() {
        return this.dismissed;
    }



    public final void drawCursor(GraphicsContext g, int x, int y, int h) {
        if(this.cursorVisible) {
            g.drawLine(x, y, x, y + h - 1);
        }

    }

    /**
     * Deletes the character before the cursor; does nothing at the start or on empty text.
     */
    private void backspace() {
		if (buffer.length() > 0 && this.cursor > 0) {
			cursor--;
			buffer.deleteCharAt(this.cursor);
		}
    }

    /**
     * Returns true only for key -64; every other path returns false, including -8 and -4 at the
     * text ends and -32.
     */
    public final boolean handleKey(int keyCode) {
        // raw key codes mapped to characters; only used for text entry
        int key = keyCode;
        // When acceptKeys is set, these raw codes are turned into ASCII digit, '*' and '#' codes
        // for the character branch; the switch below still tests the original keyCode, so -2097152
        // reaches the option case and never the character branch.
        if(acceptKeys) {
            switch (keyCode) {
            case -1048576: key = '#'; break;
            case -524288: key = '0'; break;
            case -1024: key = '1'; break;
            case -2048: key = '2'; break;
            case -4096: key = '3'; break;
            case -8192: key = '4'; break;
            case -16384: key = '5'; break;
            case -32768: key = '6'; break;
            case -65536: key = '7'; break;
            case -131072: key = '8'; break;
            case -262144: key = '9'; break;
            case -2097152: key = '*'; break;
            }
        }
        
            switch (keyCode) {
            case -4194304:
            case -16:
            case -10:
                // Blank or whitespace-only text is not submitted; on submit, focus returns to the
                // text and the buffer is emptied after the listener runs.
                if(listener != null && !(this.buffer.toString().trim().equals(""))) {
                    ValueHolder holder = new ValueHolder(this);
                    if (hasOptions) {
                        optionSelected = false;
                    }
                    this.dismissed = false;
                    listener.onValue(holder);
                    this.clear();
                }
                break;
            // Cycles optionIndex 0, 1, 2, 0 when options exist.
            case -2097152:
                if (hasOptions) {
                    optionIndex++;
                    if (optionIndex > 2) {
                        optionIndex = 0;
                    }
                }
                break;
            case -256:
            case -128:
                if(this.cursor > 0) {
                    this.backspace();
                }
                break;
            case -64:
                this.backspace();
                return true;
            case -32:
                this.dismissed = false;
                return false;
            // With the icons focused this cycles the options forward; otherwise it moves the
            // cursor right, and at the end of the text it returns false without moving.
            case -8:
                if (optionSelected) {
                    optionIndex++;
                    if (optionIndex > 2) {
                        optionIndex = 0;
                    }
                    break;
                }
                previousText = this.buffer.toString();
                if(this.cursor == previousText.length()) {
                    if(!this.insertMode) {
                        this.insertMode = true;
                    }
                    
                    return false;
                } else if(this.cursor < previousText.length()) {
                    ++this.cursor;
                    break;
                }
                break;
            // With the icons focused this cycles backward, wrapping 0 to 2; otherwise it moves the
            // cursor left, returning false at position 0.
            case -4:
                if (optionSelected) {
                    optionIndex--;
                    if (optionIndex < 0) {
                        optionIndex = 2;
                    }
                    break;
                }
                if (this.cursor == 0)
                    return false;
                if(this.cursor > 0) {
                    --this.cursor;
                }                
                break;
            // -2 gives focus back to the text and -1 moves it to the option icons, each only when
            // options exist.
            case -2:
                if (hasOptions) {
                    optionSelected = false;
                }
                break;
			case -1:
				if (hasOptions) {
					optionSelected = true;
				}
				break;
            default:
            	// Codes still non-positive after mapping are not characters and are ignored.
            	if(key <= 0) {
    				break;
    			}
    			switch(mode) {
                case 1:
                    if (key == -128) {
                        backspace();
                        insertMode = true;
                        break;
                    } else if (key == -3) {
    					if (this.cursor > 0) {
    						this.cursor--;
    						this.insertMode = true;
    					}
    					break;
    				} else if (key == -4) {
    					if (this.cursor < buffer.length()) {
    						if (this.insertMode) {
    							this.cursor++;
    						}
    						this.insertMode = true;
    					}
    					break;
                    } else if(key != lastKey) {
                        lastKey = key;
                    }
                    
                    // The character is inserted at the cursor, or, with insert mode off, written
                    // over the character before it.
                    char ch = KeyMapper.toChar(key);
                    String current = buffer.toString();
                    if(!current.endsWith(" ") && ch != ' ') {
                        current.equals("");
                    }

                    if(this.insertMode) {
                        this.buffer.insert(this.cursor, ch);
                        ++this.cursor;
                    } else if(this.cursor > 0) {
                        this.buffer.setCharAt(this.cursor - 1, ch);
                    }

                    this.lastKeyTime = System.currentTimeMillis();
                    this.insertMode = true;
                    break;
                case 2:
                	if (key == -8) {
    					this.backspace();
    					this.insertMode = true;
    					break;
    				}
                    char[] chars;
                    // Digit codes 48 to 57 use multi-tap. A second press of the same key inside
                    // the overwrite window advances repeatCount and replaces the last character;
                    // any other key, or an expired window, starts a new character. If charsFor
                    // gives three characters, pressing the key four times shows chars[0], [1],
                    // [2], then [0] again.
                    if(key >= 48 && key <= 57) {
                        // repeated presses of the same key cycle through its characters
                        if(this.insertMode || key != this.lastKey) {
                            this.insertMode = true;
                            this.lastKey = key;
                            this.repeatCount = 0;
                        } else {
                            ++this.repeatCount;
                        }

                        if((chars = KeyMapper.charsFor(key, this.charMode, false)) != null) {
                            // repeatCount grows by one per press, so subtracting the length once
                            // is enough to wrap it.
                            if(this.repeatCount >= chars.length) {
                                this.repeatCount -= chars.length;
                            }

                            if(this.insertMode) {
                                this.buffer.insert(this.cursor, chars[this.repeatCount]);
                                ++this.cursor;
                            } else if(this.cursor > 0) {
                                this.buffer.setCharAt(this.cursor - 1, chars[this.repeatCount]);
                            }

                            this.lastKeyTime = System.currentTimeMillis();
                            // A key with a single character needs no overwrite window, so the next
                            // press inserts.
                            if(chars.length > 1) {
                                this.insertMode = false;
                            } else {
                                this.insertMode = true;
                            }
                        }
                        break;
                    
                    } else if(key != 42) {
                        if(key == -3) {
                            if(this.cursor > 0) {
                                --this.cursor;
                                this.insertMode = true;
                            }
                        } else if(key == -4) {
                            if(this.cursor < this.buffer.length()) {
                                if(this.insertMode) {
                                    ++this.cursor;
                                }

                                this.insertMode = true;
                            }
                        } else if(key == 35) {
                            if(this.charMode == CharMode.LOWERCASE) {
                                this.charMode = CharMode.UPPERCASE;
                            } else if(this.charMode == CharMode.UPPERCASE) {
                                this.charMode = CharMode.NUMERIC;
                            } else if(this.charMode == CharMode.NUMERIC) {
                                this.charMode = CharMode.LOWERCASE;
                            }
                        }
                    }
                    break;
                }
                
            }

        return false;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final Object getData() {
        return this.data;
    }
    public final void setData(Object data) {
        this.data = data;
    }

    public final void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    static {
        ignoreKeys = false;
    }
}
