package net.norvovo;

import unnamed.AppConfig;

/**
 * Class to connect to the server in the background.
 */
final class ConnectThread extends Thread {

    private SplashScreen screen;

    ConnectThread(SplashScreen screen) {
        this.screen = screen;
    }

    public void run() {
        try {
            Session.current.connect();
        } catch (Exception e) {
            e.printStackTrace();
            SplashScreen.showError(screen, "Không kết nội được đến máy chủ. Xin hãy kiểm tra lại kết nối mạng.", "Đóng", "err_conn", "", "");
        }

        if (Session.current.connected) {
            try {
                Session.current.client.register(screen);
                Session.current.client.sendClientInfo(AppConfig.clientId, AppConfig.clientVersion);

                Thread.sleep(500);
                Session.current.client.requestInitialData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SplashScreen.showError(screen, "Không kết nội được đến máy chủ. Xin hãy kiểm tra lại kết nối mạng.", "Đóng", "err_conn", "", "");
        }
    }
}
