package server;

/** For the shop's tests: the stand-in server's accounts, read and set as the shop keeps them. */
public final class ShopState {
    private ShopState() {
    }

    public static int koin(GameServer server, String name) {
        return server.accounts.get(name).koin;
    }

    /** Another account of the server, with its koin. */
    public static void account(GameServer server, String name, int gender, int koin) {
        // Every account made here has the password "pw". Putting it under its name replaces any
        // account already held under that name.
        Account account = new Account(name, "pw");
        account.gender = gender;
        account.koin = koin;
        server.accounts.put(name, account);
    }

    /** The account as new: 10000 koin, nothing owned, nothing worn. */
    public static void reset(GameServer server, String name) {
        Account account = server.accounts.get(name);
        account.koin = 10000;
        account.bag.clear();
        account.outfits.clear();
        // An empty array rather than null, so callers can read its length.
        account.wearing = new int[0];
    }

    public static void setKoin(GameServer server, String name, int koin) {
        server.accounts.get(name).koin = koin;
    }

    /** How many of the shop item the account owns. */
    public static int owned(GameServer server, String name, int item) {
        Integer count = server.accounts.get(name).bag.get(item);
        // An item never bought reads 0.
        return count == null ? 0 : count;
    }

    public static int[] wearing(GameServer server, String name) {
        return server.accounts.get(name).wearing;
    }

    /** Gives the account the avatar items (as bought) and one of the shop's item. */
    public static void give(GameServer server, String name, int item, int... outfits) {
        Account account = server.accounts.get(name);
        // The item's count is set to 1 whatever it held before; the outfits are added one by one.
        account.bag.put(item, 1);
        for (int outfit : outfits) {
            account.outfits.add(outfit);
        }
    }
}
