// Part of the stand-in game server (see GameServer): connecting, the SMS profiles, login and the account requests.
package server;

import java.io.IOException;

import unnamed.Reply;
import unnamed.ServerConfigReply;

final class Accounts implements Handler {
    private final GameServer server;

    Accounts(GameServer server) {
        this.server = server;
    }

    public boolean handle(Client client, int type, Reply request) throws IOException {
        switch (type) {
            case 150:
                System.out.println("client info: cp=" + request.getStrings().elementAt(0) + " version="
                        + request.getStrings().elementAt(1));
                client.send(150, serverConfig());
                return true;
            case 18:
                client.send(18, Shop.catalog());
                client.send(313, new Reply().addInt(3).addInt(0));
                return true;
            default:
                return false;
        }
    }

    public void left(Client client) {
    }

    /** The SMS keywords and short code the client uses to register, recover a password and gift. */
    static ServerConfigReply serverConfig() {
        ServerConfigReply config = new ServerConfigReply();
        config.registerProfile.number = "DK";
        config.registerProfile.code = 8051;
        config.recoverProfile.number = "MK";
        config.recoverProfile.code = 8051;
        config.giftProfile.number = "TANG";
        config.giftProfile.code = 8051;
        config.giftProfile.reward = "1000";
        return config;
    }
}
