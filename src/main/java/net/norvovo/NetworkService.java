/*
 * Keeps one socket connection to the game server and turns each request method into a framed
 * message: the type, the body length and the body bytes. open must be called before any send,
 * since it creates the output stream and the MessageProcessor that reads replies; close flags that
 * processor as stopped and releases the socket. Request methods build a Reply body of ints
 * followed by strings and go through the synchronized send, where a failed write starts a
 * MessageSender with a substitute message. Screens register with addHandler and are read back as a
 * copied array by getHandlers.
 */
package net.norvovo;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import unnamed.AppConfig;
import unnamed.BaseScreen;
import unnamed.Message2;
import unnamed.MessageProcessor;
import unnamed.MessageSender;
import unnamed.MessageSource;
import unnamed.Reply;

/**
 * The client of the game server: one socket, requests written as frames (int type, int length, Reply body),
 * replies read by a MessageProcessor and handed to the registered screens.
 */
public final class NetworkService {

    /**
     * Set by the package-private constructor; a later construction replaces it.
     */
    public static NetworkService instance;

    private StreamConnection connection;
    private DataOutputStream out;
    private MessageProcessor processor;
    /**
     * Registered screens in order of registration, without duplicates.
     */
    private final Vector handlers = new Vector();

    NetworkService() {
        instance = this;
    }

    /** Connects to the server named by the "bem.server" property or the "server" setting of /cfg; the "bem.upload"
     *  property likewise overrides the "upload" setting (the photo upload address). */
    public final void open() throws IOException {
        String server = System.getProperty("bem.server");
        if (System.getProperty("bem.upload") != null) {
            AppConfig.uploadUrl = System.getProperty("bem.upload");
        }
        connection = (StreamConnection) Connector.open("socket://" + (server != null ? server : AppConfig.server));
        out = connection.openDataOutputStream();
        // Replies are read only through this processor; close needs it to be non-null to flag it
        // stopped.
        processor = new MessageProcessor(new MessageSource(connection.openDataInputStream()));
    }

    public final void close() throws IOException {
        if (processor != null) {
            // The processor is flagged first, before the streams it reads from are closed.
            processor.stopped = true;
        }
        if (connection != null) {
            // The finally block closes the socket even when closing the output stream throws;
            // clearing connection makes a second close skip this block.
            try {
                out.close();
            } finally {
                connection.close();
                connection = null;
            }
        }
    }

    public final void addHandler(BaseScreen screen) {
        // Registering the same screen twice leaves a single entry, so one removeHandler call is
        // enough to unregister it.
        if (!handlers.contains(screen)) {
            handlers.addElement(screen);
        }
    }

    public final void removeHandler(BaseScreen screen) {
        handlers.removeElement(screen);
    }

    /** The screens registered now, copied: a handler may add or remove screens while it runs. */
    public final BaseScreen[] getHandlers() {
        // Locking the vector makes size and copyInto one step against addElement and
        // removeElement, which lock the same object; without it a change in between could leave
        // the array the wrong size for copyInto.
        synchronized (handlers) {
            BaseScreen[] copy = new BaseScreen[handlers.size()];
            handlers.copyInto(copy);
            return copy;
        }
    }

    /**
     * Synchronized so frames from different threads are written whole, never with one type or
     * length in the middle of another's bytes. The length is the byte count of the encoded body,
     * written as a 4-byte big-endian int like the type.
     */
    private synchronized void send(int type, Reply body) {
        try {
            byte[] bytes = body.toByteArray();
            out.writeInt(type);
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // the screens waiting for a reply stop waiting
            MessageSender sender = new MessageSender(processor);
            sender.packet = new Message2(65535);
            sender.start();
        }
    }

    /**
     * Ints are added first, then strings, each in array order; a null array adds nothing.
     * joinArea("r", 2, 10, 20) thus sends type 274 with ints 2, 10, 20 and then "r".
     */
    private void send(int type, int[] ints, String[] strings) {
        Reply body = new Reply();
        for (int i = 0; ints != null && i < ints.length; i++) {
            body.addInt(ints[i]);
        }
        for (int i = 0; strings != null && i < strings.length; i++) {
            body.addString(strings[i]);
        }
        send(type, body);
    }

    private static int[] toInts(Vector ints) {
        int[] values = new int[ints.size()];
        for (int i = 0; i < values.length; i++) {
            // Every element must be an Integer; anything else throws ClassCastException here.
            values[i] = ((Integer) ints.elementAt(i)).intValue();
        }
        return values;
    }

    /** Card groups (a Vector of Vectors of Integer) as ints: a count, then that many cards, repeated. */
    private static int[] packGroups(Vector groups) {
        // For groups [[5, 9], [12]] the result is 2, 5, 9, 1, 12; an empty group contributes just
        // its count 0.
        Vector ints = new Vector();
        for (int i = 0; i < groups.size(); i++) {
            Vector group = (Vector) groups.elementAt(i);
            ints.addElement(new Integer(group.size()));
            for (int j = 0; j < group.size(); j++) {
                ints.addElement(group.elementAt(j));
            }
        }
        return toInts(ints);
    }

    private void send(int type) {
        send(type, null, null);
    }

    private void send(int type, int value) {
        send(type, new int[] {value}, null);
    }

    private void send(int type, String value) {
        send(type, null, new String[] {value});
    }

    // account
    public final void sendClientInfo(String cp, String version) { send(150, null, new String[] {cp, version}); }
    public final void requestInitialData() { send(18); }
    public final void checkName(String name) { send(36, name); }
    /**
     * The credentials go as two strings, user first.
     */
    public final void login(String user, String password) { send(1, null, new String[] {user, password}); }
    public final void changePassword(String oldPassword, String newPassword) { send(33, null, new String[] {oldPassword, newPassword}); }
    public final void sendFeedback(String text) { send(151, text); }
    public final void selectGender(int gender) { send(41, gender); }
    public final void submitCard(String type, String serial, String code) { send(38, null, new String[] {type, serial, code}); }
    public final void submitCardWithRecipient(String type, String serial, String code, String to) { send(38, null, new String[] {type, serial, code, to}); }
    public final void logout() { send(301); }

    // world
    public final void enterLevel(String map, int x, int y) { send(273, new int[] {x, y}, new String[] {map}); }
    public final void joinArea(String room, int area, int x, int y) { send(274, new int[] {area, x, y}, new String[] {room}); }
    public final void leave() { send(260); }
    public final void leaveGame() { send(261); }
    public final void goBack() { send(264); }
    public final void requestRoomData() { send(250); }
    public final void swapArea() { send(75); }
    /**
     * The facing flag travels as 1 or 0, like the accept flag of answerFriendRequest.
     */
    public final void sendPosition(int x, int y, boolean facingRight) { send(9, new int[] {x, y, facingRight ? 1 : 0}, null); }
    public final void sendAction(String target, int action) { send(22, new int[] {action}, new String[] {target}); }
    public final void sendEmote(int emote) { send(23, emote); }
    public final void pickItem(int x, int y, int kind) { send(317, new int[] {x, y, kind}, null); }
    public final void giftItem(int x, int y, int kind) { send(318, new int[] {x, y, kind}, null); }
    public final void requestFriends() { send(31); }
    public final void requestItems() { send(263); }
    public final void requestCharacterInfo() { send(275); }
    /**
     * items is a Vector of Integer, converted by toInts.
     */
    public final void setOutfitChange(Vector items) { send(276, toInts(items), null); }
    public final void buyItem(int id, int price) { send(262, new int[] {id, price}, null); }
    public final void buyAvatar(int[] items) { send(251, items, null); }
    public final void answerPhoto(int accept, String sender) { send(311, new int[] {accept}, new String[] {sender}); }
    public final void requestPhoto(String name) { send(310, name); }
    public final void answerFriendRequest(String name, boolean accept) { send(35, new int[] {accept ? 1 : 0}, new String[] {name}); }
    public final void sendAddFriend(String name) { send(32, name); }
    public final void requestRanking(int kind) { send(19, kind); }
    public final void requestStreetHeroes() { send(213); }
    public final void requestHotList() { send(215); }
    public final void requestResults(int day) { send(305, day); }
    public final void requestHoroscope(int day, int month, int year, int gender) {
        send(307, new int[] {day, month, year, gender}, null);
    }
    public final void requestPlayerInfo(String name) { send(15, name); }

    // chat and mail
    public final void sendChat(String text) { send(50, text); }
    /**
     * kind is sent as the message type itself, so the caller picks which request this text
     * becomes.
     */
    public final void sendText(String text, int kind) { send(kind, text); }
    public final void sendPrivateMessage(String text, String to) { send(12, null, new String[] {text, to}); }
    public final void sendMail(String to, String text) { send(11, null, new String[] {to, text}); }
    /** Asks for the kept mails; the server answers one 48 (sender, text) per mail. */
    public final void requestMails() { send(48); }

    // card lobby
    public final void requestRooms(String gameType) { send(2, gameType); }
    public final void enterRoom(int room) { send(3, room); }
    public final void requestTables(int room) { send(5, room); }
    public final void joinTable(int table) { send(51, table); }
    /**
     * Same type as joinTable, with the password added as a string after the table number.
     */
    public final void joinProtectedTable(int table, String password) { send(51, new int[] {table}, new String[] {password}); }
    public final void requestFreeTable() { send(68); }
    public final void leaveTable() { send(52); }
    public final void toggleReady() { send(53); }
    public final void startGame() { send(54); }
    public final void placeBet(int stake) { send(70, stake); }
    public final void setPassword(String password) { send(73, password); }
    public final void setMaxPlayers(int count) { send(74, count); }
    public final void invitePlayer(String name) { send(67, name); }
    public final void kickPlayer(String name) { send(60, name); }
    public final void requestFreePlayers() { send(66); }

    // card tables
    public final void playCards(Vector cards) { send(57, toInts(cards), null); }
    /**
     * Same type as playCards; the body holds one int instead of the whole list.
     */
    public final void playCard(int card) { send(57, card); }
    public final void skipTurn() { send(72); }
    public final void declareInstantWin(Vector cards) { send(59, toInts(cards), null); }
    public final void eatCards(Vector cards) { send(56, toInts(cards), null); }
    /**
     * requestDown and finish send card groups flattened by packGroups, a count before each group.
     */
    public final void requestDown(Vector groups) { send(58, packGroups(groups), null); }
    public final void finish(Vector groups) { send(63, packGroups(groups), null); }
    /**
     * Both answers share one type and differ only in the 1 or 0 they carry.
     */
    public final void acceptSend() { send(61, 1); }
    public final void declineSend() { send(61, 0); }
    public final void acceptReceive() { send(55); }
    public final void flipCards(Vector cards) { send(200, toInts(cards), null); }
    /**
     * raise and answer share this type and a single-int body.
     */
    public final void raise(int amount) { send(76, amount); }
    public final void fold() { send(78); }
    /**
     * The two sendMove overloads use different types: a row and column pair, or a single
     * direction.
     */
    public final void sendMove(int row, int col) { send(315, new int[] {row, col}, null); }
    public final void sendMove(int direction) { send(316, direction); }
    /** Triệu phú: the answer (1-4) to the question asked. */
    public final void answer(int choice) { send(76, choice); }
}
