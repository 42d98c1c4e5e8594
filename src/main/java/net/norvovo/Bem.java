package net.norvovo;

import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

import dalnerel.controller.IMainMIDlet;

import unnamed.AppConfig;
import unnamed.LineTokenizer;
import unnamed.Random;

public class Bem extends IMainMIDlet {

    public Bem() {
    }

    protected final void init() {
        Bem bem = this;
        String s;
        // Bundled settings are "key:value" lines
        if ((s = readResource("/cfg")) != null) {
            LineTokenizer linetokenizer = new LineTokenizer(s, "\n");
            try {
                while (linetokenizer.hasMoreTokens()) {
                    String s1 = linetokenizer.nextToken().trim();
                    String s8 = s1;
                    String s10 = s1;
                    String[] parts;
                    String[] parts1 = parts = s10 != null ? Random.split(s8, ":") : null;
                    if (parts != null && parts1.length >= 2) {
                        String s2 = parts1[0].trim();
                        String s3 = s1.substring(s1.indexOf(':') + 1).trim();
                        if (s2.equals("cp")) {
                            AppConfig.forumName = s3;
                        } else if (!s2.equals("drawlogo")) {
                            if (s2.equals("email")) {
                                AppConfig.supportEmail = s3;
                            } else if (s2.equals("invite")) {
                                AppConfig.autoUpdate = s3.equals("true");
                            } else if (s2.equals("more")) {
                                continue;
                            } else if (s2.equals("share")) {
                                AppConfig.refUrlBase = s3;
                            } else if (s2.equals("showhelp")) {
                                AppConfig.soundEnabled = s3.equals("true");
                            } else if (s2.equals("thecao")) {
                                AppConfig.vibrateEnabled = s3.equals("true");
                            } else if (s2.equals("tangkoin")) {
                                AppConfig.showAds = s3.equals("true");
                            } else if (s2.equals("version")) {
                                AppConfig.version = s3;
                            } else if (s2.equals("server")) {
                                AppConfig.server = s3;
                            } else if (s2.equals("upload")) {
                                AppConfig.uploadUrl = s3;
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        Bem bem1 = this;
        String s5;
        String s4 = s5 = ((MIDlet) this).getAppProperty("refcode");
        new StringBuffer("------- Refcode in jad:").append(s4).toString();
        Bem bem2 = this;
        String s7;
        if ((s7 = bem2.readResource("/ref.dat")) == null) {
            s7 = "";
        }
        String s6 = s7;
        new StringBuffer("------- Refcode in jar:").append(s6).toString();
        GameSession.instance.referralCode = "".equals(s6) ? s4 : s6;
        SplashScreen splashscreen = new SplashScreen();
        loop.startGame(splashscreen);
    }

    // Reads a bundled resource byte by byte; null if it is missing or unreadable
    private String readResource(String s) {
        InputStream inputstream = ((Object) this).getClass().getResourceAsStream(s);
        StringBuffer stringbuffer = new StringBuffer();
        try {
            int i;
            while ((i = inputstream.read()) != -1) {
                stringbuffer.append((char) i);
            }
            return stringbuffer.toString();
        } catch (Exception exception) {
        } finally {
            try {
                inputstream.close();
            } catch (Exception exception) {
            }
        }
        return null;
    }
}
