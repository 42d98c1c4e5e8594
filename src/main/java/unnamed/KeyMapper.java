package unnamed;

/** Key to character tables for text entry: typed characters (QWERTY) and ITU multi-tap on the digit keys. */
public final class KeyMapper {
   /**
    * The array index is the digit. Each group ends with its digit, so cycling reaches the number;
    * key '0' gives a space, then 0.
    */
   private static final String[] LOWER = {" 0", ".,?!'-@:/1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"};

   /** QWERTY keypads deliver the typed character as the key code. */
   public static char toChar(int key) {
      return (char)key;
   }

   /** Characters cycled by repeated presses of digit key '0'..'9' in the given CharMode. */
   public static char[] charsFor(int key, int charMode, boolean unused) {
      // Any key outside '0' to '9' gives null, and callers must handle it.
      if(key < '0' || key > '9') {
         return null;
      }
      if(charMode == CharMode.NUMERIC) {
         // Numeric mode offers only the digit itself.
         return new char[]{(char)key};
      }
      String chars = LOWER[key - '0'];
      if(charMode == CharMode.UPPERCASE) {
         // The whole group is upper-cased, which leaves digits and punctuation unchanged.
         chars = chars.toUpperCase();
      }
      return chars.toCharArray();
   }
}
