/*
 * Maps playback broadcasts from the radio service onto MainActivity's play, pause and stop buttons
 * and its status views. The action string picks one branch, and the first exact match wins. Most
 * branches set which buttons are enabled, leave play visible and pause hidden, then call
 * updateStatus. Only PLAYING on a stream whose type is not "aac" shows pause in place of play.
 * CREATED, and any action that matches no branch, change nothing.
 */
package com.peldevik.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class PlaybackReceiver extends BroadcastReceiver {
	final MainActivity activity;

	PlaybackReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("CREATED")) {
			// nothing to update
		} else if (intent.getAction().equals("DESTROYED")) {
			// Besides resetting to the idle layout, DESTROYED also refreshes metadata and station
			// info, as METADATA_UPDATED does.
			activity.playButton.setEnabled(true);
			activity.pauseButton.setEnabled(false);
			activity.stopButton.setEnabled(false);
			activity.playButton.setVisibility(View.VISIBLE);
			activity.pauseButton.setVisibility(View.INVISIBLE);
			activity.updateMetadata();
			activity.updateStationInfo();
			activity.updateStatus();
		} else if (intent.getAction().equals("STARTED")) {
			// STARTED uses the idle layout: play enabled and shown, pause hidden, and pause and
			// stop disabled.
			activity.pauseButton.setEnabled(false);
			activity.playButton.setVisibility(View.VISIBLE);
			activity.pauseButton.setVisibility(View.INVISIBLE);
			activity.playButton.setEnabled(true);
			activity.stopButton.setEnabled(false);
			activity.updateStatus();
		} else if (intent.getAction().equals("CONNECTING")) {
			// CONNECTING and START_PREPARING leave only stop enabled; play stays visible but
			// greyed out.
			activity.pauseButton.setEnabled(false);
			activity.playButton.setVisibility(View.VISIBLE);
			activity.pauseButton.setVisibility(View.INVISIBLE);
			activity.playButton.setEnabled(false);
			activity.stopButton.setEnabled(true);
			activity.updateStatus();
		} else if (intent.getAction().equals(
				"START_PREPARING")) {
			activity.pauseButton.setEnabled(false);
			activity.playButton.setVisibility(View.VISIBLE);
			activity.pauseButton.setVisibility(View.INVISIBLE);
			activity.playButton.setEnabled(false);
			activity.stopButton.setEnabled(true);
			activity.updateStatus();
		} else if (intent.getAction().equals("PREPARED")) {
			// PREPARED, STOPPED, COMPLETED and ERROR set the same idle layout as STARTED.
			activity.playButton.setEnabled(true);
			activity.pauseButton.setEnabled(false);
			activity.stopButton.setEnabled(false);
			activity.playButton.setVisibility(View.VISIBLE);
			activity.pauseButton.setVisibility(View.INVISIBLE);
			activity.updateStatus();
		} else if (intent.getAction().equals(
				"BUFFERING_START")) {
			// Buffering changes only the status text; the buttons keep whatever layout the
			// previous action set.
			activity.updateStatus();
		} else if (intent.getAction().equals(
				"BUFFERING_END")) {
			activity.updateStatus();
		} else if (intent.getAction().equals("PLAYING")) {
			// For an aac stream only play and stop are set, so pause keeps whatever enabled state
			// and visibility an earlier branch gave it, and play stays visible.
			if (MainActivity.radioService.getStreamType().equals("aac")) {
				activity.playButton.setEnabled(false);
				activity.stopButton.setEnabled(true);
			} else {
				activity.playButton.setEnabled(false);
				activity.pauseButton.setEnabled(true);
				activity.stopButton.setEnabled(true);
				activity.playButton.setVisibility(View.INVISIBLE);
				activity.pauseButton.setVisibility(View.VISIBLE);
			}
			activity.updateStatus();
		} else if (intent.getAction().equals("PAUSED")) {
			// PAUSED differs from the idle layout only in that stop stays enabled, so playback can
			// still be stopped while paused.
			activity.playButton.setEnabled(true);
			activity.pauseButton.setEnabled(false);
			activity.stopButton.setEnabled(true);
			activity.playButton.setVisibility(View.VISIBLE);
			activity.pauseButton.setVisibility(View.INVISIBLE);
			activity.updateStatus();
		} else if (intent.getAction().equals("STOPPED")) {
			activity.playButton.setEnabled(true);
			activity.pauseButton.setEnabled(false);
			activity.stopButton.setEnabled(false);
			activity.playButton.setVisibility(View.VISIBLE);
			activity.pauseButton.setVisibility(View.INVISIBLE);
			activity.updateStatus();
		} else if (intent.getAction().equals("COMPLETED")) {
			activity.playButton.setEnabled(true);
			activity.pauseButton.setEnabled(false);
			activity.stopButton.setEnabled(false);
			activity.playButton.setVisibility(View.VISIBLE);
			activity.pauseButton.setVisibility(View.INVISIBLE);
			activity.updateStatus();
		} else if (intent.getAction().equals("ERROR")) {
			activity.playButton.setEnabled(true);
			activity.pauseButton.setEnabled(false);
			activity.stopButton.setEnabled(false);
			activity.playButton.setVisibility(View.VISIBLE);
			activity.pauseButton.setVisibility(View.INVISIBLE);
			activity.updateStatus();
		} else if (intent.getAction().equals(
				"METADATA_UPDATED")) {
			// METADATA_UPDATED leaves the buttons alone and only refreshes station info, status
			// and metadata.
			activity.updateStationInfo();
			activity.updateStatus();
			activity.updateMetadata();
		}
	}
}
