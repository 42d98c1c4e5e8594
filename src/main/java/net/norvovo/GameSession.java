package net.norvovo;

import java.util.Vector;

import dalnerel.controller.AppController;

import unnamed.CharacterNameLabel;
import unnamed.FixedMath;
import unnamed.NamePair;
import net.norvovo.NetworkService;

public final class GameSession {

    public final CharacterNameLabel getNameLabel() {
        nameLabel.visible = true;
        return nameLabel;
    }

    public final void setNameLabel(CharacterNameLabel characternamelabel) {
        nameLabel = characternamelabel;
    }

    public final void addPair(NamePair namepair) {
        pairs.addElement(namepair);
    }

    private GameSession() {
        active = false;
        playerName = "";
        screens = null;
        pairs = new Vector();
        timeout = -AppController.interval;
        speed = 2;
        retries = 0;
        network = new NetworkService();
        speed = FixedMath.divide(FixedMath.toFixed(80), FixedMath.toFixed(1000));
    }

    public final void connect() throws InterruptedException {
        try {
            Thread.sleep(1500L);
            network.open();
            active = true;
        } catch (Exception exception) {
            active = false;
            exception.printStackTrace();
            throw exception;
        }
    }

    public final void disconnect() {
        try {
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
    public int timeout;
    public int speed;
    public int retries;

}
