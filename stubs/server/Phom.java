// Part of the stand-in game server (see GameServer): the phỏm tables: deal, draw, eat, discard, melds and the result.
package server;

import java.io.IOException;

import unnamed.Reply;

final class Phom implements Handler {
    private final GameServer server;

    Phom(GameServer server) {
        this.server = server;
    }

    public boolean handle(Client client, int type, Reply request) throws IOException {
        return false;
    }

    public void left(Client client) {
    }
}
