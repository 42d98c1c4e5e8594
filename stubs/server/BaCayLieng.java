// Part of the stand-in game server (see GameServer): the ba cây and liêng tables: deal, flips, raises, folds and the result.
package server;

import java.io.IOException;

import unnamed.Reply;

final class BaCayLieng implements Handler {
    private final GameServer server;

    BaCayLieng(GameServer server) {
        this.server = server;
    }

    public boolean handle(Client client, int type, Reply request) throws IOException {
        return false;
    }

    public void left(Client client) {
    }
}
