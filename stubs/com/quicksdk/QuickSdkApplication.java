// Stand-in for the QuickSDK channel library (com.quicksdk), which no registry here serves.
package com.quicksdk;

import android.app.Application;

/** The channel's application base class; the stand-in adds nothing. */
public class QuickSdkApplication extends Application {
}
