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
    /** The shop's items the player owns (id -> how many) and the avatar items bought (issue 9, the shop). */
    final java.util.Map<Integer, Integer> bag = new java.util.LinkedHashMap<Integer, Integer>();
    final java.util.Set<Integer> outfits = new java.util.LinkedHashSet<Integer>();

    Account(String name, String password) {
        this.name = name;
        this.password = password;
    }
}
