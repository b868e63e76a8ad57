// Stand-in for the QuickSDK channel library (com.quicksdk), which no registry here serves.
package com.quicksdk.notifier;

/** Answer to Sdk.init. */
public interface InitNotifier {
    void onSuccess();

    void onFailed(String errorCode, String errorMsg);
}
