/*
 * Runs on each Timer tick and posts a ProgressUpdater to the given Handler, so the timer label is
 * changed on that handler's thread.
 */
package com.peldevik.radio;

import android.os.Handler;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	final MainActivity activity;
	private final Handler handler;

	ProgressTimerTask(MainActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		// must run on UI thread
		handler.post(new ProgressUpdater(this));
	}
}
