package unnamed;

import java.util.Vector;

import dalnerel.controller.AppController;

/** The contact lists of reply 31, one row per name: the friends (listC), then listA and listB. */
public class CardListScreen extends ListSelectScreen {

    public CardListScreen() {
        super("Bạn bè");
    }

    /**
     * Rows keep this order: friends first, then listA, then listB.
     */
    public final void setList(ListHolder holder) {
        Vector rows = new Vector();
        addNames(rows, holder.listC);
        addNames(rows, holder.listA);
        addNames(rows, holder.listB);
        populateList(rows);
    }

    /**
     * Every element of items must be an Item. Each name becomes one row, 30 pixels narrower than
     * the screen.
     */
    private static void addNames(Vector rows, Vector items) {
        for (int i = 0; i < items.size(); i++) {
            rows.addElement(new LabeledTextItem(((Item) items.elementAt(i)).getName(), 0, AppController.screenWidth - 30));
        }
    }

    public void onItemSelected(ListItem4 item) {
    }
}
