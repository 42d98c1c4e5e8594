/*
 * Encodes protobuf fields into a growing byte buffer: each write appends a varint tag (field
 * number shifted left three bits, or'd with the wire type) and then the value. Nested messages go
 * through writeMessage, which embeds the value's toByteArray as a length-delimited field. Writes
 * append in call order, so field order on the wire follows the order of calls, and toByteArray
 * returns everything written so far.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/** Writes proto2 fields (tag, then value) into an in-memory buffer; repeated fields are not packed. */
public final class CodedOutput {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public void writeRawByte(int b) {
        buffer.write(b);
    }

    /**
     * Emits 7 bits per byte, low group first, with the high bit set on every byte but the last;
     * e.g. 300 becomes 0xAC 0x02. The unsigned shift makes a negative long end after ten bytes.
     */
    public void writeRawVarint(long value) {
        while ((value & ~0x7FL) != 0) {
            buffer.write(((int) value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buffer.write((int) value);
    }

    public void writeTag(int fieldNumber, int wireType) {
        // Masking to 32 unsigned bits stops a tag whose shift sets the sign bit from being
        // sign-extended into a ten-byte varint.
        writeRawVarint(((fieldNumber << 3) | wireType) & 0xFFFFFFFFL);
    }

    /** int32: negative values sign-extend to 10 bytes, as proto2 does. */
    public void writeInt32(int fieldNumber, int value) {
        writeTag(fieldNumber, 0);
        writeRawVarint(value);
    }

    public void writeInt64(int fieldNumber, long value) {
        writeTag(fieldNumber, 0);
        writeRawVarint(value);
    }

    public void writeBool(int fieldNumber, boolean value) {
        writeTag(fieldNumber, 0);
        buffer.write(value ? 1 : 0);
    }

    public void writeBytes(int fieldNumber, byte[] value) {
        writeTag(fieldNumber, 2);
        writeRawVarint(value.length);
        buffer.write(value, 0, value.length);
    }

    public void writeString(int fieldNumber, String value) {
        writeBytes(fieldNumber, utf8(value));
    }

    /** A nested message, length-delimited. */
    public void writeMessage(int fieldNumber, ProtoMessage value) {
        writeBytes(fieldNumber, value.toByteArray());
    }

    /**
     * Wire type 5 for four bytes, 1 otherwise; the bytes go out little-endian, least significant
     * first.
     */
    private void writeFixed(int fieldNumber, long bits, int bytes) {
        writeTag(fieldNumber, bytes == 4 ? 5 : 1);
        for (int i = 0; i < bytes; i++) {
            buffer.write((int) (bits >>> (8 * i)) & 0xFF);
        }
    }

    /** Each element with its own tag; dataType as in LayeredSprite.sizeOfRepeated (1 string .. 8 message). */
    public void writeRepeated(int fieldNumber, int dataType, Vector values) {
        // A null vector writes nothing, the same as an empty one.
        if (values == null) {
            return;
        }
        for (int i = 0; i < values.size(); i++) {
            Object v = values.elementAt(i);
            switch (dataType) {
                case 1: writeString(fieldNumber, (String) v); break;
                case 2: writeInt32(fieldNumber, ((Integer) v).intValue()); break;
                case 3: writeInt64(fieldNumber, ((Long) v).longValue()); break;
                case 4: writeFixed(fieldNumber, Double.doubleToLongBits(((Double) v).doubleValue()), 8); break;
                case 5: writeFixed(fieldNumber, Float.floatToIntBits(((Float) v).floatValue()) & 0xFFFFFFFFL, 4); break;
                // Null elements are skipped only for byte strings; other types are cast directly.
                case 6: if (v != null) writeBytes(fieldNumber, ((ByteString) v).toByteArray()); break;
                case 7: writeBool(fieldNumber, ((Boolean) v).booleanValue()); break;
                case 8: writeMessage(fieldNumber, (ProtoMessage) v); break;
                default:
                    throw new IllegalArgumentException("The data type was not found, the id used was " + dataType);
            }
        }
    }

    public byte[] toByteArray() {
        return buffer.toByteArray();
    }

    static byte[] utf8(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e.toString());
        }
    }
}
