/*
 * Starts the app: init loads "key:value" settings from the bundled /cfg resource into AppConfig,
 * picks the referral code, then gives a SplashScreen to the game loop. readResource supplies both
 * resource texts, or null when a resource cannot be read. The jar's /ref.dat referral code wins,
 * and the "refcode" application property is used only when the jar value is empty or missing.
 */
package net.norvovo;

import java.io.InputStream;

import dalnerel.controller.IMainMIDlet;

import unnamed.AppConfig;
import unnamed.LineTokenizer;
import unnamed.Random;

public class Bem extends IMainMIDlet {

    public Bem() {
    }

    protected final void init() {
        String cfg;
        // Bundled settings are "key:value" lines
        if ((cfg = readResource("/cfg")) != null) {
            // Lines are split on "\n" only, so a trailing "\r" on a line is removed by the trim
            // that follows.
            LineTokenizer linetokenizer = new LineTokenizer(cfg, "\n");
            try {
                while (linetokenizer.hasMoreTokens()) {
                    String line = linetokenizer.nextToken().trim();
                    String[] parts = line != null ? Random.split(line, ":") : null;
                    // Lines that split into fewer than two pieces are skipped.
                    if (parts != null && parts.length >= 2) {
                        String s2 = parts[0].trim();
                        // The value is cut after the first colon instead of being taken from
                        // parts[1], so a value with its own colons stays whole: "server:host:80"
                        // gives "host:80".
                        String s3 = line.substring(line.indexOf(':') + 1).trim();
                        if (s2.equals("cp")) {
                            AppConfig.cp = s3;
                        } else if (!s2.equals("drawlogo")) {
                            if (s2.equals("email")) {
                                AppConfig.supportEmail = s3;
                            } else if (s2.equals("invite")) {
                                // The boolean keys become true only for the exact text "true"; any
                                // other text, such as "TRUE", sets false.
                                AppConfig.autoUpdate = s3.equals("true");
                            } else if (s2.equals("more")) {
                                continue;
                            } else if (s2.equals("share")) {
                                AppConfig.refUrlBase = s3;
                            } else if (s2.equals("showhelp")) {
                                AppConfig.showHelp = s3.equals("true");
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
        String jadRefcode = getAppProperty("refcode");
        new StringBuffer("------- Refcode in jad:").append(jadRefcode).toString();
        String jarRefcode;
        if ((jarRefcode = readResource("/ref.dat")) == null) {
            jarRefcode = "";
        }
        new StringBuffer("------- Refcode in jar:").append(jarRefcode).toString();
        // Example: with no /ref.dat, jarRefcode becomes "" and the jad value is used; with
        // /ref.dat holding "X12", "X12" is used.
        GameSession.instance.referralCode = "".equals(jarRefcode) ? jadRefcode : jarRefcode;
        loop.startGame(new SplashScreen());
    }

    // Reads a bundled resource byte by byte; null if it is missing or unreadable
    private String readResource(String path) {
        InputStream inputstream = getClass().getResourceAsStream(path);
        StringBuffer stringbuffer = new StringBuffer();
        try {
            int i;
            // Each byte value from 0 to 255 becomes one char of the result.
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
        // Reached when reading throws, including when the resource is absent and
        // getResourceAsStream gave null.
        return null;
    }
}
