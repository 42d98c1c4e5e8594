/*
 * Wraps a byte array with value semantics: equality compares the length and then each byte, and
 * the hash is computed once from the contents and cached in a volatile field. toByteArray hands
 * out a fresh copy, so callers cannot reach the internal array through it.
 */
package unnamed;

public final class ByteString {
  private final byte[] data;
  private volatile int hash = 0;

  private ByteString(byte[] data) {
    this.data = data;
  }

  static {
    new ByteString(new byte[0]);
  }

  public int size() {

    return data.length;
  }

  public byte[] toByteArray() {
    final byte[] result = new byte[data.length];
    System.arraycopy(data, 0, result, 0, data.length);
    return result;
  }

  @Override
  public boolean equals(final Object x) {
    if (x == this) {
      return true;
    }
    if (!(x instanceof ByteString)) {
      return false;
    }

    ByteString other = (ByteString) x;
    int size = data.length;
    if (size != other.data.length) {
      return false;
    }

    byte[] thisBytes = data;
    byte[] otherBytes = other.data;

    for (int i = 0; i < size; i++) {
      if (thisBytes[i] != otherBytes[i]) {
        return false;
      }
    }

    return true;
  }

  @Override
  public int hashCode() {
    int h = hash;

    // computed lazily and cached; 0 marks "not yet computed"
    if (h == 0) {
      final byte[] bytes = data;
      final int size = data.length;
      // Seeding with the length and folding in each signed byte gives, for {1, 2}: 2, then 2*31+1
      // = 63, then 63*31+2 = 1955.
      h = size;
      
      for (int i = 0; i < size; i++) {
        h = h * 31 + bytes[i];
      }
      // A real hash of 0 is remapped to 1 so that it cannot be taken for the not-yet-computed
      // marker and recomputed on every call.
      if (h == 0) {
        h = 1;
      }
      this.hash = h;
    }

    return h;
  }
}
