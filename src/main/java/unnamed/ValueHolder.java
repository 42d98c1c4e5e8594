/*
 * Holds one object reference fixed at construction and returned unchanged by getValue.
 */
package unnamed;

public final class ValueHolder {
    private Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    public final Object getValue() {
        return value;
    }
}
