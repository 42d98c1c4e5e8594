/*
 * A list entry that shows a "label : value" pair wrapped to the item width minus 20. The first
 * wrapped line is split into the label, which is drawn separately, and the text after it; the
 * remaining lines are kept in lines and drawn below. paint draws only those extra lines and a
 * separator. paintExtra draws the focus box, the label, the first-line text and the extra lines
 * from a start index.
 */
package unnamed;

import java.util.Vector;

import dalnerel.controller.AppController;

public final class LabeledTextItem extends ListItem4
{
    public StringPair item;
    public int padding = 10;
    public int offsetY;
    private BaseFont smallFont = AppController.getFont();
    public String label = "";
    private String text;
    private Vector lines;
    public BaseFont font = AppController.getFont();
    private BaseFont labelFont = AppController.getFont();
    private boolean bordered = false;
    private boolean titleOnly = false;

    public LabeledTextItem(StringPair pair, int padding, int width)
    {
        item = pair;
        this.width = width;

        // With no label the string is "--" plus the value, so the substring below, which skips
        // first.length() + 2 characters, removes exactly the "--".
        if (!item.first.equals(""))
            label = item.first + " : " + item.second;
        else
            label = "--" + item.second;
        lines = font.wrapText(label, width - 20);
        text = lines.elementAt(0).toString();
        // For first "HP" and second "10" the line "HP : 10" loses 4 characters and leaves " 10",
        // which paintExtra draws just after "HP :"; this assumes the first wrapped line is longer
        // than the label plus 2.
        text = text.substring(item.first.length() + 2, text.length());
        lines.removeElementAt(0);
    }

    public LabeledTextItem(StringPair pair, int padding, int width, boolean flag)
    {
        item = pair;
        this.width = width;
        bordered = true;

        if (!item.first.equals(""))
            label = item.first + " : " + item.second;
        else
            label = "--" + item.second;
        lines = font.wrapText(label, width - 20);
        text = lines.elementAt(0).toString();
        text = text.substring(item.first.length() + 2, text.length());
        lines.removeElementAt(0);
    }

    /**
     * A title has no label prefix, so its first wrapped line is kept whole; titleOnly later shifts
     * it 5 pixels right.
     */
    public LabeledTextItem(String title, int padding, int width)
    {
        this.width = width;
        label = title;
        item = new StringPair("", title);
        lines = font.wrapText(label, width - 20);
        text = lines.elementAt(0).toString();
        lines.removeElementAt(0);
        bordered = true;
        titleOnly = true;
    }

    /**
     * Always rebuilds with the " : " form, even for an empty label, then rewraps and recomputes
     * the height.
     */
    public final void setValue(String value)
    {
        item.second = value;
        label = item.first + " : " + item.second;
        lines = font.wrapText(label, width - 20);
        text = lines.elementAt(0).toString();
        text = text.substring(item.first.length() + 2, text.length());
        lines.removeElementAt(0);
        layout();
    }

    public final void layout()
    {
        // One line height for the first line, one per extra line, plus 4: two extra lines at 12 px
        // give 12 * 3 + 4 = 40.
        height = smallFont.getHeight() * (lines.size() + 1) + 4;
    }

    public final void paint(GraphicsContext graphics, boolean selected)
    {
        int left = padding;
        int top = y + offsetY + Assets.textTopPadding;
        font.drawLines(graphics, lines, left, top, font.getHeight());
        graphics.setColor(5912598);
        graphics.drawLine(2, y + height, width - 4, y + height);
    }

    public final void paintExtra(GraphicsContext graphics, boolean focus, int start)
    {
        int left = padding;
        int top = y + offsetY + Assets.textTopPadding;
        // A bordered item with focus gets a one-pixel outline in one colour around a fill of
        // another.
        if (bordered && focus)
        {
            graphics.setColor(10027008);
            graphics.fillRect(0, y, width, height);
            graphics.setColor(3342337);
            graphics.fillRect(1, y + 1, width - 2, height - 2);
        }

        int labelW = 0;
        if (!item.first.equals(""))
        {
            labelFont.drawString(graphics, item.first + " :", left + 3, top);
            labelW = labelFont.stringWidth(item.first + " :");
        }

        if (titleOnly)
            font.drawString(graphics, text, left + 3 + labelW + 5, top);
        else
            font.drawString(graphics, text, left + 3 + labelW, top);

        if (lines.size() > 0)
            font.drawLinesInRange(start, graphics, lines, left + 3, top + font.getHeight() + 2, font.getHeight());

        if (bordered)
        {
            graphics.setColor(5912598);
            graphics.drawLine(2, y + height, width - 4, y + height);
        }
    }
}
