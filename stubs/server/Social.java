// Part of the stand-in game server (see GameServer): player actions, chat, friends, mail, photos and profiles.
package server;

import java.io.IOException;

import unnamed.Reply;

final class Social implements Handler {
    private final GameServer server;

    Social(GameServer server) {
        this.server = server;
    }

    public boolean handle(Client client, int type, Reply request) throws IOException {
        return false;
    }

    public void left(Client client) {
    }
}
