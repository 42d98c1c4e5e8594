package unnamed;

/** A PagedList entry: the shown name and the value handed back when it is chosen. */
public final class NamedValue {
   public String name;
   public Object value;

   /**
    * Both fields are stored as given; value may be any object and is handed back unchanged.
    */
   public NamedValue(String name, Object value) {
      this.name = name;
      this.value = value;
   }
}
