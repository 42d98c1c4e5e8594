// Part of the stand-in game server (see GameServer): the tiến lên tables (miền Bắc and miền Nam): deal, plays, skips and the result.
package server;

import java.io.IOException;

import unnamed.Reply;

final class TienLen implements Handler {
    private final GameServer server;

    TienLen(GameServer server) {
        this.server = server;
    }

    public boolean handle(Client client, int type, Reply request) throws IOException {
        return false;
    }

    public void left(Client client) {
    }
}
