/*
 * Sends a single text message on its own thread, then calls the owner's onPopupResult with
 * "sms_completed" or "sms_error".
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/** Sends one SMS through the phone's messaging API and reports the outcome to the owner screen. */
public final class SendThread extends Thread {
    private final String text;
    private final String number;
    private final BaseScreen owner;

    public SendThread(String text, String number, BaseScreen owner) {
        this.text = text;
        this.number = number;
        this.owner = owner;
    }

    public void run() {
        MessageConnection conn = null;
        // The result starts as success and becomes "sms_error" if anything in opening, building or
        // sending throws.
        String result = "sms_completed";
        try {
            conn = (MessageConnection) Connector.open("sms://" + number);
            TextMessage msg = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
            msg.setPayloadText(text);
            conn.send(msg);
        } catch (Throwable e) {
            result = "sms_error";
        } finally {
            // The connection is closed whether or not sending worked. Errors from close are
            // ignored so they cannot change the result.
            if (conn != null) {
                try {
                    conn.close();
                } catch (Exception e) {
                }
            }
        }
        // The owner is called on this background thread, not on the UI thread.
        owner.onPopupResult(result, null);
    }
}
