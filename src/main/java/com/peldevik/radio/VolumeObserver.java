/*
 * Keeps the volume bar in step with the music stream: on each reported change it reads the
 * STREAM_MUSIC volume and sets it as the bar's progress.
 */
package com.peldevik.radio;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

class VolumeObserver extends ContentObserver {
	final MainActivity activity;

	VolumeObserver(MainActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// If either field is not yet set when a change arrives, the update is skipped.
		if (activity.volumeBar != null && activity.audioManager != null) {
			int vol = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			activity.volumeBar.setProgress(vol);
		}
	}
}
