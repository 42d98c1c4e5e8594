// Stand-in for Bem's game server, which cannot be had: a small in-memory Java SE server on a loopback port.
// It reads the client's frames (int type, int length, Reply body) and answers each request with the reply type
// the client waits for, built from what the client sent and its own state.
package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import unnamed.CatalogReply;
import unnamed.ChannelData;
import unnamed.ItemData;
import unnamed.ProtoMessage;
import unnamed.Reply;
import unnamed.ServerConfigReply;

public final class GameServer {
    private final ServerSocket socket;

    public GameServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(Integer.parseInt(args[0]));
        System.out.println("Stand-in game server on " + server.getPort());
        server.serve();
    }

    /** Accepts clients until the socket is closed; each client has a thread of its own. */
    public void serve() {
        try {
            while (true) {
                final Client client = new Client(socket.accept());
                new Thread(client).start();
            }
        } catch (IOException e) {
            // closed
        }
    }

    public void close() throws IOException {
        socket.close();
    }

    private final class Client implements Runnable {
        private final Socket connection;
        private final DataOutputStream out;

        Client(Socket connection) throws IOException {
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
                    handle(type, Reply.parse(body));
                }
            } catch (IOException e) {
                // the client left
            } finally {
                try {
                    connection.close();
                } catch (IOException e) {
                    // already closed
                }
            }
        }

        synchronized void send(int type, ProtoMessage body) throws IOException {
            byte[] bytes = body.toByteArray();
            out.writeInt(type);
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
        }

        private void handle(int type, Reply request) throws IOException {
            switch (type) {
                case 150:
                    System.out.println("client info: cp=" + request.getStrings().elementAt(0) + " version="
                            + request.getStrings().elementAt(1));
                    send(150, serverConfig());
                    break;
                case 18:
                    send(18, catalog());
                    send(313, new Reply().addInt(3).addInt(0));
                    break;
                default:
                    System.out.println("unanswered request " + type);
            }
        }
    }

    /** The SMS keywords and short code the client uses to register, recover a password and gift. */
    static ServerConfigReply serverConfig() {
        ServerConfigReply config = new ServerConfigReply();
        config.registerProfile.number = "DK";
        config.registerProfile.code = 8051;
        config.recoverProfile.number = "MK";
        config.recoverProfile.code = 8051;
        config.giftProfile.number = "TANG";
        config.giftProfile.code = 8051;
        config.giftProfile.reward = "1000";
        return config;
    }

    /** The shop: its channels and the items on sale. */
    static CatalogReply catalog() {
        CatalogReply catalog = new CatalogReply();
        catalog.channels.addElement(new ChannelData(1, "Trang ph\u1ee5c", 1, 0, 0, "Qu\u1ea7n \u00e1o", 0));
        catalog.channels.addElement(new ChannelData(2, "T\u00f3c", 2, 0, 0, "Ki\u1ec3u t\u00f3c", 0));
        for (int i = 0; i < 4; i++) {
            ItemData item = new ItemData(100 + i, "V\u1eadt ph\u1ea9m " + (i + 1), 0, 0, "", 0, 0);
            item.price = 500 * (i + 1);
            item.quantity = 1;
            item.description = "\u0110\u1ed3 trong c\u1eeda h\u00e0ng";
            item.imageId = i;
            catalog.items.addElement(item);
        }
        return catalog;
    }
}
