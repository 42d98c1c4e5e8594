// Part of the stand-in game server (see GameServer): the caro boards and the triệu phú quiz tables.
package server;

import java.io.IOException;

import unnamed.Reply;

final class CaroQuiz implements Handler {
    private final GameServer server;

    CaroQuiz(GameServer server) {
        this.server = server;
    }

    public boolean handle(Client client, int type, Reply request) throws IOException {
        return false;
    }

    public void left(Client client) {
    }
}
