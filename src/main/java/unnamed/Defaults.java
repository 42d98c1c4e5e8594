package unnamed;

/** The update notice sent at login: count 0 = none, 1 = recommended, 2 = forced; title = message, subtitle = WAP URL. */
public final class Defaults {
    public int count;
    public String title;
    public String subtitle;
}
