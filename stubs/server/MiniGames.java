// Part of the stand-in game server (see GameServer): the two mini-games, lướt ván (surf) and nhảy cọc (pole jump).
package server;

import java.io.IOException;

import unnamed.Reply;

final class MiniGames implements Handler {
    private final GameServer server;

    MiniGames(GameServer server) {
        this.server = server;
    }

    public boolean handle(Client client, int type, Reply request) throws IOException {
        return false;
    }

    public void left(Client client) {
    }
}
