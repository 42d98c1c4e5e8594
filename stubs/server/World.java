// Part of the stand-in game server (see GameServer): the city's maps and areas, who stands where, moves, ground items and the bar's zombie game.
package server;

import java.io.IOException;

import unnamed.Reply;

final class World implements Handler {
    private final GameServer server;

    World(GameServer server) {
        this.server = server;
    }

    public boolean handle(Client client, int type, Reply request) throws IOException {
        return false;
    }

    public void left(Client client) {
    }
}
