/*
 * Holds the one shared session in the static instance: login, player data, referral code, ticker
 * values and the NetworkService. connect waits 1.5 s, opens the network and marks the session
 * active. disconnect marks the session inactive before closing the network. Screens and handlers
 * read and write the public fields directly.
 */
package net.norvovo;

import java.util.Vector;

import dalnerel.controller.AppController;

import unnamed.CharacterNameLabel;
import unnamed.FixedMath;
import unnamed.StringPair;

public final class GameSession {

    /**
     * Each call sets the label visible. Call hasNameLabel first, since no label is set by default.
     */
    public final CharacterNameLabel getNameLabel() {
        nameLabel.visible = true;
        return nameLabel;
    }

    public final boolean hasNameLabel() {
        return nameLabel != null;
    }

    public final void setNameLabel(CharacterNameLabel characternamelabel) {
        nameLabel = characternamelabel;
    }

    public final void addPair(StringPair namepair) {
        pairs.addElement(namepair);
    }

    private GameSession() {
        active = false;
        playerName = "";
        screens = null;
        pairs = new Vector();
        // The ticker starts one screen width to the left of the origin.
        tickerOffset = -AppController.screenWidth;
        tickerSpeed = 2;
        retries = 0;
        network = new NetworkService();
        // The final tickerSpeed is 80/1000 in FixedMath's fixed-point form.
        tickerSpeed = FixedMath.divide(FixedMath.toFixed(80), FixedMath.toFixed(1000));
    }

    public final void connect() throws Exception {
        try {
            Thread.sleep(1500L);
            network.open();
            active = true;
        } catch (Exception exception) {
            // On failure the session stays inactive and the exception is thrown on to the caller.
            active = false;
            exception.printStackTrace();
            throw exception;
        }
    }

    public final void disconnect() {
        try {
            // Active is cleared before close, so the session reads inactive even if close throws.
            active = false;
            network.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static GameSession instance = new GameSession();
    public boolean active;
    public String userName;
    public String password;
    public String playerName;
    public int width;
    public int height;
    public Vector screens;
    private CharacterNameLabel nameLabel;
    public NetworkService network;
    public Vector pairs;
    public int tickerOffset;
    public int tickerSpeed;
    public int retries;
    public String gameType = "";
    public String mapName = "";
    public String referralCode;
    public int money;
    public int seat;
    public int textId;
    public int gender;
    /** Where forwarded replies go (MessageProcessor); none unless a screen sets one. */
    public unnamed.ForwardHandler handler;
    /** The ranking kind asked for the player's own record (0). */
    public int personalRanking;

}
