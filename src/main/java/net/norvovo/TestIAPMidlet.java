/*
 * A test MIDlet for the in-app payment API. startApp gets the shared payment manager, registers
 * itself as the listener and, while enabled is true, requests data for one product id. Only
 * productDataReceived acts, printing the price; the other callbacks ignore their results.
 */
package net.norvovo;

import com.nokia.mid.payment.IAPClientPaymentException;
import com.nokia.mid.payment.IAPClientPaymentListener;
import com.nokia.mid.payment.IAPClientPaymentManager;
import com.nokia.mid.payment.IAPClientProductData;
import com.nokia.mid.payment.IAPClientUserAndDeviceData;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class TestIAPMidlet extends MIDlet
    implements IAPClientPaymentListener {

    public TestIAPMidlet() {
    }

    public void startApp() {
        System.out.println("--------------- Start App -----------");
        Display.getDisplay(((MIDlet) (this)));
        manager = getManager();
        // The listener is registered before the request so the product data reply has somewhere to
        // go.
        IAPClientPaymentManager.setIAPClientPaymentListener(((IAPClientPaymentListener) (this)));
        if (enabled) {
            manager.getProductData("681803");
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean flag) {
    }

    public void userAndDeviceDataReceived(int i, IAPClientUserAndDeviceData iapclientuseranddevicedata) {
    }

    public void restorableProductsReceived(int i, IAPClientProductData aiapclientproductdata[]) {
    }

    public void productDataListReceived(int i, IAPClientProductData aiapclientproductdata[]) {
    }

    public void productDataReceived(int i, IAPClientProductData iapclientproductdata) {
        System.out.println((new StringBuffer()).append("---------- Product data received:").append(iapclientproductdata.getPrice()).toString());
    }

    public void purchaseCompleted(int i, String s) {
    }

    public void restorationCompleted(int i, String s) {
    }

    /**
     * The manager is created lazily and kept in the static field. If creation throws, the stack
     * trace is printed, null is returned, and the next call tries again.
     */
    private static IAPClientPaymentManager getManager() {
        if (manager == null) {
            try {
                manager = IAPClientPaymentManager.getIAPClientPaymentManager();
            } catch (IAPClientPaymentException iapclientpaymentexception) {
                iapclientpaymentexception.printStackTrace();
            }
        }
        return manager;
    }

    private static boolean enabled = true;
    private static IAPClientPaymentManager manager;

}
