package unnamed;

public final class SizedItem extends BaseEntry {
    public int width;
    public int height;
    
    public SizedItem(String title, int labelColor, String name, int id, boolean friendsCanEnter, boolean isSender, boolean adminCan, int width, int height) {
        super(title, labelColor, name, id, friendsCanEnter, isSender, adminCan);
        this.width = width;
        this.height = height;
    }
}
