/*
 * Exposes keyBytes, a two-byte array set once when the class loads.
 */
package unnamed;

public final class ByteKeys {
    public static final byte[] keyBytes;

    static {
        byte[] bytes = new byte[]{75, 50, 84, 80};
        byte[] bytes2 = new byte[2];
        bytes2[1] = 1;
        keyBytes = new byte[]{75, 50};
    }
}
