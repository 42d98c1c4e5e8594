/*
 * List item showing a labelled single-line text field. paint draws the frame, the label, the case
 * indicator and the text, scrolled to keep the cursor in view, and masks the text with '*' when
 * mode is 1. handleKey edits a StringBuffer at a cursor using the same key mapping as the dialog.
 * inputMode picks one character per key (1) or multi-tap (2). updateBlink must run repeatedly to
 * blink the cursor, close the multi-tap window and end the brief display of a newly typed masked
 * character.
 */
package unnamed;

import dalnerel.controller.AppController;

public final class TextInput extends ListItem4 {

    private              String label;
    private              BaseFont font;
    
    private static boolean initialized;
    
    private             boolean               cursorVisible;
    private             boolean               insertMode;
    private             long                  lastKeyTime;
    private             int                   repeatCount;
    private             int                   lastKey;
    private             long                  blinkTime;
    /**
     * Goes false on each character key in inputMode 1 so a masked field shows the new character in
     * clear; updateBlink sets it back after 800 ms.
     */
    private             boolean               charCommitted;
    /**
     * Turns on both the raw key code mapping in handleKey and the case indicator in paint; both
     * constructors set it true.
     */
    private             boolean               accentEnabled;
    private             int                   cursor;
    /**
     * 1 masks the text with '*'; the two-argument constructor leaves it 0.
     */
    private             int                   mode; 
    
    public int charMode;
    private int inputMode;
    /**
     * Shifts the box left of the screen centre by this many pixels.
     */
    public int xOffset;
    private             boolean dirty;
    private     String     previousText;

    static {
        new Bounds(1, 5, 1, 5);
        initialized = false;
    }
    
    private StringBuffer buffer;


    public final void paint(GraphicsContext g, boolean focused) {
        // Box x is centre − xOffset − 10, and a width of 0 falls back to Assets.defaultWidth.
        int boxX = AppController.screenWidth / 2 - xOffset; 
        boxX -= 10;        
        int boxWidth = width;
        if (width == 0) {
            boxWidth = Assets.defaultWidth;
        }
        int boxY = this.y;

        g.setColor(16777215);
        AppController.drawFrame(g, boxX, boxY, boxWidth, 20);
        g.setColor(6513507);
        AppController.fillFrame(g, boxX, boxY, boxWidth, 20);
        AppController.getFont().drawString(g, this.label, boxX - 5, boxY + 2, 24);
        int clipWidth = boxWidth - 9;

        // The case indicator takes charWidth + 6 px off the text clip: with 'A' 8 px wide,
        // clipWidth becomes boxWidth − 9 − 14.
        if(accentEnabled && focused) {
            int modeChar = 97; // 'a'
            if(charMode == CharMode.UPPERCASE) {
                modeChar = 65; // 'A'
            } else if(charMode == CharMode.NUMERIC) {
                modeChar = 49; // '1'
            }

            int charWidth = AppController.getFont().charWidth('A');
            clipWidth -= charWidth + 6;
            g.setColor(6513507);
            AppController.fillFrame(g, boxX - charWidth - 6 + boxWidth, boxY + 2, charWidth + 4, 16);
            AppController.getFont().drawChar(g, (char)modeChar, boxX - charWidth - 3 + charWidth / 2 + boxWidth, boxY + 2, 17);
            g.setClip(4, this.y + 2, boxX - 10, 16);
        }

        int textX = boxX + 3;
        String text = buffer.toString();
        int pos = this.cursor;

        if(pos > text.length()) {
            pos = text.length();
        }

        String beforeCursor = text.substring(0, pos);
        String masked = "";
        int cursorOffset;
        
        // While a character is uncommitted, the one before the cursor stays visible: for "abc"
        // with the cursor at 2 the mask is "*b" + "**".substring(1) = "*b*", and with the cursor
        // at 3 it is "**c". In inputMode 1 commitment comes from charCommitted; otherwise it comes
        // from insertMode, which stays false during the multi-tap window.
        if(mode == 1) {
            boolean committed = insertMode;

            if(inputMode == 1) {
                committed = charCommitted;
            } 
            if(!committed && pos > 0) {
                // the character still being typed stays visible
                for(int i = 0; i < beforeCursor.length() - 1; ++i) {
                    masked = masked + "*";
                }

                String maskedBeforeCursor = masked + text.charAt(pos - 1);
                cursorOffset = AppController.getFont().stringWidth(maskedBeforeCursor);

                String maskedAll = "";
                for(int i = 0; i < text.length() - 1; ++i) {
                    maskedAll = maskedAll + "*";
                }

                masked = maskedBeforeCursor + maskedAll.substring(pos - 1);
            } else {
                for(int i = 0; i < beforeCursor.length(); ++i) {
                    masked = masked + "*";
                }

                cursorOffset = AppController.getFont().stringWidth(masked);
                masked = "";

                for(int i = 0; i < text.length(); ++i) {
                    masked = masked + "*";
                }
            }
        } else {
            cursorOffset = AppController.getFont().stringWidth(beforeCursor);
        }

        // Same scrolling as the dialog: text before the cursor wider than the clip shifts the text
        // left so the cursor sits at the clip's right edge.
        if(cursorOffset >= clipWidth) {
            textX += clipWidth - cursorOffset;
        }

        int textY = boxY + 2;
        g.setClip(boxX, textY, clipWidth, 20);
        if(text.length() > 0) {
            if(mode == 1) {
                AppController.getFont().drawString(g, masked, textX, textY);
            } else {
                AppController.getFont().drawString(g, text, textX, textY);
            }
        }

        int cursorX = textX + cursorOffset;
        // The cursor is drawn only when the item has focus and the blink phase is on.
        if(focused) { 
            g.setColor(0);
            int cursorHeight = AppController.getFont().getHeight();
            if(cursorVisible) {
                g.drawLine(cursorX, textY, cursorX, textY + cursorHeight - 1);
            } 
        }
        
        g.setClip(0, 0, AppController.screenWidth, AppController.screenHeight);
    }

    /**
     * Toggles the cursor every 500 ms; 800 ms after the last key it ends the multi-tap window and
     * commits a masked character in inputMode 1.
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

        if(this.inputMode == 1 && !this.charCommitted && this.lastKeyTime + 800L < now) {
            this.charCommitted = true;
        }
    }


   
    /**
     * Field with a chosen mode, where 1 gives masked entry; text is prefilled with the cursor at
     * its end.
     */
    public TextInput(String label, String text, int mode) {
        super();
        this.previousText = null;
        this.label = null;
        this.font = AppController.getFont();
        this.cursorVisible = true;
        this.insertMode = true;
        this.charCommitted = true;
        this.cursor = 0;
        this.repeatCount = 0;
        this.lastKey = Integer.MIN_VALUE;
        this.lastKeyTime = 0L;
        this.dirty = false;
        this.width = 0;
        this.xOffset = 0;
        this.charMode = CharMode.LOWERCASE;
        this.accentEnabled = true;
        this.buffer = new StringBuffer();
        this.mode = 0;
        this.blinkTime = 0L;
        this.mode = mode;
        this.appendText(text);
        this.label = label;
        this.inputMode = Assets.defaultMode;
    }

    /**
     * Unmasked field, mode 0, prefilled with the cursor at its end.
     */
    public TextInput(String label, String text) {
        super();
        this.previousText = null;
        this.label = null;
        this.font = AppController.getFont();
        this.cursorVisible = true;
        this.insertMode = true;
        this.charCommitted = true;
        this.cursor = 0;
        this.repeatCount = 0;
        this.lastKey = Integer.MIN_VALUE;
        this.lastKeyTime = 0L;
        this.dirty = false;
        this.width = 0;
        this.xOffset = 0;
        this.charMode = CharMode.LOWERCASE;
        this.accentEnabled = true;
        this.buffer = new StringBuffer();
        this.mode = 0;
        this.inputMode = Assets.defaultMode;
        this.appendText(text);
        this.label = label;
    }

    public final void setCharMode(int charMode) {
        this.charMode = charMode;
    }

    public final void layout() {
        // Height is 4 + font height + twice padding.left + padding.right: with a 14 px font and
        // padding 2 and 2 that is 4 + 14 + 4 + 2 = 24.
        this.height = 4 + font.getHeight() + (Assets.padding.left << 1) + Assets.padding.right;
    }

    public final void appendText(String text) {
        this.buffer.append(text);
        this.cursor = buffer.toString().length();
    }

    public final String getText() {
        return this.buffer.toString();
    }

    /**
     * Replaces the content and puts the cursor at its end.
     */
    public final void setText(String text) {
        this.buffer = new StringBuffer(text);
        this.cursor = buffer.toString().length();
    }

    public final void clear() {
        if(buffer.length() > 0) {
            this.cursor = 0;
            buffer = new StringBuffer();
        }

    }

    /**
     * Delegates to paint, so offset has no effect on placement.
     */
    public final void paintExtra(GraphicsContext g, boolean focused, int offset) {
        this.paint(g, focused);
    }

    public final void backspace() {
		if (buffer.length() > 0 && this.cursor > 0) {
			cursor--;
			buffer.deleteCharAt(this.cursor);
		}
    }

    /**
     * Always returns false; -32, and -8 or -4 at the text ends, return at once without edits.
     */
    public final boolean handleKey(int keycode) {
    	// map raw key codes to their characters
    	if(accentEnabled) {
    		switch (keycode) {
    		case -1048576: keycode = '#'; break;
    		case -524288: keycode = '0'; break;
    		case -1024: keycode = '1'; break;
    		case -2048: keycode = '2'; break;
    		case -4096: keycode = '3'; break;
    		case -8192: keycode = '4'; break;
    		case -16384: keycode = '5'; break;
    		case -32768: keycode = '6'; break;
    		case -65536: keycode = '7'; break;
    		case -131072: keycode = '8'; break;
    		case -262144: keycode = '9'; break;
    		case -2097152: keycode = '*'; break;
    		}
    	} 
    	
		switch (keycode) {
		// The confirm codes are consumed here without changing the text.
		case -4194304:
		case -16:
		case -10:
			break;
		case -256:
		case -128:
			if(this.cursor > 0) {
				this.backspace();
			}
			break;
		case -32:
			return false;
        // Moves the cursor right; at the end of the text it only restores insert mode.
        case -8:
            this.previousText = this.buffer.toString();
            if(this.cursor == this.previousText.length()) {
                if(!this.insertMode) {
                    this.insertMode = true;
                } 
                return false;
            } else if(this.cursor < this.previousText.length()) {
                ++this.cursor;
                break;
            } 
            break;
        case -4:
        	if (this.cursor == 0)
        		return false;
            if(this.cursor > 0) {
                --this.cursor;
            }
            break;
        default:
        	// Non-positive codes left after mapping are not characters and are ignored.
        	if(keycode <= 0) {
				break;
			}
        	
			switch (this.inputMode) {
			case 1:
				// Any character key in inputMode 1 opens the 800 ms window in which a masked field
				// shows the new character.
				charCommitted = false;
				if (keycode == -128) {
					this.backspace();
					this.insertMode = true;
					break;
				} else if (keycode == -3) {
					if (this.cursor > 0) {
						this.cursor--;
						this.insertMode = true;
					}
					break;
				} else if (keycode == -4) {
					if (this.cursor < buffer.length()) {
						if (this.insertMode) {
							this.cursor++;
						}
						this.insertMode = true;
					}
					break;
				}
				if(keycode != lastKey) {
					lastKey = keycode;
				}

                // The character from KeyMapper.toChar is inserted at the cursor, or, with insert
                // mode off, written over the character before it.
                char ch = KeyMapper.toChar(keycode);
                String current = buffer.toString();
                if(!current.endsWith(" ") && ch != ' ') {
                    current.equals("");
                }

                if(this.insertMode) {
                    this.buffer.insert(this.cursor, ch);
                    this.cursor++;
                } else if(this.cursor > 0) {
                    this.buffer.setCharAt(this.cursor - 1, ch);
                }

                this.lastKeyTime = System.currentTimeMillis();
                this.insertMode = true;
                break;

			case 2:
				if (keycode == -8) {
					this.backspace();
					this.insertMode = true;
					break;
				}

				char[] chars;

				// Multi-tap: pressing the same digit again inside the window replaces the last
				// character with the next one from charsFor, wrapping after the last, and any
				// other key starts a new character.
				if (keycode >= 48 && keycode <= 57) {
					// repeated presses of the same key cycle through its characters
					if (this.insertMode || keycode != this.lastKey) {
						this.insertMode = true;
						this.lastKey = keycode;
						this.repeatCount = 0;
					} else {
						++this.repeatCount;
					}

					chars = KeyMapper.charsFor(keycode, this.charMode, false);
					if (chars != null) {
						if (this.repeatCount >= chars.length) {
							this.repeatCount -= chars.length;
						}

						if (this.insertMode) {
							this.buffer.insert(this.cursor, chars[this.repeatCount]);
							++this.cursor;
						} else if (this.cursor > 0) {
							this.buffer.setCharAt(this.cursor - 1, chars[this.repeatCount]);
						}

						this.lastKeyTime = System.currentTimeMillis();
						// A key with a single character needs no overwrite window, so the next
						// press inserts.
						if (chars.length > 1) {
							this.insertMode = false;
						} else {
							this.insertMode = true;
						}
					}

				} else {

					// '*' (42) is ignored here, and '#' (35) rotates lower case, upper case,
					// numeric and back.
					if (keycode != 42) {
						if (keycode == -3) {
							if (this.cursor > 0) {
								--this.cursor;
								this.insertMode = true;
							}
						} else if (keycode == -4) {
							if (this.cursor < this.buffer.length()) {
								if (this.insertMode) {
									++this.cursor;
								}
								this.insertMode = true;
							}
						} else if (keycode == 35) {
							if (this.charMode == CharMode.LOWERCASE) {
								this.charMode = CharMode.UPPERCASE;
							} else if (this.charMode == CharMode.UPPERCASE) {
								this.charMode = CharMode.NUMERIC;
							} else if (this.charMode == CharMode.NUMERIC) {
								this.charMode = CharMode.LOWERCASE;
							}
						}
					}
				}


				break;
			} // end "inputMode" switch
		}
		return false;
    }
}
