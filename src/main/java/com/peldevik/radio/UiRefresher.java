/*
 * Reloads the station list, hides and disables previous and next when the service reports at most
 * one station, then refreshes status and station info.
 */
package com.peldevik.radio;

import android.view.View;

class UiRefresher implements Runnable {
	final MainActivity activity;

	UiRefresher(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.refreshStations();
		if (MainActivity.radioService.getStationCount() <= 1) {
			activity.previousButton.setEnabled(false);
			activity.previousButton.setVisibility(View.INVISIBLE);
			activity.nextButton.setEnabled(false);
			activity.nextButton.setVisibility(View.INVISIBLE);
		}
		activity.updateStatus();
		activity.updateStationInfo();
	}
}
