// Part of the stand-in game server (see GameServer): player actions, chat, friends, mail, photos and profiles.
package server;

import java.io.IOException;
import java.util.Random;

import unnamed.CardPacket;
import unnamed.ErrorMessage;
import unnamed.PlayerRecord;
import unnamed.ProtoMessage;
import unnamed.Reply;

final class Social implements Handler {
    private final GameServer server;
    private final Random random = new Random();

    Social(GameServer server) {
        this.server = server;
    }

    public boolean handle(Client client, int type, Reply request) throws IOException {
        if (client.account == null) {
            return false;
        }
        String me = client.name();
        switch (type) {
            case 22: // an action on another player: everyone in the level plays it, the fight with its outcome
                String target = text(request, 0);
                int action = number(request, 0);
                Reply effect = new Reply().addString(me).addString(target).addInt(action);
                if (action == 21) {
                    boolean won = random.nextBoolean();
                    effect.addString(won ? "Th\u1eafng" : "Thua").addString(won ? "Thua" : "Th\u1eafng");
                }
                sendHere(client, 266, effect, true);
                return true;
            case 23: // an emote: the others in the level show it (the player's own screen already does)
                sendHere(client, 267, new Reply().addString(me).addInt(number(request, 0)), false);
                return true;
            case 50: // a public line in the level; a card table's chat is the lobby's
                if (client.table != null) {
                    return false;
                }
                sendHere(client, 50, new Reply().addString(me).addString(text(request, 0)), false);
                return true;
            case 39:
            case 40: // the ticker: the line scrolls across every client's top bar
                Reply line = new Reply().addString(me).addString(text(request, 0));
                for (Client other : server.clients) {
                    if (other.account != null) {
                        other.send(type, line);
                    }
                }
                return true;
            case 12: { // a whisper: only that player gets it
                Client to = server.online(text(request, 1));
                if (to == null) {
                    client.send(48, new Reply().addString(text(request, 1) + " kh\u00f4ng tr\u1ef1c tuy\u1ebfn."));
                } else {
                    to.send(48, new Reply().addString(me).addString(text(request, 0)));
                }
                return true;
            }
            case 32: // "Kết bạn" in a level
            case 15: { // "Kết bạn" at a card table, which waits for 15 itself
                String name = text(request, 0);
                Client to = server.online(name);
                String answer;
                if (name.equals(me) || client.account.friends.contains(name)) {
                    answer = name + " \u0111\u00e3 l\u00e0 b\u1ea1n c\u1ee7a b\u1ea1n.";
                } else if (to == null) {
                    answer = name + " kh\u00f4ng tr\u1ef1c tuy\u1ebfn.";
                } else {
                    to.send(15, new Reply().addString(me + " mu\u1ed1n k\u1ebft b\u1ea1n v\u1edbi b\u1ea1n.").addString(me));
                    answer = "\u0110\u00e3 g\u1eedi l\u1eddi m\u1eddi k\u1ebft b\u1ea1n \u0111\u1ebfn " + name + ".";
                }
                if (type == 15) {
                    client.send(15, new Reply().addString(answer).addString(name));
                } else if (to == null || name.equals(me) || client.account.friends.contains(name)) {
                    client.send(48, new Reply().addString(answer));
                }
                return true;
            }
            case 35: { // the answer to a friend request
                String name = text(request, 0);
                Account other = server.accounts.get(name);
                if (other == null) {
                    return true;
                }
                boolean accepted = number(request, 0) == 1;
                if (accepted && !other.friends.contains(me)) {
                    other.friends.addElement(me);
                    client.account.friends.addElement(name);
                }
                Client to = server.online(name);
                if (to != null) {
                    to.send(48, new Reply().addString(me + (accepted ? " \u0111\u00e3 \u0111\u1ed3ng \u00fd" : " \u0111\u00e3 t\u1eeb ch\u1ed1i")
                            + " k\u1ebft b\u1ea1n v\u1edbi b\u1ea1n."));
                }
                return true;
            }
            case 31: // the friends, online or not
                client.send(14, friends(client.account));
                return true;
            case 11: { // a mail
                Account to = server.accounts.get(text(request, 0));
                if (to == null) {
                    client.send(11, new ErrorMessage("Kh\u00f4ng c\u00f3 ng\u01b0\u1eddi ch\u01a1i " + text(request, 0) + "."));
                    return true;
                }
                to.mails.addElement(new String[] {me, text(request, 1)});
                to.unreadMail = true;
                client.send(11, new ErrorMessage("\u0110\u00e3 g\u1eedi th\u01b0 cho " + to.name + "."));
                return true;
            }
            case 48: // the mailbox: one 48 (sender, text) per mail
                for (String[] mail : client.account.mails) {
                    client.send(48, new Reply().addString(mail[0]).addString(mail[1]));
                }
                client.account.unreadMail = false;
                return true;
            case 310: { // asks a player for a photo
                String name = text(request, 0);
                Client to = server.online(name);
                if (to == null) {
                    client.send(310, new Reply().addInt(client.account.koin).addString(name + " kh\u00f4ng tr\u1ef1c tuy\u1ebfn."));
                    return true;
                }
                to.send(312, new Reply().addString(me).addString(me + " mu\u1ed1n xem \u1ea3nh c\u1ee7a b\u1ea1n. B\u1ea1n c\u00f3 mu\u1ed1n g\u1eedi \u1ea3nh kh\u00f4ng?"));
                client.send(310, new Reply().addInt(client.account.koin).addString("\u0110\u00e3 g\u1eedi l\u1eddi xin xem \u1ea3nh \u0111\u1ebfn " + name + "."));
                return true;
            }
            case 311: { // the answer to a photo sent: "Xem" opens it
                Object[] photo = client.account.photos.remove(text(request, 0));
                if (number(request, 0) == 1 && photo != null) {
                    client.send(314, new Reply().addString(text(request, 0)).addString((String) photo[0]));
                }
                return true;
            }
            default:
                return false;
        }
    }

    public void left(Client client) {
    }

    /** A photo has come to the receiver: the recipient is offered it (311: cost, sender, note). */
    boolean photoArrived(String from, String to, String note, String address) {
        synchronized (server) {
            Account account = server.accounts.get(to);
            if (account == null) {
                return false;
            }
            account.photos.put(from, new Object[] {address, note});
            Client client = server.online(to);
            if (client != null) {
                client.send(311, new Reply().addInt(0).addString(from).addString(note));
            }
            return true;
        }
    }

    /** Sends to the players in the same level and area as the client (and to the client too if asked). */
    private void sendHere(Client client, int type, ProtoMessage body, boolean self) {
        for (Client other : server.clients) {
            if (other.map != null && other.map.equals(client.map) && other.area == client.area
                    && (self || other != client)) {
                other.send(type, body);
            }
        }
    }

    /** The friends list (14): listIndex 2 is the friends, hiddenFlag 1 the ones online. */
    private CardPacket friends(Account account) {
        CardPacket packet = new CardPacket();
        for (String name : account.friends) {
            Account friend = server.accounts.get(name);
            PlayerRecord record = new PlayerRecord();
            record.name = name;
            record.gender = friend.gender;
            for (int id : friend.wearing) {
                record.values.addInt(id);
            }
            record.listIndex = 2;
            record.hiddenFlag = server.online(name) != null ? 1 : 0;
            packet.records.addElement(record);
        }
        return packet;
    }

    private static String text(Reply request, int i) {
        return i < request.getStrings().size() ? (String) request.getStrings().elementAt(i) : "";
    }

    private static int number(Reply request, int i) {
        return i < request.getInts().size() ? ((Integer) request.getInts().elementAt(i)).intValue() : 0;
    }
}
