// Part of the stand-in game server (see GameServer): connecting, the SMS profiles, login and the account requests.
package server;

import java.io.IOException;

import unnamed.ActionResult;
import unnamed.ErrorMessage;
import unnamed.IntPacket;
import unnamed.Reply;
import unnamed.ServerConfigReply;
import unnamed.TagInfo;

final class Accounts implements Handler {
    private final GameServer server;
    /**
     * The version notice the login reply asks for: "none" (default), "suggest" or "force"; the server setting
     * "server.update" (a system property) picks it.
     */
    String update = System.getProperty("server.update", "none");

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
            case 1:
                login(client, (String) request.getStrings().elementAt(0), (String) request.getStrings().elementAt(1));
                return true;
            case 36: {
                // 0: the name is free
                String name = (String) request.getStrings().elementAt(0);
                client.send(36, new IntPacket(server.accounts.containsKey(name) ? 1 : 0));
                return true;
            }
            case 41:
                client.account.gender = ((Integer) request.getInts().elementAt(0)).intValue();
                client.send(41, wearing(client.account));
                return true;
            case 33: {
                String old = (String) request.getStrings().elementAt(0);
                String text;
                if (client.account.password.equals(old)) {
                    client.account.password = (String) request.getStrings().elementAt(1);
                    text = "\u0110\u1ed5i m\u1eadt kh\u1ea9u th\u00e0nh c\u00f4ng";
                } else {
                    text = "M\u1eadt kh\u1ea9u c\u0169 kh\u00f4ng \u0111\u00fang";
                }
                client.send(33, new Reply().addString(text));
                return true;
            }
            case 151:
                System.out.println("feedback from " + client.name() + ": " + request.getStrings().elementAt(0));
                client.send(151, new ErrorMessage("C\u1ea3m \u01a1n b\u1ea1n \u0111\u00e3 g\u00f3p \u00fd"));
                return true;
            case 301:
                // logged out: the client goes back to its login screen
                logOut(client);
                client.send(7, new Reply());
                return true;
            default:
                return false;
        }
    }

    public void left(Client client) {
    }

    /** Logs the client in, making the account at its first login; a second login of the account elsewhere wins. */
    private void login(Client client, String name, String password) {
        Account account = server.accounts.get(name);
        if (account == null) {
            account = new Account(name, password);
            server.accounts.put(name, account);
        } else if (!account.password.equals(password)) {
            client.send(64000, new ErrorMessage("Sai t\u00ean \u0111\u0103ng nh\u1eadp ho\u1eb7c m\u1eadt kh\u1ea9u"));
            return;
        }
        Client other = server.online(name);
        if (other != null && other != client) {
            logOut(other);
            other.send(8, new Reply());
        }
        client.account = account;

        ActionResult result = new ActionResult();
        result.message.nickname = account.name;
        result.message.gender = account.gender;
        result.message.data = wearing(account);
        result.coins = account.koin;
        result.friendRequest = false;
        result.unreadMail = account.unreadMail;
        ServerConfigReply config = serverConfig();
        result.tags.addElement(new TagInfo(config.registerProfile.code, "NAP", "1000"));
        if (update.equals("suggest")) {
            result.versionInfo.versionRcmUpdate = "99.0.0";
            result.versionInfo.msgRcmUpdate = "\u0110\u00e3 c\u00f3 phi\u00ean b\u1ea3n m\u1edbi. B\u1ea1n c\u00f3 mu\u1ed1n n\u00e2ng c\u1ea5p?";
        } else if (update.equals("force")) {
            result.versionInfo.versionForceUpdate = "99.0.0";
            result.versionInfo.msgForceUpdate = "Phi\u00ean b\u1ea3n n\u00e0y \u0111\u00e3 c\u0169, h\u00e3y n\u00e2ng c\u1ea5p \u0111\u1ec3 ch\u01a1i ti\u1ebfp";
        }
        result.versionInfo.wap = "http://localhost/bem.jad";
        client.send(1, result);
        // the news: pairs of title and text
        client.send(22, new Reply().addString("Tin t\u1ee9c").addString("Ch\u00e0o m\u1eebng " + account.name
                + " \u0111\u1ebfn th\u00e0nh ph\u1ed1!"));
    }

    /** The client stays connected without an account: every area drops it as if it had left. */
    private void logOut(Client client) {
        for (Handler handler : server.handlers) {
            handler.left(client);
        }
        client.account = null;
    }

    /** The item ids the account's avatar wears. */
    private static Reply wearing(Account account) {
        Reply reply = new Reply();
        for (int id : account.wearing) {
            reply.addInt(id);
        }
        return reply;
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
