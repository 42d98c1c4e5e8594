// Part of the stand-in game server (see GameServer): one player's account, kept in memory.
package server;

final class Account {
    final String name;
    String password;
    /** 0 until the player has chosen a character, then 1 (male) or 2 (female), as the client sends it. */
    int gender;
    int koin = 10000;
    /** The ids of the items the avatar wears. */
    int[] wearing = new int[0];
    /** Social: the friends' names, the mails received {sender, text} and whether one is unread, and the photo id (at
     * the PhotoReceiver) each sender last sent with its note. */
    final java.util.Vector<String> friends = new java.util.Vector<String>();
    final java.util.Vector<String[]> mails = new java.util.Vector<String[]>();
    boolean unreadMail;
    final java.util.Map<String, Object[]> photos = new java.util.HashMap<String, Object[]>();
    /** The shop's items the player owns (id -> how many) and the avatar items bought. */
    final java.util.Map<Integer, Integer> bag = new java.util.LinkedHashMap<Integer, Integer>();
    final java.util.Set<Integer> outfits = new java.util.LinkedHashSet<Integer>();

    Account(String name, String password) {
        this.name = name;
        this.password = password;
    }
}
