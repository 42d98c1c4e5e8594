// Stand-in for the phone's in-app-purchase service (com.nokia.mid.payment), which cannot be had here: only the
// members the project calls. It answers unpaid: no product is on sale and no purchase ever completes, unless a
// test registers a product with IAPClientPaymentManager.putProduct.
package com.nokia.mid.payment;

import java.util.Hashtable;

public class IAPClientPaymentManager {
    public static final int SUCCESS = 1;
    public static final int PRODUCT_NOT_FOUND = -1;

    private static final Hashtable products = new Hashtable();
    private static IAPClientPaymentListener listener;
    private static IAPClientPaymentManager manager;

    public static IAPClientPaymentManager getIAPClientPaymentManager() throws IAPClientPaymentException {
        if (manager == null) {
            manager = new IAPClientPaymentManager();
        }
        return manager;
    }

    public static void setIAPClientPaymentListener(IAPClientPaymentListener paymentListener) {
        listener = paymentListener;
    }

    /** For tests only: puts a product on sale. */
    public static void putProduct(IAPClientProductData product) {
        products.put(product.getProductId(), product);
    }

    /** Answers the listener at once: the product on sale, or PRODUCT_NOT_FOUND with no price. */
    public int getProductData(String productId) {
        IAPClientProductData product = (IAPClientProductData) products.get(productId);
        if (product != null) {
            listener.productDataReceived(SUCCESS, product);
        } else {
            listener.productDataReceived(PRODUCT_NOT_FOUND, new IAPClientProductData(productId, null));
        }
        return SUCCESS;
    }
}
