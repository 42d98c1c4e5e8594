/*
 * Collects a code, level, count and index as ints plus a label string, each paired with a flag
 * that records whether its setter ran, so code in the same package can tell an unset field from
 * one set to 0 or null. Setters return the builder so calls can be chained, and static accessors
 * that take the builder expose the values and flags to that package.
 */
package unnamed;

public final class FieldBuilder {

    /**
     * An int keeps its default 0 until set, so only the companion flag separates "never set" from
     * an explicit 0.
     */
    private int code;
    private boolean codeSet = false;
    private int level;
    private boolean levelSet = false;
    private int count;
    private boolean countSet = false;
    private int index;
    private boolean indexSet = false;
    private String label;
    private boolean labelSet = false;

    /**
     * Calling a setter again overwrites the value; the flag stays true and is never cleared.
     */
    public final FieldBuilder setCode(int value) {
        this.code = value;
        codeSet = true;
        return this;
    }


    public final FieldBuilder setLevel(int value) {
        this.level = value;
        levelSet = true;
        return this;
    }


    public final FieldBuilder setCount(int value) {
        this.count = value;
        countSet = true;
        return this;
    }


    public final FieldBuilder setIndex(int value) {
        this.index = value;
        indexSet = true;
        return this;
    }


    public final FieldBuilder setLabel(String value) {
        this.label = value;
        labelSet = true;
        return this;
    }


    /**
     * Package-private, so code outside this package cannot create a builder directly.
     */
    FieldBuilder() {
    }


    // Package-private accessors for the message class.

    static boolean isCodeSet(FieldBuilder b) {
        return b.codeSet;
    }


    static boolean isLevelSet(FieldBuilder b) {
        return b.levelSet;
    }


    static boolean isCountSet(FieldBuilder b) {
        return b.countSet;
    }


    static boolean isIndexSet(FieldBuilder b) {
        return b.indexSet;
    }


    static boolean isLabelSet(FieldBuilder b) {
        return b.labelSet;
    }


    static int getCode(FieldBuilder b) {
        return b.code;
    }


    static int getLevel(FieldBuilder b) {
        return b.level;
    }


    static int getCount(FieldBuilder b) {
        return b.count;
    }


    static int getIndex(FieldBuilder b) {
        return b.index;
    }


    static String getLabel(FieldBuilder b) {
        return b.label;
    }
}
