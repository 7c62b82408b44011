package com.quicksdk.notifier;

/** Stand-in for the QuickSDK channel SDK: the result of Payment.pay. */
public interface PayNotifier {
    void onSuccess(String orderId, String cpOrderId, String extrasParams);

    void onCancel(String cpOrderId);

    void onFailed(String cpOrderId, String extrasParams, String trace);
}
