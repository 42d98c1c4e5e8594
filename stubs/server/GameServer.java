// Stand-in for Bem's game server, which cannot be had: a small in-memory Java SE server on a loopback port.
// It reads the client's frames (int type, int length, Reply body) and hands each request to the area that answers
// it (accounts, world, social, shop, lobby, and one per game); each answers with the reply type the client waits for,
// built from what the clients sent and the server's own state.
package server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import unnamed.Reply;

public final class GameServer {
    private final ServerSocket socket;
    /** The clients connected now. */
    final Vector<Client> clients = new Vector<Client>();
    /** Every account by name, made at its first login. */
    final Map<String, Account> accounts = new HashMap<String, Account>();
    /** The areas, asked in this order; the first that takes a request answers it. */
    final Handler[] handlers = {new Accounts(this), new World(this), new Social(this), new Shop(this),
            new TienLen(this), new Phom(this), new BaCayLieng(this), new CaroQuiz(this), new MiniGames(this),
            new Lobby(this)};

    public GameServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(Integer.parseInt(args[0]));
        System.out.println("Stand-in game server on " + server.getPort());
        if (args.length > 1) {
            System.out.println("Photo receiver on " + new PhotoReceiver(server, Integer.parseInt(args[1])).getPort());
        }
        server.serve();
    }

    /** Accepts clients until the socket is closed; each client has a thread of its own. */
    public void serve() {
        try {
            while (true) {
                Client client = new Client(this, socket.accept());
                clients.add(client);
                new Thread(client).start();
            }
        } catch (IOException e) {
            // closed
        }
    }

    public void close() throws IOException {
        socket.close();
        for (Client client : clients.toArray(new Client[0])) {
            client.close();
        }
    }

    synchronized void handle(Client client, int type, Reply request) throws IOException {
        for (Handler handler : handlers) {
            if (handler.handle(client, type, request)) {
                return;
            }
        }
        System.out.println("unanswered request " + type);
    }

    synchronized void left(Client client) {
        clients.remove(client);
        for (Handler handler : handlers) {
            handler.left(client);
        }
    }

    /** The logged-in client of the named account, or null. */
    Client online(String name) {
        for (Client client : clients) {
            if (client.account != null && client.account.name.equals(name)) {
                return client;
            }
        }
        return null;
    }
}
