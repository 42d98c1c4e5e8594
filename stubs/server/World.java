// Part of the stand-in game server (see GameServer): the city's maps and areas, who stands where, moves, ground items and the bar's zombie game.
package server;

import java.io.IOException;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import unnamed.ErrorMessage;
import unnamed.PickupInfo;
import unnamed.PlayerRecord;
import unnamed.ProtoMessage;
import unnamed.Reply;
import unnamed.RoomPayload;

final class World implements Handler {
    /** Each map has this many areas ("Khu 1".."Khu 5"); an area holds "server.areaSize" players (a setting, 20 by default). */
    static final int AREAS = 5;
    final int areaSize = Integer.getInteger("server.areaSize", 20).intValue();
    /**
     * The accounts of the "Thần tài" (status 1 in the room data), who drop gifts: the setting "server.thantai", names
     * with commas; the account "thantai" by default.
     */
    final String thanTai = "," + System.getProperty("server.thantai", "thantai") + ",";
    /** A koin gift on the ground is worth this much; hearts, slippers and eggs count one each. */
    static final int KOIN_GIFT = 500;
    /** The zombie game: named this long after a second player comes into the bar, won by the zombie after the chase. */
    final int zombieDelay = Integer.getInteger("server.zombieDelay", 3000).intValue();
    final int chaseTime = Integer.getInteger("server.chaseTime", 30000).intValue();
    static final int ZOMBIE_PRIZE = 1000;

    private final GameServer server;
    /** The items lying on the ground: place (see place()) and PickupInfo. */
    private final Vector<Object[]> ground = new Vector<Object[]>();
    /** The bar places with a zombie game being set up or run: place, then the zombie (null until named). */
    private final Vector<Object[]> games = new Vector<Object[]>();
    private final Timer timer = new Timer(true);

    World(GameServer server) {
        this.server = server;
    }

    public boolean handle(Client client, int type, Reply request) throws IOException {
        Vector ints = request.getInts();
        switch (type) {
            case 273: { // enter a map (x, y; map)
                String map = (String) request.getStrings().elementAt(0);
                leave(client);
                if (map.equals("luotvan") || map.equals("nhaycot")) {
                    return false; // off the map to the mini-games' table lists
                }
                client.area = freeArea(map);
                client.map = map;
                moveTo(client, ints, 0);
                client.send(273, new Reply());
                return true;
            }
            case 274: { // join an area of the map (area, x, y; map)
                leave(client);
                client.map = (String) request.getStrings().elementAt(0);
                client.area = number(ints, 0);
                moveTo(client, ints, 1);
                client.send(273, new Reply());
                return true;
            }
            case 250: { // the room: everyone in the place and what lies there; the others see the player arrive
                if (client.map == null) {
                    return true;
                }
                RoomPayload room = new RoomPayload();
                for (Client other : here(client)) {
                    room.players.addElement(record(other));
                }
                for (Object[] item : ground) {
                    if (item[0].equals(place(client))) {
                        room.items.addElement(item[1]);
                    }
                }
                client.send(250, room);
                RoomPayload arrival = new RoomPayload();
                arrival.players.addElement(record(client));
                sendOthers(client, 250, arrival);
                startZombieGame(client);
                return true;
            }
            case 9: // the player stands here now (x, y, facing right)
                moveTo(client, ints, 0);
                client.facingRight = number(ints, 2) == 1;
                sendOthers(client, 264, new Reply().addString(client.name()).addInt(client.x).addInt(client.y)
                        .addInt(client.facingRight ? 1 : 0));
                return true;
            case 260: // leave the map for the city
            case 264: // "Trở lại" in a level: the same
                if (client.map != null) {
                    leave(client);
                    client.send(260, new ErrorMessage(client.name()));
                }
                return true;
            case 75: { // the areas of this map and how full each is
                Reply areas = new Reply().addInt(AREAS);
                for (int area = 0; area < AREAS; area++) {
                    int count = count(client.map, area);
                    areas.addInt(area).addInt(count >= areaSize ? 2 : count * 2 >= areaSize ? 1 : 0);
                }
                client.send(75, areas);
                return true;
            }
            case 318: // a Thần tài drops a gift (x, y, kind)
                if (thanTai.indexOf("," + client.name() + ",") >= 0 && client.map != null) {
                    PickupInfo item = new PickupInfo(number(ints, 0), number(ints, 1), number(ints, 2));
                    ground.addElement(new Object[] {place(client), item});
                    sendAll(client, 271, new Reply().addInt(item.x).addInt(item.y).addInt(item.kind));
                }
                return true;
            case 317: // pick up an item (x, y, kind): koin go to the balance; the others see it gone
                for (Iterator<Object[]> i = ground.iterator(); i.hasNext();) {
                    Object[] lying = i.next();
                    PickupInfo item = (PickupInfo) lying[1];
                    if (lying[0].equals(place(client)) && item.x == number(ints, 0) && item.y == number(ints, 1)
                            && item.kind == number(ints, 2)) {
                        i.remove();
                        int amount = item.kind == 0 ? KOIN_GIFT : 1;
                        if (item.kind == 0) {
                            client.account.koin += amount;
                        }
                        sendAll(client, 272, new Reply().addString(client.name()).addInt(item.x).addInt(item.y)
                                .addInt(item.kind).addInt(amount).addInt(client.account.koin));
                        break;
                    }
                }
                return true;
            case 22: { // an action on a player: a slipper (0) or an egg (16) that hits the zombie wins the game
                Object[] game = game(client);
                int action = number(ints, 0);
                if (game != null && game[1] != null && (action == 0 || action == 16)
                        && ((Client) game[1]).name().equals(request.getStrings().elementAt(0))) {
                    games.removeElement(game);
                    client.account.koin += ZOMBIE_PRIZE;
                    sendAll(client, 269, new Reply().addString(client.name()).addString(((Client) game[1]).name())
                            .addInt(client.account.koin).addInt(ZOMBIE_PRIZE));
                }
                return false; // the throw itself is the actions' (Social)
            }
            case 2: // off to a card room list: out of the map
                leave(client);
                return false;
            default:
                return false;
        }
    }

    public void left(Client client) {
        leave(client);
    }

    /** Takes the client out of its place: the others there see it leave; a zombie who leaves ends the game unpaid. */
    private void leave(Client client) {
        if (client.map == null) {
            return;
        }
        Object[] game = game(client);
        if (game != null && (game[1] == client || count(client.map, client.area) <= 2)) {
            games.removeElement(game);
        }
        sendOthers(client, 260, new ErrorMessage(client.name()));
        client.map = null;
    }

    /** Names a zombie in a bar place where two or more players are, unless a game is set up there already. */
    private void startZombieGame(Client client) {
        if (!client.map.startsWith("bar_") || game(client) != null || here(client).size() < 2) {
            return;
        }
        final Object[] game = {place(client), null};
        final Client anyone = client;
        games.addElement(game);
        timer.schedule(new TimerTask() {
            public void run() {
                synchronized (server) {
                    Vector<Client> players = here(anyone);
                    if (!games.contains(game) || players.size() < 2) {
                        games.removeElement(game);
                        return;
                    }
                    game[1] = players.elementAt(new java.util.Random().nextInt(players.size()));
                    sendAll(anyone, 268, new ErrorMessage(((Client) game[1]).name()));
                }
            }
        }, zombieDelay);
        timer.schedule(new TimerTask() {
            public void run() {
                synchronized (server) {
                    if (games.removeElement(game)) {
                        Client zombie = (Client) game[1];
                        zombie.account.koin += ZOMBIE_PRIZE;
                        sendAll(zombie, 270, new Reply().addString(zombie.name()).addInt(zombie.account.koin)
                                .addInt(ZOMBIE_PRIZE));
                    }
                }
            }
        }, zombieDelay + chaseTime);
    }

    /** The zombie game of the client's place, or null. */
    private Object[] game(Client client) {
        for (Object[] game : games) {
            if (game[0].equals(place(client))) {
                return game;
            }
        }
        return null;
    }

    private static void moveTo(Client client, Vector ints, int first) {
        client.x = number(ints, first);
        client.y = number(ints, first + 1);
    }

    /** The first area of the map that is not full. */
    private int freeArea(String map) {
        for (int area = 0; area < AREAS; area++) {
            if (count(map, area) < areaSize) {
                return area;
            }
        }
        return 0;
    }

    private int count(String map, int area) {
        int count = 0;
        for (Client other : server.clients) {
            if (map != null && map.equals(other.map) && other.area == area) {
                count++;
            }
        }
        return count;
    }

    /** The map and area the client stands in, as one key. */
    private static String place(Client client) {
        return client.map + "#" + client.area;
    }

    /** The clients in the same place as this one (itself too). */
    private Vector<Client> here(Client client) {
        Vector<Client> here = new Vector<Client>();
        for (Client other : server.clients) {
            if (other.map != null && place(other).equals(place(client))) {
                here.addElement(other);
            }
        }
        return here;
    }

    private void sendOthers(Client client, int type, ProtoMessage body) {
        for (Client other : here(client)) {
            if (other != client) {
                other.send(type, body);
            }
        }
    }

    private void sendAll(Client client, int type, ProtoMessage body) {
        for (Client other : here(client)) {
            other.send(type, body);
        }
    }

    /** The player as the room data shows it: name, status, position, area, gender, worn items, zombie flag. */
    private PlayerRecord record(Client client) {
        PlayerRecord record = new PlayerRecord();
        record.name = client.name();
        record.kind = thanTai.indexOf("," + client.name() + ",") >= 0 ? 1 : 0;
        record.x = client.x;
        record.y = client.y;
        record.level = client.area;
        record.gender = client.account.gender;
        for (int item : client.account.wearing) {
            record.values.addInt(item);
        }
        Object[] game = game(client);
        record.hiddenFlag = game != null && game[1] == client ? 1 : 0;
        return record;
    }

    private static int number(Vector ints, int index) {
        return ((Integer) ints.elementAt(index)).intValue();
    }
}
