// Part of the stand-in game server (see GameServer): the card rooms per game type, their tables, seats, owners and the table's common requests.
package server;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import unnamed.CodedOutput;
import unnamed.ErrorMessage;
import unnamed.GamePayload;
import unnamed.IntPacket;
import unnamed.PlayerInfo;
import unnamed.Reply;

final class Lobby implements Handler {
    /** The games with card rooms: the hall's seven, and the beach's and park's mini-games. */
    static final String[] GAMES = {"tienlenmb", "tienlenmn", "phom", "trieuphu", "bacay", "caro", "lieng", "luotvan",
            "nhaycot"};
    private static final int TABLES = 6;

    private final GameServer server;
    private final Vector<Room> rooms = new Vector<Room>();
    /** The table each invited player was last invited to: he joins it without its password. */
    private final Map<Client, Table> invitations = new HashMap<Client, Table>();

    Lobby(GameServer server) {
        this.server = server;
        for (String game : GAMES) {
            addRoom(game, "Ph\u00f2ng 1", 0);
            addRoom(game, "Ph\u00f2ng 2", 0);
            addRoom(game, "Ph\u00f2ng VIP", 50000);
        }
    }

    private void addRoom(String game, String name, int minKoin) {
        Room room = new Room(rooms.size() + 1, game, name, minKoin);
        for (int i = 0; i < TABLES; i++) {
            Table table = new Table(room.id * 100 + i + 1, room, unit(room) * (1 + i % 3));
            if (game.equals("caro") || game.equals("luotvan") || game.equals("nhaycot")) {
                table.maxPlayers = 2;
            }
            room.tables.add(table);
        }
        rooms.add(room);
    }

    /** The room's stake step: the bet menu offers 1..4 of it, up to ten. */
    private static int unit(Room room) {
        return room.minKoin > 0 ? 1000 : 100;
    }

    public boolean handle(Client client, int type, Reply request) throws IOException {
        Vector ints = request.getInts();
        Vector strings = request.getStrings();
        Table table = client.table;
        if (table != null && (type == 2 || type == 3)) {
            leave(table, client, false); // off to the room list: the seat is free
        }
        switch (type) {
            case 2:
                client.send(2, roomList((String) strings.elementAt(0)));
                return true;
            case 3:
                client.room = room(num(ints, 0));
                client.send(3, tableList(client.room, client.account.koin));
                return true;
            case 5:
                client.room = room(num(ints, 0));
                client.send(5, tableList(client.room, -1));
                return true;
            case 273: // the beach's and the park's mini-games: the map name is the game's, its first room's tables
                String game = (String) strings.elementAt(0);
                for (int i = rooms.size() - 1; i >= 0; i--) {
                    client.room = rooms.get(i).gameType.equals(game) ? rooms.get(i) : client.room;
                }
                client.send(3, tableList(client.room, client.account.koin));
                return true;
            case 261:
                client.room = null;
                client.send(4, new Reply());
                return true;
            case 51:
                join(client, table(client.room, num(ints, 0)), strings.size() > 0 ? (String) strings.elementAt(0) : "");
                return true;
            case 68:
                client.send(68, new IntPacket(freeTable(client.room)));
                return true;
            case 66:
                Reply free = new Reply();
                for (Client other : server.clients) {
                    if (other.account != null && other.room == client.room && other.table == null) {
                        free.addString(other.name());
                        free.addInt(1);
                    }
                }
                client.send(66, free);
                return true;
            case 67:
                Client invited = server.online((String) strings.elementAt(0));
                if (table != null && invited != null && invited.table == null) {
                    invitations.put(invited, table);
                    invited.send(69, new Reply().addString(client.name())
                            .addString(client.name() + " m\u1eddi b\u1ea1n v\u00e0o " + name(table)).addInt(table.id));
                    client.send(67, new ErrorMessage("\u0110\u00e3 m\u1eddi " + invited.name()));
                } else {
                    client.send(67, new ErrorMessage("Kh\u00f4ng m\u1eddi \u0111\u01b0\u1ee3c " + strings.elementAt(0)));
                }
                return true;
            default:
                return table != null && atTable(client, table, type, ints, strings);
        }
    }

    /** The requests of a seated player. */
    private boolean atTable(Client client, Table table, int type, Vector ints, Vector strings) {
        boolean owner = table.owner == client;
        switch (type) {
            case 52:
                leave(table, client, false);
                return true;
            case 53:
                int seat = table.seatOf(client);
                table.ready[seat] = !table.ready[seat];
                Reply ready = new Reply();
                for (int i = 0; i < table.seats.length; i++) {
                    if (table.seats[i] != null) {
                        ready.addString(table.seats[i].name());
                        ready.addInt(table.ready[i] ? 1 : 0);
                    }
                }
                table.sendAll(53, ready);
                return true;
            case 50:
                for (Client other : table.seats) {
                    if (other != null && other != client) {
                        other.send(50, new Reply().addString(client.name()).addString((String) strings.elementAt(0)));
                    }
                }
                return true;
            case 70:
                if (owner && !table.playing) {
                    table.stake = num(ints, 0);
                }
                table.sendAll(70, new Reply().addString(client.name()).addInt(table.stake));
                return true;
            case 73:
                if (owner) {
                    table.password = (String) strings.elementAt(0);
                }
                client.send(73, new ErrorMessage(owner ? (table.password.length() == 0 ? "\u0110\u00e3 b\u1ecf m\u1eadt kh\u1ea9u"
                        : "\u0110\u00e3 \u0111\u1eb7t m\u1eadt kh\u1ea9u") : NOT_OWNER));
                return true;
            case 74:
                int max = num(ints, 0);
                if (owner && max >= count(table)) {
                    table.maxPlayers = max;
                }
                client.send(74, new ErrorMessage(!owner ? NOT_OWNER : table.maxPlayers == max
                        ? "B\u00e0n t\u1ed1i \u0111a " + max + " ng\u01b0\u1eddi" : "B\u00e0n \u0111ang c\u00f3 " + count(table) + " ng\u01b0\u1eddi"));
                return true;
            case 60:
                Client kicked = server.online((String) strings.elementAt(0));
                if (owner && !table.playing && kicked != null && kicked.table == table && kicked != client) {
                    leave(table, kicked, true);
                }
                return true;
            default:
                return false;
        }
    }

    private static final String NOT_OWNER = "B\u1ea1n kh\u00f4ng ph\u1ea3i l\u00e0 ch\u1ee7 b\u00e0n";

    public void left(Client client) {
        invitations.remove(client);
        if (client.table != null) {
            leave(client.table, client, false);
        }
    }

    // ---- seats -----------------------------------------------------------------------------------

    /** Seats the client, or refuses: an error text and the koin (302) that ends its wait. */
    private void join(Client client, Table table, String password) {
        String refusal = table == null ? "B\u00e0n kh\u00f4ng t\u1ed3n t\u1ea1i"
                : table.playing ? "B\u00e0n \u0111ang ch\u01a1i"
                : count(table) >= table.maxPlayers ? "B\u00e0n \u0111\u00e3 \u0111\u1ee7 ng\u01b0\u1eddi"
                : !table.password.equals("") && !table.password.equals(password) && invitations.get(client) != table
                        ? "Sai m\u1eadt kh\u1ea9u"
                : client.account.koin < table.room.minKoin ? "B\u1ea1n kh\u00f4ng \u0111\u1ee7 Koin" : null;
        if (refusal != null) {
            client.send(64000, new ErrorMessage(refusal));
            client.send(302, new Reply().addInt(client.account.koin).addString(refusal));
            return;
        }
        invitations.remove(client);
        int seat = table.seatOf(null);
        table.seats[seat] = client;
        table.ready[seat] = false;
        if (table.owner == null) {
            table.owner = client;
        }
        client.room = table.room;
        client.table = table;
        GamePayload joined = state(table, client, new PlayerInfo[] {player(table, seat, null)});
        for (Client other : table.seats) {
            if (other != null) {
                other.send(51, other == client ? state(table, client, null) : joined);
            }
        }
    }

    /** Frees the client's seat and tells everyone who sat there (the leaver too): 52 (leaver, new owner, next turn; kicked). */
    static void leave(Table table, Client client, boolean kicked) {
        Client[] before = table.seats.clone();
        int seat = table.seatOf(client);
        table.seats[seat] = null;
        table.ready[seat] = false;
        client.table = null;
        if (table.owner == client) {
            table.owner = null;
            for (Client other : table.seats) {
                if (other != null && table.owner == null) {
                    table.owner = other;
                }
            }
        }
        if (table.owner == null) {
            table.password = "";
            table.playing = false;
            table.game = null;
        }
        Reply left = new Reply().addString(client.name()).addString(table.owner == null ? "" : table.owner.name())
                .addString("").addInt(kicked ? 1 : 0).addInt(0);
        for (Client other : before) {
            if (other != null) {
                other.send(52, left);
            }
        }
    }

    static int count(Table table) {
        int n = 0;
        for (Client seat : table.seats) {
            n += seat == null ? 0 : 1;
        }
        return n;
    }

    /**
     * The table state of 51 for one client: the seated players (or the given ones) and the game's numbers:
     * the stake (phom, tiến lên; liêng: stake, round, raise step of ten stakes as 161 sets it), my seat and the owner's (caro, triệu phú, mini-games).
     */
    static GamePayload state(Table table, Client to, PlayerInfo[] players) {
        Vector<Integer> ints = new Vector<Integer>();
        String game = table.room.gameType;
        int me = table.seatOf(to);
        int owner = table.seatOf(table.owner);
        if (game.equals("lieng")) {
            ints.add(table.stake);
            ints.add(0);
            ints.add(table.stake * 10);
        } else if (game.equals("trieuphu") || game.equals("caro")) {
            ints.add(me);
            ints.add(owner);
            ints.add(-1);
        } else if (game.equals("luotvan") || game.equals("nhaycot")) {
            ints.add(me);
            ints.add(owner);
        } else if (!game.equals("bacay")) {
            ints.add(table.stake);
        }
        Vector<PlayerInfo> seated = new Vector<PlayerInfo>();
        for (int i = 0; players == null && i < table.seats.length; i++) {
            if (table.seats[i] != null) {
                seated.add(player(table, i, null));
            }
        }
        for (int i = 0; players != null && i < players.length; i++) {
            seated.add(players[i]);
        }
        return new GamePayload(ints, null, seated, null);
    }

    /** The PlayerInfo of a seat: name, avatar, seat, koin, owner, ready, playing, and the game's own fields (extra, proto bytes). */
    static PlayerInfo player(Table table, int seat, byte[] extra) {
        Client client = table.seats[seat];
        CodedOutput out = new CodedOutput();
        out.writeInt32(1, seat);
        out.writeString(2, client.name());
        out.writeInt32(3, client.account.gender);
        for (int id : client.account.wearing) {
            out.writeInt32(4, id);
        }
        out.writeInt32(5, seat);
        out.writeInt32(6, client.account.koin);
        out.writeInt32(7, table.owner == client ? 1 : 0);
        out.writeInt32(8, table.ready[seat] ? 1 : 0);
        out.writeInt32(9, table.playing ? 1 : 0);
        byte[] common = out.toByteArray();
        byte[] all = new byte[common.length + (extra == null ? 0 : extra.length)];
        System.arraycopy(common, 0, all, 0, common.length);
        if (extra != null) {
            System.arraycopy(extra, 0, all, common.length, extra.length);
        }
        return GamePayload.decodePlayerInfo(all);
    }

    // ---- rooms and tables ------------------------------------------------------------------------

    private Room room(int id) {
        for (Room room : rooms) {
            if (room.id == id) {
                return room;
            }
        }
        return null;
    }

    private static Table table(Room room, int id) {
        for (int i = 0; room != null && i < room.tables.size(); i++) {
            if (room.tables.get(i).id == id) {
                return room.tables.get(i);
            }
        }
        return null;
    }

    private static String name(Table table) {
        return "B\u00e0n " + (table.id % 100);
    }

    /** A table with a free seat, no password and no game going, or -1. */
    private static int freeTable(Room room) {
        for (int i = 0; room != null && i < room.tables.size(); i++) {
            Table table = room.tables.get(i);
            if (!table.playing && table.password.equals("") && count(table) < table.maxPlayers) {
                return table.id;
            }
        }
        return -1;
    }

    /** 2: per room I (id, players, capacity, min koin, stake unit, max stake), S (name, group). */
    private Reply roomList(String game) {
        Reply list = new Reply();
        for (Room room : rooms) {
            if (room.gameType.equals(game)) {
                int players = 0;
                int capacity = 0;
                for (Table table : room.tables) {
                    players += count(table);
                    capacity += table.maxPlayers;
                }
                list.addInt(room.id).addInt(players).addInt(capacity).addInt(room.minKoin).addInt(unit(room))
                        .addInt(unit(room) * 10);
                list.addString(room.name).addString(room.minKoin > 0 ? "\u0110\u1ea1i gia" : "B\u00ecnh d\u00e2n");
            }
        }
        return list;
    }

    /** 3 (koin >= 0 first) and 5: I (room id, per table: id, players, playing, password, full), S per table (name, stake). */
    private static Reply tableList(Room room, int koin) {
        Reply list = new Reply();
        if (koin >= 0) {
            list.addInt(koin);
        }
        list.addInt(room == null ? 0 : room.id);
        for (int i = 0; room != null && i < room.tables.size(); i++) {
            Table table = room.tables.get(i);
            int n = count(table);
            list.addInt(table.id).addInt(n).addInt(table.playing ? 1 : 0).addInt(table.password.equals("") ? 0 : 1)
                    .addInt(n >= table.maxPlayers ? 1 : 0);
            list.addString(name(table)).addString(String.valueOf(table.stake));
        }
        return list;
    }

    private static int num(Vector ints, int i) {
        return i < ints.size() ? ((Integer) ints.elementAt(i)).intValue() : 0;
    }
}
