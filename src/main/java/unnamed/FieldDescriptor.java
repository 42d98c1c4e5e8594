/*
 * Holds a name, player cap, active flag and RoomSettings; the only constructor sets all four,
 * overriding the field defaults.
 */
package unnamed;

public final class FieldDescriptor {

    public String name;
    public boolean active       = false;
    public int maxPlayers   = -1;
    public RoomSettings settings   = null;
    
    public FieldDescriptor(String name, int maxPlayers, boolean active, RoomSettings settings) {
        this.name = name;
        this.active = active;
        this.maxPlayers = maxPlayers;
        this.settings = settings;
    }

}
