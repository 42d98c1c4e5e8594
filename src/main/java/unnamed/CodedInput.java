package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Reads proto2 fields from an in-memory byte array. Bad or truncated input throws IllegalArgumentException
 * (unchecked). Loop: while ((f = in.readFieldNumber()) != 0) { read the value, or in.skipField(); }
 */
public final class CodedInput {
    private final byte[] data;
    private int pos;
    private final int limit;
    private int lastTag;

    public CodedInput(byte[] data) {
        this(data, 0, data == null ? 0 : data.length);
    }

    /**
     * Reads the range offset to offset+length. A null array is accepted only with length 0.
     */
    public CodedInput(byte[] data, int offset, int length) {
        this.data = data;
        this.pos = offset;
        this.limit = offset + length;
    }

    public boolean isAtEnd() {
        return pos >= limit;
    }

    /** Next tag (field number << 3 | wire type), or 0 at the end of the input. */
    public int readTag() {
        if (isAtEnd()) {
            lastTag = 0;
            return 0;
        }
        lastTag = (int) readRawVarint();
        // Field number 0 is never valid, so a zero tag inside the data throws rather than reading
        // as end of input.
        if ((lastTag >>> 3) == 0) {
            throw new IllegalArgumentException("Invalid tag " + lastTag);
        }
        return lastTag;
    }

    /** Next field number, or 0 at the end of the input. */
    public int readFieldNumber() {
        return readTag() >>> 3;
    }

    /** Wire type of the tag last read (0 varint, 1 fixed64, 2 length-delimited, 5 fixed32). */
    public int getWireType() {
        return lastTag & 7;
    }

    public long readRawVarint() {
        long result = 0;
        // At most 10 bytes are read, because shifts 0..63 step by 7. A longer run of continuation
        // bytes throws.
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos >= limit) {
                throw new IllegalArgumentException("Truncated message");
            }
            // The byte is sign-extended, but both masks test only its low 8 bits, so bytes of 0x80
            // and above decode correctly.
            int b = data[pos++];
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IllegalArgumentException("Malformed varint");
    }

    public int readInt32() {
        // Keeps the low 32 bits, so a 10-byte negative written by CodedOutput.writeInt32 reads
        // back as the same int, for example -1.
        return (int) readRawVarint();
    }

    public long readInt64() {
        return readRawVarint();
    }

    public boolean readBool() {
        return readRawVarint() != 0;
    }

    /** A length-delimited value: bytes, or a nested message's bytes (decode them with new CodedInput(..)). */
    public byte[] readBytes() {
        int len = readInt32();
        // Comparing with limit - pos rather than pos + len avoids int overflow. A negative length
        // also throws.
        if (len < 0 || len > limit - pos) {
            throw new IllegalArgumentException("Truncated message");
        }
        byte[] b = new byte[len];
        System.arraycopy(data, pos, b, 0, len);
        pos += len;
        return b;
    }

    public String readString() {
        try {
            return new String(readBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e.toString());
        }
    }

    /** Skips the value of the field whose tag was read last. */
    public void skipField() {
        switch (getWireType()) {
            case 0: readRawVarint(); break;
            case 1: skip(8); break;
            // For wire type 2 the length prefix is read first, and then that many bytes are
            // skipped.
            case 2: skip(readInt32()); break;
            case 5: skip(4); break;
            default:
                throw new IllegalArgumentException("Unsupported wire type " + getWireType());
        }
    }

    private void skip(int n) {
        if (n < 0 || n > limit - pos) {
            throw new IllegalArgumentException("Truncated message");
        }
        pos += n;
    }
}
