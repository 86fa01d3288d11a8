/*
 * Stores the bound service in the static MainActivity.radioService when binding completes and sets
 * it back to null on disconnect. On connect it hides and disables previous and next if the service
 * has at most one station. It then refreshes status and station info, starts the update timer and
 * finally calls refreshState on the service.
 */
package com.peldevik.radio;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

class PlaybackServiceConnection implements ServiceConnection {
	final MainActivity activity;

	PlaybackServiceConnection(MainActivity activity) {
		this.activity = activity;
	}

	public void onServiceConnected(ComponentName className, IBinder service) {
		// The cast requires the binder handed over to be a RadioBinder.
		MainActivity.radioService = ((RadioBinder) service).getService();
		if (MainActivity.radioService.getStationCount() <= 1) {
			activity.previousButton.setEnabled(false);
			activity.previousButton.setVisibility(View.INVISIBLE);
			activity.nextButton.setEnabled(false);
			activity.nextButton.setVisibility(View.INVISIBLE);
		}
		activity.updateStatus();
		activity.updateStationInfo();
		activity.startUpdateTimer();
		MainActivity.radioService.refreshState();
	}

	public void onServiceDisconnected(ComponentName className) {
		MainActivity.radioService = null;
	}

}
