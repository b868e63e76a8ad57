/*
 * Sends a status report once a minute while EU statistics are enabled, through one shared
 * instance. startTimer replaces any earlier timer and schedules a task that starts a
 * ReportTimerTask at once and every 60 seconds after. Each run reads UDAgent's current user log,
 * signs the user and role fields and posts them to the EU server. hasRun tells callers whether a
 * schedule was set up, and stopTimer cancels the timer.
 */
package com.eu.sdk.utils;

import android.os.AsyncTask;

import com.eu.sdk.EUSDK;
import com.eu.sdk.analytics.UDAgent;
import com.eu.sdk.analytics.UUserLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class EuTimerUtil {
	private Timer mTimer;
	private TimerTask mTimerTask;
	private static EuTimerUtil instance;
	private boolean hasRun;

	private EuTimerUtil() {

	}

	public static EuTimerUtil getInstance() {
		if (instance == null) {
			instance = new EuTimerUtil();
		}
		return instance;
	}

	public boolean isHasRun() {
		return hasRun;
	}

	public void startTimer() {
		if (!EUSDK.getInstance().isUseEUStatistic()) {
			return;
		}

		// Cancelling both old objects first keeps repeated startTimer calls from leaving two
		// schedules running.
		if (mTimerTask != null) {
			mTimerTask.cancel();
		}
		if (mTimer != null) {
			mTimer.cancel();
		}

		mTimer = new Timer();
		// Without a user log at start, no task is scheduled and hasRun keeps its previous value.
		if (UDAgent.getInstance().getuUserLog() != null) {
			mTimerTask = new TimerTask() {
				@Override
				public void run() {
					new ReportTimerTask().execute();
				}
			};
			// Delay 0 sends the first report immediately; the period is 60 × 1000 = 60000 ms.
			mTimer.schedule(mTimerTask, 0, 60 * 1000);
			hasRun = true;
		}
	}

	public void stopTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		hasRun = false;
	}

	class ReportTimerTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			UUserLog uUserLog = UDAgent.getInstance().getuUserLog();
			// The log is read again on each tick, so role changes made after startTimer get
			// reported; a null log skips the post and yields null.
			if (uUserLog != null) {
				String url = EUSDK.getInstance().getEUServerURL() + "/user/addUserStatus";
				Map<String, String> statusParams = new HashMap<String, String>();
				statusParams.put("userID", uUserLog.getUserID());
				statusParams.put("serverID", uUserLog.getServerID());
				statusParams.put("serverName", uUserLog.getServerName());
				statusParams.put("roleID", uUserLog.getRoleID());
				statusParams.put("roleName", uUserLog.getRoleName());
				statusParams.put("roleLevel", uUserLog.getRoleLevel());
				// The signature is computed over the six fields before sign itself is added to the
				// map.
				String sign = EncryptUtils.md5Sign(statusParams);
				statusParams.put("sign", sign);
				return EUHttpUtils.httpPost(url, statusParams);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

		}
	}
}
