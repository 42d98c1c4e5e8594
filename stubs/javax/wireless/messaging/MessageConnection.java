/*
 * Stand-in for javax.wireless.messaging.MessageConnection (WMA, JSR 120), which MicroEmulator 2.0.4 lacks.
 * Only what the project calls is declared. The host has no "sms://" protocol, so
 * Connector.open("sms://...") fails there and no implementation of this interface is ever handed out.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
    String TEXT_MESSAGE = "text";

    Message newMessage(String type);

    void send(Message msg) throws IOException;
}
