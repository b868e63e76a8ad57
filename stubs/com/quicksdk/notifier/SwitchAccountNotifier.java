// Stand-in for the QuickSDK channel library (com.quicksdk), which no registry here serves.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

/** Answer to an account switch (the stand-in never switches). */
public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String errorCode, String errorMsg);

    void onCancel();
}
