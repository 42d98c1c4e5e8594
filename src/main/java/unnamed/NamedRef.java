package unnamed;

/** An SMS profile or pack: keyword (key), short code (name) and an optional value (target, e.g. the koin reward). */
public final class NamedRef {
    public String key;
    public String name;
    public Object target;

    /**
     * The two-argument form leaves target null for entries with no value.
     */
    public NamedRef(String key, String name) {
        this(key, name, null);
    }

    public NamedRef(String key, String name, Object target) {
        this.key = key;
        this.name = name;
        this.target = target;
    }
}
