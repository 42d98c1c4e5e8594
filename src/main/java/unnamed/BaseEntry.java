package unnamed;

/** Common base of the per-seat player records of a table join (ListItem, CounterItem, ToggleItem, SizedItem);
 * each is read by that game's seat view. */
public abstract class BaseEntry {
}
