package unnamed;

import java.util.Vector;

public class LayeredSprite {
    public ImageTiles body;
    public ImageTiles head;
    public ImageTiles footer;
    public ImageTiles extra;
    public ImageTiles accessory;
    public boolean headVisible = true;
    public boolean accessoriesHidden = false;
 
    public LayeredSprite(ImageTiles body, ImageTiles head, ImageTiles footer) {        
        this.body = body;
        this.head = head;
        this.footer = footer;
    }

    public final void draw(GraphicsContext g, int x, int y, boolean mirror) {
        // when set, every layer is drawn with transform 2 and its offset applied leftwards
        if(mirror) {
            g.drawRegion(body.image, 0, 0, body.image.getWidth(), body.image.getHeight(), 2, x - body.tileWidth, y + body.tileHeight, 8 | 16);
            if(headVisible) {
                g.drawRegion(head.image, 0, 0, head.image.getWidth(), head.image.getHeight(), 2, x - head.tileWidth, y + head.tileHeight, 8 | 16);
                if(!accessoriesHidden) {
                    if(extra != null) {
                        g.drawRegion(extra.image, 0, 0, extra.image.getWidth(), extra.image.getHeight(), 2, x - extra.tileWidth, y + extra.tileHeight, 8 | 16);
                    }
                    if(accessory != null) {
                        g.drawRegion(accessory.image, 0, 0, accessory.image.getWidth(), accessory.image.getHeight(), 2, x - accessory.tileWidth, y + accessory.tileHeight, 8 | 16);
                    }
                }
            }
            g.drawRegion(footer.image, 0, 0, footer.image.getWidth(), footer.image.getHeight(), 2, x - footer.tileWidth, y + footer.tileHeight, 8 | 16);
        } else {
            g.drawImage(body.image, x + body.tileWidth, y + body.tileHeight, 0);
            if(headVisible) {
                g.drawImage(head.image, x + head.tileWidth, y + head.tileHeight, 0);                            
                if(!accessoriesHidden) {
                    if(extra != null) {
                        g.drawImage(extra.image, x + extra.tileWidth, y + extra.tileHeight, 0);
                    }
                    if(accessory != null) {
                        g.drawImage(accessory.image, x + accessory.tileWidth, y + accessory.tileHeight, 0);
                    }
                }                        
            }
            g.drawImage(footer.image, x + footer.tileWidth, y + footer.tileHeight, 0);
        }
    }

    private LayeredSprite() {

    }

    public static int sizeOfInt32(int id, int value) {

        if (value >= 0) {
            return ProtoEncoder.tagSize(id) + ProtoEncoder.varintSize(value);
        } else {
            return ProtoEncoder.tagSize(id) + 10;
        }
    }

    public static int sizeOfBool(int id, boolean value) {
        return ProtoEncoder.tagSize(id) + 1;
    }

    public static int sizeOfBytes(int id, int size) {
        return ProtoEncoder.tagSize(id) + ProtoEncoder.varintSize(size) + size;
    }

    public static int sizeOfRepeated(int id, int dataType, Vector value) {
        int size = 0;
        if (value != null) {
            switch (dataType) {
                case 2: { // int32
                    for (int i = 0; i < value.size(); i++) {
                        size += sizeOfInt32(id, ((Integer) value.elementAt(i)).intValue());
                    }
                }
                break;
                case 7: { // bool
                    for (int i = 0; i < value.size(); i++) {
                        size += sizeOfBool(id, ((Boolean) value.elementAt(i)).booleanValue());
                    }
                }
                break;
                case 8: { // nested message
                    for (int i = 0; i < value.size(); i++) {
                        ProtoMessage protoMessage = ((ProtoMessage) value.elementAt(i));
                        int messageSize = protoMessage.getSerializedSize();
                        size += sizeOfBytes(id, messageSize);
                    }
                }
                break;

                case 3: { // int64
                    for (int i = 0; i < value.size(); i++) {


                        size += ProtoEncoder.longSize(id, ((Long) value.elementAt(i)).longValue());

                    }
                }
                break;
                case 5: { // float
                    for (int i = 0; i < value.size(); i++) {


                        float number = ((Float) value.elementAt(i)).floatValue();
                        size += ProtoEncoder.tagSize(id) + 4;

                    }
                }
                break;
                case 4: { // double
                    for (int i = 0; i < value.size(); i++) {


                        double number = ((Double) value.elementAt(i)).doubleValue();
                        size += ProtoEncoder.tagSize(id) + 8;

                    }
                }
                break;
                case 1: { // string
                    for (int i = 0; i < value.size(); i++) {

                        String text = (String) value.elementAt(i);
                        size += ProtoEncoder.stringSize(id, text);

                    }
                }
                break;
                case 6: { // raw bytes

                    for (int i = 0; i < value.size(); i++) {
                        ByteString bs = (ByteString) value.elementAt(i);
                        size += bs == null ? 0 : ProtoEncoder.tagSize(id) +
                                ProtoEncoder.varintSize(
                                bs.size()
                        ) + bs.size();
                    }
                }
                break;
                default:
                    throw new java.lang.IllegalArgumentException(new StringBuffer("The data type was not found, the id used was ").append(dataType).toString());
            }
        }


        return size;
    }
}
