// Stand-in for the QuickSDK channel library (com.quicksdk), which no registry here serves.
package com.quicksdk.notifier;

/** Answer to User.logout. */
public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String errorCode, String errorMsg);
}
