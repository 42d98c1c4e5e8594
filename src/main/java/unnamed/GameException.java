/*
 * Declares a checked exception that adds no fields, constructors or messages.
 */
package unnamed;

public final class GameException extends Exception {
}
