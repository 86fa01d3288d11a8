/*
 * Applies volume bar moves to the music stream, setting STREAM_MUSIC to the bar's progress with
 * flags 0, so no system volume UI appears.
 */
package com.peldevik.radio;

import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

class VolumeSeekListener implements OnSeekBarChangeListener {
	final MainActivity activity;

	VolumeSeekListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// fromUser is not checked, so progress set from code also writes the volume.
		activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
