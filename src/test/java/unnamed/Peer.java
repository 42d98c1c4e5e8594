package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

/** A second player for the tests: a plain socket speaking the game's frames (int type, int length, body). */
final class Peer {
    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;

    Peer(int port) throws Exception {
        socket = new Socket("localhost", port);
        // A 10 s read timeout, so a missing reply fails the test instead of hanging it.
        socket.setSoTimeout(10000);
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
    }

    /** Sends a request: its ints, then its strings. */
    void send(int type, int[] ints, String... strings) throws Exception {
        // The body is built with the same encoder the replies use.
        Reply body = new Reply();
        // ints may be null when a request has only strings.
        for (int i = 0; ints != null && i < ints.length; i++) {
            body.addInt(ints[i]);
        }
        for (String s : strings) {
            body.addString(s);
        }
        byte[] bytes = body.toByteArray();
        out.writeInt(type);
        out.writeInt(bytes.length);
        out.write(bytes);
        out.flush();
    }

    /** Skips frames until one of the given type comes and returns its body decoded as the client would. */
    Object receive(int type) throws Exception {
        while (true) {
            // Frames of other types are read and dropped. A later receive for them will not see
            // them.
            int got = in.readInt();
            byte[] body = new byte[in.readInt()];
            in.readFully(body);
            if (got == type) {
                // Decoded by the client's own decoder, so the result has the same types the game
                // sees.
                return MessageSource.decode(type, body);
            }
        }
    }

    /** True if a frame of the given type comes within the time, skipping others. */
    boolean receives(int type, int millis) throws Exception {
        // A shorter timeout just for this wait.
        socket.setSoTimeout(millis);
        try {
            receive(type);
            return true;
        } catch (SocketTimeoutException e) {
            return false;
        } finally {
            // The usual 10 s timeout is restored whether or not the frame came.
            socket.setSoTimeout(10000);
        }
    }

    void close() throws Exception {
        socket.close();
    }
}
