// Part of the stand-in game server (see GameServer): a table in a card room, its seats and the game played there.
package server;

final class Table {
    final int id;
    final Room room;
    /** The seated clients by seat number; null is a free seat. */
    final Client[] seats = new Client[4];
    final boolean[] ready = new boolean[4];
    Client owner;
    int stake;
    String password = "";
    int maxPlayers = 4;
    boolean playing;
    /** The state of the round being played, kept by the game's own area. */
    Object game;

    Table(int id, Room room, int stake) {
        this.id = id;
        this.room = room;
        this.stake = stake;
    }

    /** The seat of the client at this table, or -1. */
    int seatOf(Client client) {
        for (int i = 0; i < seats.length; i++) {
            if (seats[i] == client) {
                return i;
            }
        }
        return -1;
    }

    /** Sends a frame to everyone seated here. */
    void sendAll(int type, unnamed.ProtoMessage body) {
        for (Client seat : seats) {
            if (seat != null) {
                seat.send(type, body);
            }
        }
    }
}
