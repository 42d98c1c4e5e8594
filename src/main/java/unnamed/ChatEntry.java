package unnamed;

public final class ChatEntry
{
    public ChatEntry(int slotId, int level, int animationId, String name, ImageTiles t)
    {
        this.slotId = slotId;
        this.level = level;
        title = name;
        emote = t;
    }

    public int slotId;
    public int level;
    public String title;
    public ImageTiles emote;
}
