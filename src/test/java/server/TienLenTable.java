package server;

import java.util.Vector;

import unnamed.GamePayload;
import unnamed.PlayerInfo;

/** For the tests: seats the connected clients at one card table, as the lobby does when they join and get ready. */
public final class TienLenTable {
    private TienLenTable() {
    }

    /**
     * Gives the first clients to connect the accounts of the names, seats them in that order at a new table of the
     * game type (the first one owns it, the others are ready) and sends each the table state (51).
     */
    public static void seat(GameServer server, String gameType, int stake, String... names) throws Exception {
        while (server.clients.size() < names.length) {
            Thread.sleep(50);
        }
        Table table = new Table(1, new Room(1, gameType, "Ph\u00f2ng 1", 0), stake);
        Vector<PlayerInfo> players = new Vector<PlayerInfo>();
        for (int i = 0; i < names.length; i++) {
            Client client = server.clients.get(i);
            client.account = new Account(names[i], "");
            client.room = table.room;
            client.table = table;
            table.seats[i] = client;
            table.ready[i] = i > 0;
            players.add(GamePayload.player(PlayerInfo.newBuilder().setId(i).setUsername(names[i]).setGender(1)
                    .setSeatPosition(i).setBalance(client.account.koin).setIsHost(i == 0 ? 1 : 0)
                    .setIsReady(i > 0 ? 1 : 0).setIsPlaying(0)));
        }
        table.owner = table.seats[0];
        Vector<Integer> ints = new Vector<Integer>();
        ints.add(stake);
        table.sendAll(51, new GamePayload(ints, null, players, null));
    }

    /** Makes every seated player but the owner ready again, as they are after a round when they press "Sẵn sàng". */
    public static void ready(GameServer server) {
        Table table = server.clients.get(0).table;
        for (int i = 0; i < table.seats.length; i++) {
            table.ready[i] = table.seats[i] != null && table.seats[i] != table.owner;
        }
    }
}
