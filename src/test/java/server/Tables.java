package server;

import java.util.Vector;

import unnamed.GamePayload;
import unnamed.PlayerInfo;

/**
 * For the card-table tests while login (issue 6) and the lobby (issue 10) are elsewhere: logs the connected clients
 * in, in the order they connected, seats them at a new table of the game (the others ready for the owner) and
 * sends each the table state (51) the client joins with.
 */
public final class Tables {
    private Tables() {
    }

    public static void seat(GameServer server, String gameType, int stake, int owner, String... names) throws Exception {
        for (int waited = 0; server.clients.size() < names.length && waited < 10000; waited += 50) {
            Thread.sleep(50);
        }
        synchronized (server) {
            Room room = new Room(1, gameType, gameType, 0);
            Table table = new Table(1, room, stake);
            room.tables.add(table);
            Vector<PlayerInfo> players = new Vector<PlayerInfo>();
            for (int i = 0; i < names.length; i++) {
                Client client = server.clients.get(i);
                client.account = new Account(names[i], "");
                client.room = room;
                client.table = table;
                table.seats[i] = client;
                table.ready[i] = i != owner;
                players.add(GamePayload.player(PlayerInfo.newBuilder().setId(i).setUsername(names[i]).setGender(1)
                        .setSeatPosition(i).setBalance(client.account.koin).setIsHost(i == owner ? 1 : 0)
                        .setIsReady(i != owner ? 1 : 0).setIsPlaying(0).setBlind(stake)));
            }
            table.owner = table.seats[owner];
            Vector<Integer> ints = new Vector<Integer>();
            ints.add(stake);
            ints.add(0);
            ints.add(stake * 10);
            table.sendAll(51, new GamePayload(ints, null, players, null));
        }
    }
}
