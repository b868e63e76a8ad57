/*
 * Keeps a list of the app's live activities, ordered so that the last entry is the one most
 * recently created, started or resumed. The single instance registers itself for lifecycle events
 * in init and unregisters in release. Created and destroyed events are also passed on to
 * registered callbacks. One static lock guards every read and write of the list. Helper methods
 * finish either every tracked activity, or every one except the activity named by MAIN_ACTIVITY
 * meta-data and any activity launched with the main action.
 */
package com.eu.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class ActivityMgr implements Application.ActivityLifecycleCallbacks {

    public final static ActivityMgr INST = new ActivityMgr();
    /**
     * Guards only curActivities; createCallbacks is not covered by this lock.
     */
    private final static Object LOCK_LASTACTIVITIES = new Object();

    private Application application;
    private List<Activity> curActivities = new ArrayList<>();
    private List<IActivityCreateCallback> createCallbacks = new ArrayList<>();

    private ActivityMgr() {}

    /**
     * Any earlier application is unregistered first, so calling init again does not register this
     * object twice. initActivity is recorded before registering, so getLastActivity returns it
     * right away.
     */
    public void init(Application app, Activity initActivity){
        if (null != application) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        this.application = app;
        setCurActivity(initActivity);
        app.registerActivityLifecycleCallbacks(this);
    }

    /**
     * After release the list is empty, so getLastActivity returns null until init is called again.
     */
    public void release()
    {
        if (null != application) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        clearCurActivities();
        application = null;
    }

    public Activity getLastActivity(){
        return getLastActivityInner();
    }

    public interface IActivityCreateCallback{
        void onActivityCreated(Activity activity, Bundle savedInstanceState);
        void onActivityDestroy(Activity activity);
    }

    public void registerActivityCreateEvent(IActivityCreateCallback callback){
        createCallbacks.add(callback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        setCurActivity(activity);

        // Loops over a copy, so a callback that registers another callback while events are
        // dispatched does not change the list being iterated.
        List<IActivityCreateCallback> callbacksCopy = new ArrayList<>(createCallbacks);
        for (IActivityCreateCallback callback : callbacksCopy) {
            callback.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        setCurActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        // Callbacks run before the activity is removed, so during onActivityDestroy the activity
        // may still be returned by getLastActivity.
        List<IActivityCreateCallback> callbacksCopy = new ArrayList<>(createCallbacks);
        for (IActivityCreateCallback callback : callbacksCopy) {
            callback.onActivityDestroy(activity);
        }

        removeActivity(activity);
    }

    private void removeActivity(Activity curActivity)
    {
        synchronized (LOCK_LASTACTIVITIES) {
            curActivities.remove(curActivity);
        }
    }

    /**
     * The list never holds duplicates. For example, with [A, B, C], passing A gives [B, C, A],
     * passing C leaves the list unchanged, and a new D is appended to give [A, B, C, D].
     */
    private void setCurActivity(Activity curActivity)
    {
        synchronized (LOCK_LASTACTIVITIES) {
            int idxCurActivity = curActivities.indexOf(curActivity);
            if (-1 == idxCurActivity) {
                curActivities.add(curActivity);
            }
            else if (idxCurActivity < curActivities.size()-1)
            {
                // move the activity to the end so it becomes the last one
                curActivities.remove(curActivity);
                curActivities.add(curActivity);
            }
        }
    }

    private Activity getLastActivityInner()
    {
        synchronized (LOCK_LASTACTIVITIES) {
            // Returns null when no activity is tracked, for example before init or after release.
            if (curActivities.size() > 0) {
                return curActivities.get(curActivities.size()-1);
            }
            return null;
        }
    }

    private void clearCurActivities()
    {
        synchronized (LOCK_LASTACTIVITIES) {
            curActivities.clear();
        }
    }

    /**
     * Compares the activity's class name with the MAIN_ACTIVITY string in the application's
     * manifest meta-data. A null activity only changes which context reaches the package manager,
     * and it still yields false because isEqualsAct needs a class name. Any exception, such as a
     * missing meta-data bundle, is printed and also gives false.
     */
    public boolean isMainAct(Activity activity){
        try {
            Context context = activity;
            if (null == activity) {
                context = EUSDK.getInstance().getApplication();
            }
            ApplicationInfo appInfo = context.getPackageManager().
                    getApplicationInfo(EUSDK.getInstance().getApplication().getPackageName(), PackageManager.GET_META_DATA);
            String metaMainActName = appInfo.metaData.getString("MAIN_ACTIVITY");
            boolean isMain = isEqualsAct(activity, metaMainActName);
            if (isMain) {
                return true;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True only when the activity was launched with an intent whose action is ACTION_MAIN.
     */
    public boolean isSplashActivity(Activity activity){
        if (null != activity) {
            Intent intent = activity.getIntent();
            if (null != intent) {
                String action = intent.getAction();
                return Intent.ACTION_MAIN.equals(action);
            }
        }
        return false;
    }

    private boolean isEqualsAct(Activity activity, String metaMainActName){
        String actClassName = getActClassName(activity);
        // An empty or null class name never matches, even if the meta-data value is also empty.
        return !TextUtils.isEmpty(actClassName) && actClassName.equals(metaMainActName);
    }

    private String getActClassName(Activity activity) {
        if(activity != null){
            return activity.getClass().getName();
        }else{
            return null;
        }
    }

    public void finishAllActivities() {
        synchronized (LOCK_LASTACTIVITIES) {
            for (Activity curActivity : curActivities) {
                if (null != curActivity) {
                    try {
                        curActivity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The lock is held for the whole loop. Main and splash activities are kept and every other
     * non-null activity is finished. An exception on one entry is printed and the loop moves on to
     * the next.
     */
    public void finishAllActivitiesButGames() {
        synchronized (LOCK_LASTACTIVITIES) {
            for (Activity curActivity : curActivities) {
                try {
                    boolean isMain = isMainAct(curActivity);
                    boolean isSplash = isSplashActivity(curActivity);
                    if (isMain) {

                    } else if (isSplash) {

                    } else if (curActivity != null) {
                        curActivity.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
