/*
 * Menu holding a single Lựa chọn khu entry added at construction.
 */
package unnamed;

public final class AreaSelectMenu extends ListMenu {
    public AreaSelectMenu() {
        addItem("Lựa chọn khu");
    }
}
