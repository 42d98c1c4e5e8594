/*
 * Holds a slot id, level, title and sprite; the name argument is stored as the title.
 */
package unnamed;

public final class ChatEntry
{
    public ChatEntry(int slotId, int level, int slot, String name, ImageTiles sprite)
    {
        this.slotId = slotId;
        this.level = level;
        title = name;
        this.sprite = sprite;
    }

    public int slotId;
    public int level;
    public String title;
    public ImageTiles sprite;
}
