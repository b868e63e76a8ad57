/*
 * Starts the channel SDK only after two independent events have both happened, in either order:
 * the EU SDK reports ready through setEusdkReady, and the app's main activity is created.
 * initOnApplicationCreate subscribes to activity creation. When the main activity appears, it
 * routes that activity's lifecycle callbacks into Quick's Sdk, records the activity, and tries to
 * start. setEusdkReady stores the ISdk and tries as well. requestInitSdk does nothing until both
 * flags are true, so whichever call comes second triggers ISdk.init.
 */
package com.eu.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quicksdk.Sdk;

public class InitController {
    private static InitController mInstance;
    /**
     * Created lazily on first call, without any locking.
     */
    public static InitController getInstance() {
        if (mInstance == null) {
            mInstance = new InitController();
        }
        return mInstance;
    }
    private InitController(){
    }


    private boolean isEusdkReady = false;
    private boolean isMainActivityReady = false;

    private ISdk mSdk;
    private Activity mMainActivity;
    /**
     * Until the main activity has been created, callers get EUSDK's context instead.
     */
    public Activity getActivity(){
        if (mMainActivity == null) {
            return EUSDK.getInstance().getContext();
        }
        return mMainActivity;
    }

    public void initOnApplicationCreate() {
        ActivityMgr.INST.registerActivityCreateEvent(new ActivityMgr.IActivityCreateCallback() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                InitController.this.onLifecycleCallbackActivityCreated(activity, savedInstanceState);
            }

            @Override
            public void onActivityDestroy(Activity activity) {

            }
        });
        ActivityMgr.INST.init(EUSDK.getInstance().getApplication(), null);
    }

    public void setEusdkReady(ISdk sdk) {
        mSdk = sdk;
        isEusdkReady = true;
        // now the sdk is ready.
        EUSDK.getInstance().onResult(1, "init success");
        requestInitSdk();
    }

    private void onLifecycleCallbackActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only the main activity is wired. Other activities created in the app are ignored here.
        if (ActivityMgr.INST.isMainAct(activity)) {
            EUSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
                @Override
                public void onCreate() {
                }

                @Override
                public void onStart() {
                    // Each callback looks up the activity through getActivity() when it fires,
                    // instead of capturing this activity, so it follows the most recently recorded
                    // main activity.
                    Sdk.getInstance().onStart(InitController.getInstance().getActivity());
                }

                @Override
                public void onRestart() {
                    Sdk.getInstance().onRestart(InitController.getInstance().getActivity());
                }

                @Override
                public void onPause() {
                    Sdk.getInstance().onPause(InitController.getInstance().getActivity());
                }

                @Override
                public void onResume() {
                    Sdk.getInstance().onResume(InitController.getInstance().getActivity());
                }

                @Override
                public void onStop() {
                    Sdk.getInstance().onStop(InitController.getInstance().getActivity());
                }


                @Override
                public void onDestroy() {
                    Sdk.getInstance().onDestroy(InitController.getInstance().getActivity());
                }


                @Override
                public void onNewIntent(Intent newIntent) {
                    Sdk.getInstance().onNewIntent(newIntent);
                }

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    Sdk.getInstance().onActivityResult(InitController.getInstance().getActivity(), requestCode, resultCode, data);
                }
            });
            // onCreate is forwarded here directly because the adapter's onCreate above is empty.
            Sdk.getInstance().onCreate(activity);

            // Both fields are set before requestInitSdk. A recreated main activity passes through
            // here again and requests init again, so ISdk.init has to tolerate repeat calls.
            isMainActivityReady = true;
            mMainActivity = activity;
            EUSDK.getInstance().setContext(activity);
            requestInitSdk();
        }
    }

    private void requestInitSdk() {
        if (!isEusdkReady || !isMainActivityReady) {
            return;
        }
        // If the EU side becomes ready with a null sdk, both flags can be true and still nothing
        // starts.
        if (mSdk != null) {
            mSdk.init();
        }
    }

    public interface ISdk {
        void init();
    }
}
