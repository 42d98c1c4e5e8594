package unnamed;

import java.util.Vector;

/** The entries of a soft-key menu, in the order they were added. */
public final class PopupMenu {
    final Vector commands = new Vector();

    public final void addCommand(ActionCommand2 command) {
        // Uses equals, so adding a command twice keeps one entry at its first place.
        if (!commands.contains(command)) {
            commands.addElement(command);
        }
    }

    public final void removeCommand(ActionCommand2 command) {
        commands.removeElement(command);
    }
}
