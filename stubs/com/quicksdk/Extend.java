// Stand-in for the QuickSDK channel library (com.quicksdk), which no registry here serves.
package com.quicksdk;

/** Channel facts. */
public class Extend {
    private static Extend mInstance;

    public static Extend getInstance() {
        if (mInstance == null) {
            mInstance = new Extend();
        }
        return mInstance;
    }

    private Extend() {
    }

    /** The stand-in channel's own number. */
    public int getChannelType() {
        return 9001;
    }
}
