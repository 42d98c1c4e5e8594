/*
 * Holds the image layers of a composed figure and draws them in a fixed stack, plain or mirrored.
 * Separately, its static helpers count how many bytes values take in a tag-plus-value encoding,
 * delegating tag, varint, 64-bit and string sizes to ProtoEncoder. sizeOfRepeated builds on the
 * single-value helpers and sizes each element of a Vector as its own tagged field.
 */
package unnamed;

import java.util.Vector;

public class LayeredSprite {
    public ImageTiles head;
    public ImageTiles face;
    public ImageTiles hair;
    public ImageTiles glasses;
    public ImageTiles beard;
    /**
     * faceVisible gates the face and every accessory; accessoriesHidden only matters while the
     * face is drawn.
     */
    public boolean faceVisible = true;
    public boolean accessoriesHidden = false;
 
    public LayeredSprite(ImageTiles head, ImageTiles face, ImageTiles hair) {        
        this.head = head;
        this.face = face;
        this.hair = hair;
    }

    /**
     * Layers go bottom to top: head, face, glasses, beard, then hair, so hair always lands over
     * the rest. head and hair, and face while faceVisible, have no null check and must be set;
     * glasses and beard are optional.
     */
    public final void draw(GraphicsContext g, int x, int y, boolean mirror) {
        // when set, every layer is drawn with transform 2 and its offset applied leftwards
        if(mirror) {
            g.drawRegion(head.image, 0, 0, head.image.getWidth(), head.image.getHeight(), 2, x - head.tileWidth, y + head.tileHeight, 8 | 16);
            if(faceVisible) {
                g.drawRegion(face.image, 0, 0, face.image.getWidth(), face.image.getHeight(), 2, x - face.tileWidth, y + face.tileHeight, 8 | 16);
                if(!accessoriesHidden) {
                    if(glasses != null) {
                        g.drawRegion(glasses.image, 0, 0, glasses.image.getWidth(), glasses.image.getHeight(), 2, x - glasses.tileWidth, y + glasses.tileHeight, 8 | 16);
                    }
                    if(beard != null) {
                        g.drawRegion(beard.image, 0, 0, beard.image.getWidth(), beard.image.getHeight(), 2, x - beard.tileWidth, y + beard.tileHeight, 8 | 16);
                    }
                }
            }
            g.drawRegion(hair.image, 0, 0, hair.image.getWidth(), hair.image.getHeight(), 2, x - hair.tileWidth, y + hair.tileHeight, 8 | 16);
        } else {
            // Here the offsets are added. With x 100 and a tileWidth of 5, the layer lands at x
            // 105, where the mirrored branch uses 95; both branches add tileHeight to y.
            g.drawImage(head.image, x + head.tileWidth, y + head.tileHeight, 0);
            if(faceVisible) {
                g.drawImage(face.image, x + face.tileWidth, y + face.tileHeight, 0);                            
                if(!accessoriesHidden) {
                    if(glasses != null) {
                        g.drawImage(glasses.image, x + glasses.tileWidth, y + glasses.tileHeight, 0);
                    }
                    if(beard != null) {
                        g.drawImage(beard.image, x + beard.tileWidth, y + beard.tileHeight, 0);
                    }
                }                        
            }
            g.drawImage(hair.image, x + hair.tileWidth, y + hair.tileHeight, 0);
        }
    }

    private LayeredSprite() {

    }

    /**
     * A non-negative value costs its varint length after the tag; any negative value is charged a
     * fixed 10 bytes, whatever its magnitude.
     */
    public static int sizeOfInt32(int id, int value) {

        if (value >= 0) {
            return ProtoEncoder.tagSize(id) + ProtoEncoder.varintSize(value);
        } else {
            return ProtoEncoder.tagSize(id) + 10;
        }
    }

    /**
     * A bool always costs the tag plus one byte, whether it is true or false.
     */
    public static int sizeOfBool(int id, boolean value) {
        return ProtoEncoder.tagSize(id) + 1;
    }

    /**
     * size is the payload length: a 10-byte payload costs tagSize(id) + varintSize(10) + 10.
     */
    public static int sizeOfBytes(int id, int size) {
        return ProtoEncoder.tagSize(id) + ProtoEncoder.varintSize(size) + size;
    }

    /**
     * A null Vector returns 0 before dataType is checked, but an empty Vector with an unknown
     * dataType still reaches the default and throws IllegalArgumentException. Each element must be
     * the wrapper type its case casts to, or a ClassCastException follows. The tag is counted once
     * per element, so three ints cost three tag sizes plus their value sizes.
     */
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
                // A nested message is sized like a bytes field: its getSerializedSize() result
                // plus its length prefix and tag.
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
                // Fixed width: the tag plus 4 bytes per float.
                case 5: { // float
                    for (int i = 0; i < value.size(); i++) {


                        float number = ((Float) value.elementAt(i)).floatValue();
                        size += ProtoEncoder.tagSize(id) + 4;

                    }
                }
                break;
                // Fixed width: the tag plus 8 bytes per double.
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
                        // A null entry adds nothing here, whereas a null Integer, Boolean, Long,
                        // Float, Double or nested message in the other cases throws when it is
                        // unboxed or sized.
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
