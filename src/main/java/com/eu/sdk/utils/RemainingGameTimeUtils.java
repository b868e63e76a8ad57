/*
 * Fetches a remaining game time value from EUProxy on a background thread and delivers it to a
 * Callback on the UI thread. isHoliday creates a new HolidayTask for each call and runs it on the
 * shared thread pool where the platform allows, so several calls can run in parallel.
 */
package com.eu.sdk.utils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

import com.eu.sdk.log.Log;
import com.eu.sdk.verify.EUProxy;

public class RemainingGameTimeUtils {


    public interface Callback {
        void onResult(long timestamp);
    }

    public void isHoliday(Callback callback){
        HolidayTask holidayTask = new HolidayTask(callback);
        // From Honeycomb on, plain execute would run tasks one at a time, so the pool executor is
        // chosen; older versions only have execute.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            holidayTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else {
            holidayTask.execute();
        }
    }

    @SuppressLint("NewApi")
    class HolidayTask extends AsyncTask<Void,Void,Long> {

        private ProgressDialog processTip;
        Callback mCallback;

        public HolidayTask(Callback callback){
            mCallback = callback;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Long doInBackground(Void... params) {
            Log.d("EUSDK", "begin to get order id from euserver...");
            return EUProxy.getRemainingGameTime();
        }

        @Override
        protected void onPostExecute(Long date) {
            // With a null callback the result is fetched and then dropped.
            if(mCallback != null) {
                mCallback.onResult(date);
            }
        }
    }

}
