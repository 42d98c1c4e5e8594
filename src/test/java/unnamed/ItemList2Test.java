/*
 * Builds an ItemList2 without a server. It holds a popup menu of two ActionCommand2 entries and a
 * right command, and a listener copies each chosen value into chosen. The test then drives the bar
 * with key codes alone.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ItemList2Test {
    /**
     * Set by the listener; it holds the value of the last choice made.
     */
    private Object chosen;

    /** The left key opens the menu (screens set 'enabled' false as they start), arrows move, fire chooses. */
    @Test
    public void leftKeyOpensMenuAndFireChoosesTheEntry() {
        ItemList2 bar = new ItemList2();
        PopupMenu menu = new PopupMenu();
        ActionCommand2 register = new ActionCommand2(1, "\u0110\u0103ng k\u00fd");
        menu.addCommand(new ActionCommand2(0, "K\u00ed t\u1ef1"));
        menu.addCommand(register);
        ActionCommand clear = new ActionCommand(2, "X\u00f3a");
        bar.addMenu(menu);
        bar.setRightCommand(clear);
        bar.addListener(new ValueListener() {
            public void onValue(ValueHolder value) {
                chosen = value.getValue();
            }
        });
        // Even with enabled false, the following key still opens the menu, as the next assertion
        // requires.
        bar.enabled = false;

        assertTrue(bar.handleKey(-32) && bar.isOpen());
        // One DOWN moves from the first entry to the second, register. The next key chooses it and
        // closes the menu.
        bar.handleKey(-2);
        bar.handleKey(-16);
        assertSame(register, chosen);
        assertFalse(bar.isOpen());
        // With the menu closed, this key chooses the right command directly.
        assertTrue(bar.handleKey(-64));
        assertSame(clear, chosen);
        // Unlike enabled, active set to false makes the opening key return false.
        bar.active = false;
        assertFalse(bar.handleKey(-32));
    }
}
