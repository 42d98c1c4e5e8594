/*
 * One message type serves both uses. Room and shop fields share one field numbering, 1 to 12.
 * writeTo writes all twelve fields every time, defaults and empty strings included. parse fills
 * only the fields present.
 */
package unnamed;

/**
 * An item the server lists: a lobby room (id, name, players value/maxValue, group, minCoins, stake unit and max)
 * or a shop item of the catalogue (id, name, price, quantity, description, imageId).
 */
public final class ItemData extends ProtoMessage {
    public int id;
    public String name = "";
    public int value;
    public int maxValue;
    public String group = "";
    public int minCoins;
    public int unit;
    /** Highest stake offered; no cap unless the server says. */
    public int max = Integer.MAX_VALUE;
    public int price;
    public int quantity;
    public String description = "";
    public int imageId;

    /**
     * Sets only the room fields. price, quantity, description and imageId stay 0, 0, "" and 0, and
     * max stays at Integer.MAX_VALUE.
     */
    public ItemData(int id, String name, int value, int maxValue, String group, int minCoins, int unit) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.maxValue = maxValue;
        this.group = group;
        this.minCoins = minCoins;
        this.unit = unit;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final int getPrice() {
        return price;
    }

    public final int getQuantity() {
        return quantity;
    }

    public final String getDescription() {
        return description;
    }

    public final int getImageId() {
        return imageId;
    }

    public final int getSerializedSize() {
        // Measures by serializing the whole message.
        return toByteArray().length;
    }

    public final void writeTo(CodedOutput out) {
        out.writeInt32(1, id);
        out.writeString(2, name);
        out.writeInt32(3, price);
        out.writeInt32(4, quantity);
        out.writeString(5, description);
        out.writeInt32(6, imageId);
        out.writeInt32(7, value);
        out.writeInt32(8, maxValue);
        out.writeString(9, group);
        out.writeInt32(10, minCoins);
        out.writeInt32(11, unit);
        out.writeInt32(12, max);
    }

    public static ItemData parse(byte[] body) {
        // Starting from defaults means an absent field keeps "", 0, or Integer.MAX_VALUE for max.
        // A field sent twice keeps its last value.
        ItemData d = new ItemData(0, "", 0, 0, "", 0, 0);
        CodedInput in = new CodedInput(body);
        for (int f; (f = in.readFieldNumber()) != 0;) {
            switch (f) {
                case 1: d.id = in.readInt32(); break;
                case 2: d.name = in.readString(); break;
                case 3: d.price = in.readInt32(); break;
                case 4: d.quantity = in.readInt32(); break;
                case 5: d.description = in.readString(); break;
                case 6: d.imageId = in.readInt32(); break;
                case 7: d.value = in.readInt32(); break;
                case 8: d.maxValue = in.readInt32(); break;
                case 9: d.group = in.readString(); break;
                case 10: d.minCoins = in.readInt32(); break;
                case 11: d.unit = in.readInt32(); break;
                case 12: d.max = in.readInt32(); break;
                // Unknown field numbers are skipped, so newer replies still parse.
                default: in.skipField();
            }
        }
        return d;
    }
}
