/*
 * Short-lived service that reads a server URL and three ids from its start intent and runs
 * UDAgent's init with them, its boolean argument set to true, on a background thread. It schedules
 * its own stop two seconds later. Destroying the service kills the whole process it runs in.
 */
package com.eu.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;

import com.eu.sdk.analytics.UDAgent;

import java.util.concurrent.Executors;

public class SubmitCrashService extends Service {
	private String url;
	private int appId;
	private int channelId;
	private int subChannelId;
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		url = intent.getStringExtra("url");
		// Missing ids default to 0.
		appId = intent.getIntExtra("appId",0);
		channelId = intent.getIntExtra("channelId",0);
		subChannelId = intent.getIntExtra("subChannelId",0);

		AsyncTask<Void, Void, Void> submitCrashTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... voids) {
				UDAgent.getInstance().init(SubmitCrashService.this,url,true,appId,channelId,subChannelId);
				return null;
			}
		};
		// A newly created cached pool runs the task, not AsyncTask's shared executor.
		submitCrashTask.executeOnExecutor(Executors.newCachedThreadPool());

		// The stop comes 2 × 1000 = 2000 ms after start, whether or not the background task has
		// finished.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				stopSelf();
			}
		},2*1000);
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Kills the service's own process after normal teardown, which ends everything else
		// running in that process too.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
