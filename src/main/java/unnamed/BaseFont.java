/*
 * Defines the measuring and drawing calls every font supplies, and builds shared text layout on
 * top of them. wrapText splits text into lines no wider than a pixel width using only stringWidth,
 * so its breaks follow the subclass's metrics. drawLines and drawLinesInRange draw such a Vector
 * of lines from the top down and return the block's height. drawLinesInRange also reads
 * AppController.screenHeight so it draws only the lines inside a vertical window.
 */
package unnamed;

import java.util.Vector;

import dalnerel.controller.AppController;

public abstract class BaseFont {
    public abstract int charWidth(char c);
    public abstract void drawChar(GraphicsContext graphicsContext, char c, int x, int y);
    public abstract void drawChar(GraphicsContext graphicsContext, char c, int x, int y, int anchor);
    public abstract void drawString(GraphicsContext graphicsContext, String str, int x, int y);
    public abstract void drawString(GraphicsContext graphicsContext, String str, int x, int y, int anchor);
    public abstract int getHeight();
    public abstract int stringWidth(String str);

    /**
     * Only space and newline separate words; tabs and all other characters count as part of a
     * word.
     */
    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\n';
    }

    /**
     * Greedy wrap: each line starts with one word and takes the following words while the
     * substring, spaces included, fits the width. Empty text gives an empty Vector, and a newline
     * ends the line and is consumed.
     */
    public final Vector wrapText(String text, int width) {
        Vector lines = new Vector();
        int i = 0;
        while (i < text.length()) {
            int lineStart = i;
            int lineEnd = i;
            while (i < text.length() && !isWhitespace(text.charAt(i))) {
                i++;
            }
            int w = stringWidth(text.substring(lineStart, i));
            // Example: width 10, every character 4 wide, word "abcd" (16). Dropping 'd' leaves 12,
            // which is still too wide. Dropping 'c' leaves 8, so the line is "ab" and the next
            // line starts at "cd".
            if (w > width) {
                // word alone is too wide: cut it character by character
                i--;
                while (true) {
                    w -= stringWidth(String.valueOf(text.charAt(i)));
                    if (w > width && i > lineStart) {
                        i--;
                    } else {
                        if (i == lineStart) {
                            i++; // not even one character fits: it takes a line of its own
                        }
                        lineEnd = i;
                        break;
                    }
                }
            } else {
                boolean newLine = false;
                while (!newLine) {
                    int wsStart = i;
                    while (i < text.length() && text.charAt(i) == ' ') {
                        i++;
                    }
                    if (i == text.length()) {
                        lineEnd = wsStart;
                        newLine = true;
                    } else {
                        switch (text.charAt(i)) {
                            case '\n':
                                i++;
                                lineEnd = wsStart;
                                newLine = true;
                                break;
                            default:
                                if (stringWidth(text.substring(lineStart, i)) > width) {
                                    lineEnd = wsStart;
                                    newLine = true;
                                    break;
                                }
                                break;
                        }
                    }
                    if (!newLine) {
                        int wsStart2 = i;
                        i++;
                        while (i < text.length() && !isWhitespace(text.charAt(i))) {
                            i++;
                        }
                        // If the next word would overflow, scanning goes back to that word so it
                        // starts the next line.
                        if (stringWidth(text.substring(lineStart, i)) > width) {
                            lineEnd = wsStart2;
                            i = wsStart2;
                            newLine = true;
                        }
                    }
                }
            }
            lines.addElement(text.substring(lineStart, lineEnd));
        }
        return lines;
    }

    /**
     * Lines are spaced lineHeight apart, and the result is n font heights plus n - 1 gaps. For
     * example, 3 lines at font height 10 and lineHeight 12 give 30 + 2 * 2 = 34. With no lines it
     * returns getHeight() - lineHeight.
     */
    public final int drawLines(GraphicsContext g, Vector lines, int x, int y, int lineHeight) {
        int cY = y;
        int drawedLines = 0;
        while (drawedLines < lines.size()) {
            drawString(g, (String) lines.elementAt(drawedLines), x, cY);
            cY += lineHeight;
            drawedLines++;
        }
        return (lines.size() * getHeight()) + ((lines.size() - 1) * (lineHeight - getHeight()));
    }

    public final int drawLinesInRange(int viewY, GraphicsContext g, Vector lines, int x, int y, int lineHeight) {
        int cY = y;
        int drawedLines = 0;
        while (drawedLines < lines.size()) {
            if ((getHeight() * drawedLines) >= viewY - (AppController.screenHeight / 2)) {
                if ((getHeight() * drawedLines) > AppController.screenHeight - viewY) {
                    break;
                }
                drawString(g, (String) lines.elementAt(drawedLines), x, cY);
                cY += lineHeight;
            }
            drawedLines++;
        }
        // Returns the same total height as drawLines, whatever was drawn.
        return (lines.size() * getHeight()) + ((lines.size() - 1) * (lineHeight - getHeight()));
    }
}
