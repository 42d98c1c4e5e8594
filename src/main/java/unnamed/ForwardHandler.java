package unnamed;

/** Takes the server replies marked for forwarding (ActionResult, type 1); type 253 resets it. */
public interface ForwardHandler {
    /**
     * value is the decoded reply. reset clears handler state when type 253 arrives.
     */
    void process(Object value);

    void reset();
}
