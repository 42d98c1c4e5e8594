// Part of the stand-in game server (see GameServer): one connected phone.
package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import unnamed.ProtoMessage;
import unnamed.Reply;

final class Client implements Runnable {
    private final GameServer server;
    private final Socket connection;
    private final DataOutputStream out;
    /** The logged-in account, null before login. */
    Account account;
    /** Where the player stands: the map, its area, the position and facing. */
    String map;
    int area;
    int x;
    int y;
    boolean facingRight;
    /** The card room and table the player is in, or null. */
    Room room;
    Table table;

    Client(GameServer server, Socket connection) throws IOException {
        this.server = server;
        this.connection = connection;
        this.out = new DataOutputStream(connection.getOutputStream());
    }

    public void run() {
        try {
            DataInputStream in = new DataInputStream(connection.getInputStream());
            while (true) {
                int type = in.readInt();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                server.handle(this, type, Reply.parse(body));
            }
        } catch (IOException e) {
            // the client left
        } finally {
            close();
            server.left(this);
        }
    }

    void close() {
        try {
            // a plain close, as a server that stops does: the phone reads the end of the stream
            connection.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** Sends one frame; a client that has gone is left to its reading thread. */
    synchronized void send(int type, ProtoMessage body) {
        try {
            byte[] bytes = body.toByteArray();
            out.writeInt(type);
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            close();
        }
    }

    String name() {
        return account == null ? "" : account.name;
    }
}
