/*
 * Connects the game session off the UI thread. If the session is then active, it registers the
 * splash screen as a network handler, sends the client info from AppConfig, waits 500 ms and
 * requests the initial data, whose replies reach SplashScreen.handleMessage. A thrown connect or
 * an inactive session leads to the splash screen's connection-error dialog.
 */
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
            GameSession.instance.connect();
        } catch (Exception e) {
            e.printStackTrace();
            SplashScreen.showError(screen, "Không kết nội được đến máy chủ. Xin hãy kiểm tra lại kết nối mạng.", "Đóng", "err_conn", "", "");
        }

        if (GameSession.instance.active) {
            try {
                // The handler is registered before any request is sent, so the splash screen is
                // already listening when replies arrive; SplashScreen.onExit removes it again.
                NetworkService.instance.addHandler(screen);
                NetworkService.instance.sendClientInfo(AppConfig.cp, AppConfig.version);

                Thread.sleep(500);
                NetworkService.instance.requestInitialData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SplashScreen.showError(screen, "Không kết nội được đến máy chủ. Xin hãy kiểm tra lại kết nối mạng.", "Đóng", "err_conn", "", "");
        }
    }
}
