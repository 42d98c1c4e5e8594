/*
 * Callback that receives a ValueHolder; implementers decide what onValue does with it.
 */
package unnamed;

public interface ValueListener {
    void onValue(ValueHolder valueHolder);
}
