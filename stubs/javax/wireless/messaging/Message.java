/*
 * Stand-in for javax.wireless.messaging.Message (WMA, JSR 120), which MicroEmulator 2.0.4 lacks.
 * Only what the project calls is declared.
 */
package javax.wireless.messaging;

public interface Message {
}
