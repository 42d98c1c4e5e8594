// Part of the stand-in game server (see GameServer): one area of requests.
package server;

import java.io.IOException;

import unnamed.Reply;

interface Handler {
    /** Answers the request if it is this area's and returns true; false leaves it to the next area. */
    boolean handle(Client client, int type, Reply request) throws IOException;

    /** The client has gone: drop it from this area's state and tell the others. */
    void left(Client client);
}
