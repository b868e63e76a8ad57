package com.eu.sdk;

/**
 * The agreement plugin (type 8): asks the user to accept the privacy terms.
 */
public interface IAgreement {
    void showDialog(Callback callback);

    interface Callback {
        void onResult(boolean agreed);
    }
}
