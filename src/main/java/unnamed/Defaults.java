package unnamed;

/** The update notice sent at login: kind 0 = none, 1 = recommended, 2 = forced; the message and the WAP URL. */
public final class Defaults {
    /**
     * A fresh instance reads as kind 0, meaning no update, with a null message and url.
     */
    public int kind;
    public String message;
    public String url;
}
