// Stand-in for the QuickSDK channel library (com.quicksdk), which no registry here serves.
package com.quicksdk.notifier;

/** Answer to Payment.pay. */
public interface PayNotifier {
    void onSuccess(String orderId, String productCode, String extras);

    void onFailed(String orderId, String reason, String extras);

    void onCancel(String orderId);
}
