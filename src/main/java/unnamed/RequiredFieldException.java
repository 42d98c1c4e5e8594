package unnamed;

/** Thrown when a message is built without one of its required fields. */
public class RequiredFieldException extends RuntimeException {
    /**
     * Unchecked, so message builders need not declare it.
     */
    public RequiredFieldException(String message) {
        super(message);
    }
}
