package server;

import java.util.Random;
import java.util.Vector;

import unnamed.GamePayload;
import unnamed.PlayerInfo;

/**
 * For the phỏm tests while login (issue 6) and the lobby (issue 10) are on other branches: logs the connected clients
 * in, in the order they connected, seats them at a new table of a "phom" room (the others ready for the owner), sends each the table state (51) a client joins with, and seeds the deck.
 */
public final class PhomTable {
    private PhomTable() {
    }

    public static void seat(GameServer server, long seed, int stake, String owner, String... names) throws Exception {
        for (int waited = 0; server.clients.size() < names.length && waited < 10000; waited += 50) {
            Thread.sleep(50);
        }
        synchronized (server) {
            for (Handler handler : server.handlers) {
                if (handler instanceof Phom) {
                    ((Phom) handler).random = new Random(seed);
                }
            }
            Room room = new Room(1, "phom", "Phỏm", 0);
            Table table = new Table(1, room, stake);
            room.tables.add(table);
            Vector<PlayerInfo> players = new Vector<PlayerInfo>();
            for (int i = 0; i < names.length; i++) {
                Client client = server.clients.get(i);
                client.account = new Account(names[i], "");
                client.room = room;
                client.table = table;
                table.seats[i] = client;
                table.ready[i] = !names[i].equals(owner);
                players.add(GamePayload.player(PlayerInfo.newBuilder().setId(i).setUsername(names[i]).setGender(1)
                        .setSeatPosition(i).setBalance(client.account.koin).setIsHost(table.ready[i] ? 0 : 1)
                        .setIsReady(table.ready[i] ? 1 : 0).setIsPlaying(0)));
            }
            table.owner = server.online(owner);
            Vector<Integer> ints = new Vector<Integer>();
            ints.add(stake);
            table.sendAll(51, new GamePayload(ints, null, players, null));
        }
    }

    /** The koin of the named account. */
    public static int koin(GameServer server, String name) {
        return server.online(name).account.koin;
    }
}
