package unnamed;

/** Told by an OptionStrip which option value became current. */
public interface KeyHandler {
   /**
    * Receives the value of the option that became current.
    */
   void onSelect(int value);
}
