/*
 * Copies the service's current timer text into the activity's timerText view, reaching the
 * activity through the owning ProgressTimerTask.
 */
package com.peldevik.radio;

class ProgressUpdater implements Runnable {
	final ProgressTimerTask timerTask;

	ProgressUpdater(ProgressTimerTask timerTask) {
		this.timerTask = timerTask;
	}

	public void run() {
		timerTask.activity.timerText.setText(MainActivity.radioService.getTimerText());
	}
}
