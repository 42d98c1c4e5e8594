package server;

/** For the shop's tests: the stand-in server's accounts, read and set as the shop keeps them. */
public final class ShopState {
    private ShopState() {
    }

    /** Logs the first connected client that has no account in as the named account (made if new). */
    public static void login(GameServer server, String name, int gender) throws InterruptedException {
        while (true) {
            synchronized (server) {
                for (Client client : server.clients) {
                    if (client.account == null) {
                        Account account = server.accounts.get(name);
                        if (account == null) {
                            account = new Account(name, "pw");
                            server.accounts.put(name, account);
                        }
                        account.gender = gender;
                        client.account = account;
                        return;
                    }
                }
            }
            Thread.sleep(50);
        }
    }

    public static int koin(GameServer server, String name) {
        return server.accounts.get(name).koin;
    }

    public static void setKoin(GameServer server, String name, int koin) {
        server.accounts.get(name).koin = koin;
    }

    /** How many of the shop item the account owns. */
    public static int owned(GameServer server, String name, int item) {
        Integer count = server.accounts.get(name).bag.get(item);
        return count == null ? 0 : count;
    }

    public static int[] wearing(GameServer server, String name) {
        return server.accounts.get(name).wearing;
    }
}
