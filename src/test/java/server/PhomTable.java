package server;

import java.util.Random;

/** For the phỏm test: the stand-in server's deck seeded, and an account's koin. */
public final class PhomTable {
    private PhomTable() {
    }

    /**
     * Replaces the random of every Phom handler, so later deals repeat for the same seed.
     */
    public static void seed(GameServer server, long seed) {
        for (Handler handler : server.handlers) {
            if (handler instanceof Phom) {
                ((Phom) handler).random = new Random(seed);
            }
        }
    }

    public static int koin(GameServer server, String name) {
        return server.accounts.get(name).koin;
    }
}
