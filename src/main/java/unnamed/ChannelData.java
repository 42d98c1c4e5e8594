/*
 * Seven scalar fields of one catalogue entry, encoded by writeTo as field numbers 1 to 7 in
 * declaration order and decoded by parse in any order.
 */
package unnamed;

/** An avatar item of the catalogue: id, slot name ("ao", "toc", ...), gender kind, image, price, text, parent. */
public final class ChannelData extends ProtoMessage {
    public int id;
    public String name = "";
    public int kind;
    public int imageId;
    public int price;
    public String description = "";
    public int parentId;

    public ChannelData(int id, String name, int kind, int imageId, int price, String description, int parentId) {
        this.id = id;
        this.name = name;
        this.kind = kind;
        this.imageId = imageId;
        this.price = price;
        this.description = description;
        this.parentId = parentId;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final int getKind() {
        return kind;
    }

    public final int getImageId() {
        return imageId;
    }

    public final int getPrice() {
        return price;
    }

    public final String getDescription() {
        return description;
    }

    public final int getParentId() {
        return parentId;
    }

    /**
     * Encodes the message to measure it, so the size always matches what writeTo emits.
     */
    public final int getSerializedSize() {
        return toByteArray().length;
    }

    /**
     * Writes all seven fields unconditionally, zeros and empty strings included, so every encoding
     * carries each tag.
     */
    public final void writeTo(CodedOutput out) {
        out.writeInt32(1, id);
        out.writeString(2, name);
        out.writeInt32(3, kind);
        out.writeInt32(4, imageId);
        out.writeInt32(5, price);
        out.writeString(6, description);
        out.writeInt32(7, parentId);
    }

    public static ChannelData parse(byte[] body) {
        // Starts from zeros and empty strings so fields absent from the input keep those defaults;
        // a field repeated in the input overwrites the earlier value.
        ChannelData c = new ChannelData(0, "", 0, 0, 0, "", 0);
        CodedInput in = new CodedInput(body);
        for (int f; (f = in.readFieldNumber()) != 0;) {
            switch (f) {
                case 1: c.id = in.readInt32(); break;
                case 2: c.name = in.readString(); break;
                case 3: c.kind = in.readInt32(); break;
                case 4: c.imageId = in.readInt32(); break;
                case 5: c.price = in.readInt32(); break;
                case 6: c.description = in.readString(); break;
                case 7: c.parentId = in.readInt32(); break;
                // Unknown field numbers are skipped by their wire type, so later known fields are
                // still read.
                default: in.skipField();
            }
        }
        return c;
    }
}
