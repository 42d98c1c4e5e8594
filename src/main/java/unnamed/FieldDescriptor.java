package unnamed;

public final class FieldDescriptor {

    public String name;
    public boolean required     = false;
    public int tag          = -1;
    public RoomSettings type       = null;
    
    public FieldDescriptor(String name, int tag, boolean required, RoomSettings type) {
        this.name = name;
        this.required = required;
        this.tag = tag;
        this.type = type;
    }

}
