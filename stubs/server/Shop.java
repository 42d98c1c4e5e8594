// Part of the stand-in game server (see GameServer): the shop, owned items, outfits, top-up, rankings and lottery results.
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import unnamed.CatalogReply;
import unnamed.ChannelData;
import unnamed.ItemData;
import unnamed.ListPacket;
import unnamed.PlayerRecord;
import unnamed.Reply;
import unnamed.RoomEntry;

final class Shop implements Handler {
    /** The catalogue: avatar items (by slot "ao", "quan", "toc", "kinh", "rau"; kind = gender, 0 both) and usable items. */
    private static final CatalogReply CATALOG = new CatalogReply();
    private static final String[] PRIZES = {"Gi\u1ea3i \u0111\u1eb7c bi\u1ec7t", "Gi\u1ea3i nh\u1ea5t", "Gi\u1ea3i nh\u00ec",
            "Gi\u1ea3i ba", "Gi\u1ea3i t\u01b0", "Gi\u1ea3i n\u0103m", "Gi\u1ea3i s\u00e1u", "Gi\u1ea3i b\u1ea3y"};
    private static final String ALL = "T\u1ea5t c\u1ea3";
    private static final String[] ANIMALS = {"T\u00fd", "S\u1eedu", "D\u1ea7n", "M\u00e3o", "Th\u00ecn", "T\u1ef5",
            "Ng\u1ecd", "M\u00f9i", "Th\u00e2n", "D\u1eadu", "Tu\u1ea5t", "H\u1ee3i"};
    private static final String[] FORTUNES = {"C\u00f4ng vi\u1ec7c thu\u1eadn l\u1ee3i, t\u00e0i l\u1ed9c d\u1ed3i d\u00e0o.",
            "T\u00ecnh duy\u00ean kh\u1edfi s\u1eafc, g\u1eb7p nhi\u1ec1u may m\u1eafn.",
            "N\u00ean c\u1ea9n tr\u1ecdng chi ti\u00eau, s\u1ee9c kh\u1ecfe \u1ed5n \u0111\u1ecbnh.",
            "B\u1ea1n b\u00e8 gi\u00fap \u0111\u1ee1, m\u1ecdi vi\u1ec7c hanh th\u00f4ng."};
    /** How many players a ranking lists. */
    private static final int TOP = 10;

    static {
        String[][] outfits = {
            {"ao", "1", "\u00c1o thun"}, {"ao", "1", "\u00c1o s\u01a1 mi"}, {"quan", "1", "Qu\u1ea7n jean"},
            {"quan", "1", "Qu\u1ea7n short"}, {"toc", "1", "T\u00f3c ng\u1eafn"}, {"toc", "1", "T\u00f3c d\u1ef1ng"},
            {"ao", "2", "\u00c1o hai d\u00e2y"}, {"ao", "2", "\u00c1o ki\u1ec3u"}, {"quan", "2", "V\u00e1y ng\u1eafn"},
            {"quan", "2", "Qu\u1ea7n b\u00f2"}, {"toc", "2", "T\u00f3c d\u00e0i"}, {"toc", "2", "T\u00f3c bu\u1ed9c"},
            {"kinh", "0", "K\u00ednh r\u00e2m"}, {"kinh", "0", "K\u00ednh c\u1eadn"}, {"rau", "1", "R\u00e2u qu\u1ebfu"},
            {"rau", "1", "R\u00e2u d\u00ea"}};
        for (int i = 0; i < outfits.length; i++) {
            CATALOG.channels.addElement(new ChannelData(i + 1, outfits[i][0], Integer.parseInt(outfits[i][1]), i % 2,
                    1000 * (1 + i % 4), outfits[i][2], 0));
        }
        String[] items = {"D\u00e9p", "Tr\u1ee9ng", "Tim", "Hoa h\u1ed3ng"};
        for (int i = 0; i < items.length; i++) {
            ItemData item = new ItemData(i + 1, items[i], 0, 0, "", 0, 0);
            item.price = 500 * (i + 1);
            item.quantity = 1;
            item.description = "\u0110\u1ed3 trong c\u1eeda h\u00e0ng";
            item.imageId = i;
            CATALOG.items.addElement(item);
        }
    }

    private final GameServer server;

    Shop(GameServer server) {
        this.server = server;
    }

    public boolean handle(Client client, int type, Reply request) throws IOException {
        Account account = client.account;
        if (account == null) {
            return false;
        }
        switch (type) {
            case 262:
                buyItem(client, account, number(request, 0));
                return true;
            case 251:
                buyOutfit(client, account, request);
                return true;
            case 263:
                client.send(263, bag(account));
                return true;
            case 275:
                client.send(275, owned(account));
                return true;
            case 276:
                wear(account, request);
                return true;
            case 38:
                // real money: every scratch card is refused and the balance stays
                String to = request.getStrings().size() > 3 ? " cho " + request.getStrings().elementAt(3) : "";
                client.send(38, new Reply().addInt(account.koin).addString("N\u1ea1p th\u1ebb" + to
                        + " kh\u00f4ng th\u00e0nh c\u00f4ng: m\u00e1y ch\u1ee7 n\u00e0y kh\u00f4ng nh\u1eadn th\u1ebb c\u00e0o."));
                return true;
            case 19:
                ranking(client, number(request, 0));
                return true;
            case 213:
                client.send(317, groups());
                return true;
            case 215:
                client.send(318, list(false));
                return true;
            case 305:
                client.send(305, results(number(request, 0)));
                return true;
            case 307:
                client.send(310, new Reply().addInt(account.koin).addString(horoscope(number(request, 0),
                        number(request, 1), number(request, 2), number(request, 3))));
                return true;
            default:
                return false;
        }
    }

    public void left(Client client) {
    }

    /** The shop: its channels and the items on sale. */
    static CatalogReply catalog() {
        return CATALOG;
    }

    private static int number(Reply request, int index) {
        return ((Integer) request.getInts().elementAt(index)).intValue();
    }

    private static ItemData item(int id) {
        for (int i = 0; i < CATALOG.items.size(); i++) {
            ItemData item = (ItemData) CATALOG.items.elementAt(i);
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    private static ChannelData outfit(int id) {
        for (int i = 0; i < CATALOG.channels.size(); i++) {
            ChannelData outfit = (ChannelData) CATALOG.channels.elementAt(i);
            if (outfit.id == id) {
                return outfit;
            }
        }
        return null;
    }

    /** 262: an item for koin at the catalogue's price; the reply carries the new balance and the text shown. */
    private void buyItem(Client client, Account account, int id) {
        ItemData item = item(id);
        if (item == null) {
            client.send(262, new Reply().addInt(0).addInt(account.koin).addString("V\u1eadt ph\u1ea9m kh\u00f4ng c\u00f3 trong c\u1eeda h\u00e0ng."));
        } else if (!pay(account, item.price)) {
            client.send(262, new Reply().addInt(0).addInt(account.koin).addString(tooFew(item.price)));
        } else {
            Integer had = account.bag.get(id);
            account.bag.put(id, (had == null ? 0 : had) + item.quantity);
            client.send(262, new Reply().addInt(1).addInt(account.koin).addString("B\u1ea1n \u0111\u00e3 mua " + item.name + "."));
        }
    }

    /** 251: avatar items for koin; bought ones are put on in place of the worn item of the same slot. */
    private void buyOutfit(Client client, Account account, Reply request) {
        int price = 0;
        List<ChannelData> chosen = new ArrayList<ChannelData>();
        for (int i = 0; i < request.getInts().size(); i++) {
            ChannelData outfit = outfit(number(request, i));
            if (outfit == null) {
                client.send(251, new Reply().addInt(0).addInt(account.koin).addString("Kh\u00f4ng c\u00f3 m\u00f3n \u0111\u1ed3 n\u00e0y."));
                return;
            }
            chosen.add(outfit);
            price += outfit.price;
        }
        if (!pay(account, price)) {
            client.send(251, new Reply().addInt(0).addInt(account.koin).addString(tooFew(price)));
            return;
        }
        for (ChannelData outfit : chosen) {
            account.outfits.add(outfit.id);
            List<Integer> worn = new ArrayList<Integer>();
            for (int id : account.wearing) {
                ChannelData old = outfit(id);
                if (old == null || !old.name.equals(outfit.name)) {
                    worn.add(id);
                }
            }
            worn.add(outfit.id);
            account.wearing = toArray(worn);
        }
        client.send(251, new Reply().addInt(1).addInt(account.koin).addString("B\u1ea1n \u0111\u00e3 mua " + chosen.get(0).description + "."));
    }

    private static boolean pay(Account account, int price) {
        if (account.koin < price) {
            return false;
        }
        account.koin -= price;
        return true;
    }

    private static String tooFew(int price) {
        return "B\u1ea1n kh\u00f4ng \u0111\u1ee7 Koin. C\u1ea7n " + price + " Koin.";
    }

    /** 263: the balance, then per owned item its id, price, quantity and image; its name and description. */
    private static Reply bag(Account account) {
        Reply reply = new Reply().addInt(account.koin);
        for (Map.Entry<Integer, Integer> owned : account.bag.entrySet()) {
            ItemData item = item(owned.getKey());
            reply.addInt(item.id).addInt(item.price).addInt(owned.getValue()).addInt(item.imageId);
            reply.addString(item.name).addString(item.description);
        }
        return reply;
    }

    /** 275: the avatar items the player has: those worn and those bought. */
    private static Reply owned(Account account) {
        Reply reply = new Reply();
        List<Integer> ids = new ArrayList<Integer>();
        for (int id : account.wearing) {
            ids.add(id);
        }
        for (int id : account.outfits) {
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        for (int id : ids) {
            reply.addInt(id);
        }
        return reply;
    }

    /** 276: the outfit chosen among the items the player has; the level's room data shows it to the others. */
    private static void wear(Account account, Reply request) {
        List<Integer> have = new ArrayList<Integer>();
        for (int id : account.wearing) {
            have.add(id);
        }
        have.addAll(account.outfits);
        List<Integer> worn = new ArrayList<Integer>();
        for (int i = 0; i < request.getInts().size(); i++) {
            if (have.contains(number(request, i))) {
                worn.add(number(request, i));
            }
        }
        account.wearing = toArray(worn);
    }

    private static int[] toArray(List<Integer> ids) {
        int[] array = new int[ids.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = ids.get(i);
        }
        return array;
    }

    /** The accounts, richest first. */
    private List<Account> richest() {
        List<Account> accounts = new ArrayList<Account>(server.accounts.values());
        Collections.sort(accounts, new Comparator<Account>() {
            public int compare(Account a, Account b) {
                return b.koin != a.koin ? (b.koin > a.koin ? 1 : -1) : a.name.compareTo(b.name);
            }
        });
        return accounts.subList(0, Math.min(TOP, accounts.size()));
    }

    /**
     * 19: the player's own record (kind 0), "Top cao thu" (1, named groups) or "Top dai gia" (2, by koin). Levels,
     * wins and losses are not counted by this server: 0, in one group of all its accounts, richest first.
     */
    private void ranking(Client client, int kind) {
        if (kind == 0) {
            Account account = client.account;
            Reply reply = new Reply().addString(account.name).addInt(account.koin).addInt(account.gender)
                    .addInt(account.wearing.length);
            for (int id : account.wearing) {
                reply.addInt(id);
            }
            client.send(10, reply.addInt(0).addInt(0).addInt(0).addString(ALL).addString("0"));
            return;
        }
        ListPacket packet = kind == 1 ? groups() : list(true);
        packet.kind = kind;
        client.send(9, packet);
    }

    private ListPacket groups() {
        ListPacket packet = list(true);
        ((RoomEntry) packet.entries.elementAt(0)).name = ALL;
        return packet;
    }

    /** One list of the accounts, richest first, each with its koin (or 0: the koin earned by photos is not kept). */
    private ListPacket list(boolean koin) {
        ListPacket packet = new ListPacket();
        RoomEntry entry = new RoomEntry();
        for (Account account : richest()) {
            PlayerRecord record = new PlayerRecord();
            record.name = account.name;
            record.kind = koin ? account.koin : 0;
            record.gender = account.gender;
            for (int id : account.wearing) {
                record.values.addInt(id);
            }
            entry.records.addElement(record);
        }
        packet.entries.addElement(entry);
        return packet;
    }

    /** 305: the lottery results of the day asked (0 today, 1 yesterday, ...), drawn from the date. */
    private static Reply results(int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        java.util.Random draw = new java.util.Random(day.get(Calendar.YEAR) * 1000L + day.get(Calendar.DAY_OF_YEAR));
        Reply reply = new Reply();
        for (int i = 0; i < PRIZES.length; i++) {
            reply.addInt(i).addInt(draw.nextInt(i < 6 ? 100000 : 1000));
            reply.addString(PRIZES[i]);
        }
        return reply;
    }

    /** 307: the reading for a birth date and gender (1 male): the year's animal and a fortune of the day and month. */
    private static String horoscope(int day, int month, int year, int gender) {
        return (gender == 1 ? "Nam" : "N\u1eef") + " tu\u1ed5i " + ANIMALS[((year - 4) % 12 + 12) % 12] + " (" + day + "/"
                + month + "/" + year + "): " + FORTUNES[(day + month + gender) % FORTUNES.length];
    }
}
