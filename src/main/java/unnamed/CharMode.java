package unnamed;

/** Character modes for text input. */
public final class CharMode {
    /** Numeric digits. */
    public static int NUMERIC = 1;
    
    /** Upper-case characters. */
    public static int UPPERCASE = 2;
    
    /** Lower-case characters. */
    public static int LOWERCASE = 3; 
}
