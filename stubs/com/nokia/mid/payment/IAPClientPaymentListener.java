// Stand-in for the phone's in-app-purchase service (com.nokia.mid.payment), which cannot be had here: only the
// members the project calls. It answers unpaid: no product is on sale and no purchase ever completes, unless a
// test registers a product with IAPClientPaymentManager.putProduct.
package com.nokia.mid.payment;

public interface IAPClientPaymentListener {
    void userAndDeviceDataReceived(int status, IAPClientUserAndDeviceData data);

    void restorableProductsReceived(int status, IAPClientProductData[] products);

    void productDataListReceived(int status, IAPClientProductData[] products);

    void productDataReceived(int status, IAPClientProductData product);

    void purchaseCompleted(int status, String purchaseTicket);

    void restorationCompleted(int status, String purchaseTicket);
}
