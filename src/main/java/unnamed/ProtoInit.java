package unnamed;

/** Start-up hook that the generated messages call from their static initialisers; nothing to set up. */
public final class ProtoInit {
    /**
     * Empty on purpose; calling it only makes the class load.
     */
    public static void init() {
    }
}
