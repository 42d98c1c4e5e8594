// Part of the stand-in game server (see GameServer): a card room of one game type and its tables.
package server;

import java.util.Vector;

final class Room {
    final int id;
    final String gameType;
    final String name;
    /** The koin a player needs to enter. */
    final int minKoin;
    final Vector<Table> tables = new Vector<Table>();

    Room(int id, String gameType, String name, int minKoin) {
        this.id = id;
        this.gameType = gameType;
        this.name = name;
        this.minKoin = minKoin;
    }
}
