// Stand-in for the QuickSDK channel library (com.quicksdk), which no registry here serves.
package com.quicksdk.notifier;

/** Answer to Sdk.exit. */
public interface ExitNotifier {
    void onSuccess();

    void onFailed(String errorCode, String errorMsg);
}
