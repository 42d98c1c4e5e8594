// Stand-in for the phone's in-app-purchase service (com.nokia.mid.payment), which cannot be had here: only the
// members the project calls. It answers unpaid: no product is on sale and no purchase ever completes, unless a
// test registers a product with IAPClientPaymentManager.putProduct.
package com.nokia.mid.payment;

public class IAPClientPaymentException extends Exception {
    public IAPClientPaymentException(String message) {
        super(message);
    }
}
