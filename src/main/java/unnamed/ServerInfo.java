/*
 * Holds one catalogue item or owned item as values set once in the constructor and read through
 * getters.
 */
package unnamed;

/** A catalogue usable item (or an owned one): id, name, price, quantity, description, image id. */
public final class ServerInfo {
    private int id;
    private String name;
    private int price;
    private int quantity;
    private String description;
    private int imageId;

    /**
     * No checks are made, so any price, quantity or null text is stored as given.
     */
    public ServerInfo(int id, String name, int price, int quantity, String description, int imageId) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.quantity = quantity;
        this.description = description;
        this.imageId = imageId;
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
}
