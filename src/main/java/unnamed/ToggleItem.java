package unnamed;

public final class ToggleItem extends BaseEntry {
    public boolean checked = false;                                                                              // sets the state to unchecked
    
    public ToggleItem(String title, int labelColor, String name, int id, boolean friendsCanEnter, boolean isSender, boolean adminCan) {  // constructor
        super(title, labelColor, name, id, friendsCanEnter, isSender, adminCan);                                             // calls the super constructor
    }
}
