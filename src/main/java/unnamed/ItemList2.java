/*
 * A soft-key bar. handleKey routes keys to either an open menu or the two soft commands, and paint
 * draws the key labels plus the menu box while it is open. Any choice goes through choose, which
 * closes the menu and passes the command in a ValueHolder to the listeners. With no listeners it
 * goes to the screen shown. A menu opens only when it has at least one command, and while open it
 * takes every key.
 */
package unnamed;

import java.util.Vector;

import dalnerel.controller.AppController;

/**
 * The soft-key bar of a screen: a command or a menu on the left key, a command on the right key. Choosing one
 * tells the listeners with onValue(new ValueHolder(command)).
 */
public final class ItemList2 {
    public boolean enabled;
    /** Whether the bar takes keys. */
    public boolean active = true;
    public boolean visible = true;
    /**
     * True only while the menu box is shown; addMenu, removeMenu and each choice reset it.
     */
    private boolean open;

    private ActionCommand leftCommand;
    private ActionCommand rightCommand;
    private PopupMenu menu;
    private int selected;
    private final Vector listeners = new Vector();

    public final void setLeftCommand(ActionCommand command) {
        leftCommand = command;
    }

    public final void setRightCommand(ActionCommand command) {
        rightCommand = command;
    }

    public final void addMenu(PopupMenu menu) {
        this.menu = menu;
        open = false;
    }

    /**
     * Clears whatever menu is set, whichever menu is passed.
     */
    public final void removeMenu(PopupMenu menu) {
        this.menu = null;
        open = false;
    }

    public final void addListener(ValueListener listener) {
        listeners.addElement(listener);
    }

    public final void setListener(ValueListener listener) {
        // Replaces all listeners with this one.
        listeners.removeAllElements();
        listeners.addElement(listener);
    }

    public final boolean isOpen() {
        return open;
    }

    /** Tells the listeners; a bar nobody listens to (an in-level menu's) tells the screen shown, as ListPanel does. */
    private void choose(Object command) {
        // Closed before listeners run, so the bar is closed when they act.
        open = false;
        ValueHolder value = new ValueHolder(command);
        // The screen shown is told only when nobody listens; otherwise only the listeners are
        // told.
        if (listeners.isEmpty()) {
            dalnerel.controller.GameLoop.getCurrentScreen().onValue(value);
        }
        for (int i = 0; i < listeners.size(); i++) {
            ((ValueListener) listeners.elementAt(i)).onValue(value);
        }
    }

    public final boolean handleKey(int key) {
        if (!active) {
            return false;
        }
        if (open) {
            int count = menu.commands.size();
            if (key == -1) {
                // Moving up wraps around: with 3 commands and selected 0, (0 + 3 - 1) % 3 gives 2.
                // Adding count keeps the value from going negative.
                selected = (selected + count - 1) % count;
            } else if (key == -2) {
                selected = (selected + 1) % count;
            } else if (key == -16 || key == -32) {
                choose(menu.commands.elementAt(selected));
            } else if (key == -64) {
                open = false;
            }
            // Every key is consumed while the menu is open, even keys that do nothing.
            return true;
        }
        // On key -32 a non-empty menu takes precedence, so the left command fires only when no
        // menu is set or it is empty.
        if (key == -32 && menu != null && menu.commands.size() > 0) {
            open = true;
            selected = 0;
            return true;
        }
        if (key == -32 && leftCommand != null) {
            choose(leftCommand);
            return true;
        }
        if (key == -64 && rightCommand != null) {
            choose(rightCommand);
            return true;
        }
        return false;
    }

    public final void paint(GraphicsContext g) {
        if (!visible) {
            return;
        }
        // The left label is "Menu" whenever a menu is set.
        String left = menu != null ? "Menu" : leftCommand != null ? leftCommand.label : "";
        AppController.drawSoftKeys(g, left, rightCommand != null ? rightCommand.label : "", false);
        if (open) {
            BaseFont font = AppController.getFont();
            int rowHeight = font.getHeight() + 4;
            int width = 0;
            for (int i = 0; i < menu.commands.size(); i++) {
                width = Math.max(width, font.stringWidth(((ActionCommand2) menu.commands.elementAt(i)).label));
            }
            // Box width is the widest label plus 16 pixels.
            width += 16;
            int height = rowHeight * menu.commands.size() + 4;
            // Places the box just above the soft-key row. With a 12-pixel font and 3 commands,
            // rows are 16 and height is 52; on a 320-pixel screen y = 320 - 12 - 6 - 52 = 250.
            int y = AppController.screenHeight - font.getHeight() - 6 - height;
            AppController.drawBox(g, 2, y, width, height);
            for (int i = 0; i < menu.commands.size(); i++) {
                if (i == selected) {
                    AppController.drawFocusFrame(g, 4, y + 2 + i * rowHeight, width - 4, rowHeight);
                }
                font.drawString(g, ((ActionCommand2) menu.commands.elementAt(i)).label, 10, y + 4 + i * rowHeight);
            }
        }
    }
}
