/*
 * Reports device data and role events for analytics. Each call gathers its data on the calling
 * thread, then hands the UDManager HTTP submission to an AsyncTask so the network work runs off
 * that thread. submitUserInfo also keeps the last log it built in uUserLog and starts the shared
 * timer when a role enters the game. Failures are logged and swallowed, never thrown to the
 * caller.
 */
package com.eu.sdk.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.eu.sdk.EUSDK;
import com.eu.sdk.UserExtraData;
import com.eu.sdk.log.Log;
import com.eu.sdk.utils.EuTimerUtil;
import com.eu.sdk.utils.GUtils;
import com.eu.sdk.verify.UToken;

import java.util.concurrent.Executors;

public class UDAgent {
	private static UDAgent instance;
	/**
	 * Holds the last user log built by submitUserInfo. It stays null until a sendable event has
	 * been submitted.
	 */
	private UUserLog uUserLog;

	public UUserLog getuUserLog() {
		return uUserLog;
	}

	private UDAgent() {
	}

	public static UDAgent getInstance() {
		if (instance == null) {
			instance = new UDAgent();
		}
		return instance;
	}

	/**
	 * 上传设备信息
	 */
	public void init(final Context context, final String analyticsURL) {
		// Uses EUSDK's app, channel and sub-channel IDs and passes hasCrash as false, so a
		// returned sid gets saved.
		init(context, analyticsURL, false,EUSDK.getInstance().getAppID(), EUSDK.getInstance().getCurrChannel(), EUSDK.getInstance().getSubChannel());
	}

	/**
	 * 上传设备信息
	 * 
	 * @param hasCrash
	 *            是否发生了crash
	 */
	public void init(final Context context,
			final String analyticsURL, final boolean hasCrash,final Integer appId,final Integer channelId,final Integer subChannel) {
		try {
			//在当前线程收集设备数据
			final UDevice device = UDManager.getInstance().collectDeviceInfo(context,appId,channelId,subChannel);
			//在子线程中，真正提交数据
			SubmitTask task = new SubmitTask(new ISubmitListener() {
				@Override
				public void run() {
					UDManager.getInstance().submitDeviceInfo(analyticsURL,
							device, hasCrash,context);
				}
			});
			// A fresh cached thread pool per call keeps this task from queuing behind others on
			// AsyncTask's default serial executor.
			task.executeOnExecutor(Executors.newCachedThreadPool());
		} catch (Exception e) {
			Log.e("submit device info failed.\n" + e.getMessage());
		}
	}

	/**
	 * 上传用户行为
	 * 
	 */
	public void submitUserInfo(final Activity context,
			final UserExtraData user) {
		try {
			final UToken token = EUSDK.getInstance().getUToken();
			// Without a login token there is no user ID to send, so nothing is submitted.
			if (token == null) {
				Log.e("utoken is null. submit user info failed.");
				return;
			}

			final UUserLog log = new UUserLog();
			boolean sendable = false;
			// 2: create role; 3: enter game; 4: level up; 5: leave game
			switch (user.getDataType()) {
			// Data type 2 becomes op type 1, 3 becomes 2, 4 becomes 3 and 5 becomes 4. Any other
			// type leaves sendable false and sends nothing.
			case 2: {
				sendable = true;
				log.setOpType(1);
				break;
			}
			case 3: {
				sendable = true;
				log.setOpType(2);
				break;
			}
			case 4: {
				sendable = true;
				log.setOpType(3);
				break;
			}
			case 5:{
				sendable = true;
				log.setOpType(4);
			}
			}

			if (sendable) {
				log.setUserID(token.getUserID());
				log.setAppID(EUSDK.getInstance().getAppID());
				log.setChannelID(EUSDK.getInstance().getCurrChannel());
				log.setServerID(user.getServerID() + "");
				log.setServerName(user.getServerName());
				log.setRoleID(user.getRoleID());
				log.setRoleName(user.getRoleName());
				log.setRoleLevel(user.getRoleLevel());
				log.setDeviceID(GUtils.getDeviceID(context));
				log.setRoleCareer(user.getRoleCareer());

				// The log is stored before the async submit starts, so callers can read it at
				// once.
				this.uUserLog = log;// 供内部调用

				if (log.getOpType()== 2) {
					// Op type 2 (entering the game) starts the timer only if it has not run yet,
					// so repeated entries do not start it again.
					if (!EuTimerUtil.getInstance().isHasRun()) {
						// 开启定时器
						EuTimerUtil.getInstance().startTimer();
					}
				}

				SubmitTask task = new SubmitTask(new ISubmitListener() {
					@Override
					public void run() {
						UDManager.getInstance().submitUserInfo(EUSDK.getInstance().getAnalyticsURL(),log);
					}
				});
				// Unlike init, this uses execute(), which runs on AsyncTask's default executor.
				task.execute();
			}
		} catch (Exception e) {
			Log.e("submit user info failed.\n" + e.getMessage());
		}
	}

	public class SubmitTask extends AsyncTask<Void, Void, Void> {

		private ISubmitListener runListener;

		public SubmitTask(ISubmitListener run) {
			this.runListener = run;
		}

		@Override
		protected Void doInBackground(Void... arg) {
			// A null listener makes the task do nothing.
			if (runListener != null) {
				runListener.run();
			}
			return null;
		}
	}

	public interface ISubmitListener {
		void run();
	}
}
