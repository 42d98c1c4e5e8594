package unnamed;

/** A catalogue outfit item: id, kind name ("ao", "toc", "quan", "kinh", "rau"), gender, sprite image id, price, description, parent id. */
public final class ChannelInfo {
    private int id;
    private String name;
    private int gender;
    private int imageId;
    private int price;
    private String description;
    private int parentId;

    /**
     * The values follow ChannelData's fields 1 to 7 in order, with ChannelData's kind passed as
     * gender. Nothing here is checked or defaulted.
     */
    public ChannelInfo(int id, String name, int gender, int imageId, int price, String description, int parentId) {
        this.id = id;
        this.name = name;
        this.gender = gender;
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

    public final int getGender() {
        return gender;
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
}
