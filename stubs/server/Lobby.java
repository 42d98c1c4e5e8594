// Part of the stand-in game server (see GameServer): the card rooms per game type, their tables, seats, owners and the table's common requests.
package server;

import java.io.IOException;

import unnamed.Reply;

final class Lobby implements Handler {
    private final GameServer server;

    Lobby(GameServer server) {
        this.server = server;
    }

    public boolean handle(Client client, int type, Reply request) throws IOException {
        return false;
    }

    public void left(Client client) {
    }
}
