// Stand-in for the QuickSDK channel library (com.quicksdk), which no registry here serves.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

/** Answer to User.login. */
public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String errorCode, String errorMsg);

    void onCancel();
}
