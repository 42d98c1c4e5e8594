package unnamed;

import java.util.Vector;

import net.norvovo.GameSession;
import dalnerel.controller.AppController;

/** The news of the moment: the announcements waiting in the session ticker, one row each (sender, text). */
public final class EventScreen extends ListSelectScreen {

    public EventScreen() {
        super("Sự kiện");
        // Reads the ticker once, when the screen is built. Each element must be a StringPair, and
        // later announcements are not shown.
        Vector rows = new Vector();
        for (int i = 0; i < GameSession.instance.pairs.size(); i++) {
            rows.addElement(new LabeledTextItem((StringPair) GameSession.instance.pairs.elementAt(i), 0, AppController.screenWidth - 30));
        }
        populateList(rows);
    }

    public final void onItemSelected(ListItem4 item) {
    }
}
