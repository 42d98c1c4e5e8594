package unnamed;

/** What the chat box of a map screen is typing: a chat line or the receiver of a koin gift. */
public final class InputMode {
    /**
     * The two modes must stay distinct numbers.
     */
    public static final int CHAT = 1;
    public static final int GIFT = 2;
}
