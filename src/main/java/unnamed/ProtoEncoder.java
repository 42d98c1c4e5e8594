/*
 * Computes how many bytes proto2 wire fields take, as the sum of tag, length prefix and payload
 * sizes, without encoding anything.
 */
package unnamed;

/** Encoded-size helpers for proto2 fields (tags, varints, strings). */
public final class ProtoEncoder {
    private ProtoEncoder() {
    }

    public static int tagSize(int fieldNumber) {
        // The tag is the field number shifted left three bits to leave room for the wire type.
        // Field 16 gives 128, which needs 2 bytes.
        return varintSize(fieldNumber << 3);
    }

    /** Bytes of an unsigned 32-bit varint. */
    public static int varintSize(int value) {
        // Each check tests whether all bits above the next 7-bit group are clear. 300 has bits
        // above bit 6 but none above bit 13, so it takes 2 bytes. Negative ints have the top bit
        // set and take 5.
        if ((value & (0xffffffff << 7)) == 0) return 1;
        if ((value & (0xffffffff << 14)) == 0) return 2;
        if ((value & (0xffffffff << 21)) == 0) return 3;
        if ((value & (0xffffffff << 28)) == 0) return 4;
        return 5;
    }

    public static int varintSize(long value) {
        int n = 1;
        // The loop counts 7-bit groups with an unsigned shift, so a negative long stops after 10
        // bytes.
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            n++;
        }
        return n;
    }

    public static int longSize(int fieldNumber, long value) {
        return tagSize(fieldNumber) + varintSize(value);
    }

    /** Number of bytes of s in UTF-8. */
    public static int utf8Length(String s) {
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 0x80) {
                n += 1;
            } else if (c < 0x800) {
                n += 2;
            } else if (c >= 0xD800 && c <= 0xDBFF && i + 1 < s.length()) {
                n += 4;
                i++;
            } else {
                n += 3;
            }
        }
        return n;
    }

    public static int stringSize(int fieldNumber, String value) {
        int len = utf8Length(value);
        return tagSize(fieldNumber) + varintSize(len) + len;
    }
}
