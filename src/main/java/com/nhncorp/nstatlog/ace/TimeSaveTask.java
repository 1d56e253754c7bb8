/*
 * A Runnable that asks the client to save its time, but only when ActivityUtils.isAppOnTop says
 * the activity's app is no longer the foreground app.
 */
package com.nhncorp.nstatlog.ace;

import android.app.Activity;

import com.nhncorp.nstatlog.util.ActivityUtils;

public class TimeSaveTask implements Runnable {
	
	private AceClient client;
	private Activity activity;

	public TimeSaveTask(AceClient client, Activity activity) {
		this.client = client;
		this.activity = activity;
	}

	@Override
	public void run() {
		if (! ActivityUtils.isAppOnTop(activity)) {
			client.saveTime();
		}
	}
}
