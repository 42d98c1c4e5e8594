package unnamed;

/** A screen that takes the server's packets. */
public interface Renderable {
    boolean handleMessage(Message2 m);
}
