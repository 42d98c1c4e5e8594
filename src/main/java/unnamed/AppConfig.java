/*
 * Holds the app's global settings, flags and counters as static fields that are shared across the
 * program, plus two helpers that build the referral link and return the support address.
 */
package unnamed;
import net.norvovo.GameSession;

import java.util.Vector;

public final class AppConfig {
	public static boolean funZone = false;

	public static Vector pending = new Vector();

	/**
	 * The three test profiles share the same second value and differ only in their first.
	 */
	public static NamedRef testDkProfile = new NamedRef("TEST_DK", "8051");
	public static NamedRef testGiftProfile = new NamedRef("TEST_GIFT", "8051");
	public static NamedRef testRecoverProfile = new NamedRef("TEST_RECOVER", "8051");

	
	public static boolean unreadMail = false;
	public static boolean friendRequest = false;
	
	public static String forumUrl = "http://forum.gamesite.example";
	public static String cp = "gamestudio";

	public static boolean showHelp = true;
	public static boolean vibrateEnabled = true;
	public static boolean autoUpdate = true;
	public static boolean showAds = true;
	public static String version = "2.3.0";
	public static String server;
	public static String refUrlBase = "http://ref.publisher.example?ref=";
	public static String supportEmail = "info@publisher.example";
	public static int retryCount = 0;
	public static int errorCount = 0;
	public static String uploadUrl = "http://gamesite.example/up/upload_image.php";

	public static String getRefUrl() {
		// Appends GameSession.instance.referralCode to refUrlBase with nothing in between, so
		// GameSession.instance must be set before this is called.
		return new StringBuffer(String.valueOf(refUrlBase)).append(GameSession.instance.referralCode).toString();
	}
	
	public static String getSupportEmail() {
		return supportEmail;
	}
	
	public AppConfig() {
	}
}
