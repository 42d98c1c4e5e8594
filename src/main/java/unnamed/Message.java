package unnamed;

/** One decoded inbound frame: the server's message type and its decoded body. */
public final class Message {
    /**
     * This is the type read from the frame, or 64000 when the body did not decode.
     */
    public int type;
    private Object payload;

    public Message(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public final Object getPayload() {
        return payload;
    }
}
