package com.peldevik.radio;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
	final MainActivity activity;

	CallStateListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		// Ringing and off-hook both note whether playback was active before pausing, keeping a note
		// made earlier in the same call. Idle resumes only when that flag is set, and clears it.
		if (state == TelephonyManager.CALL_STATE_RINGING) {
			activity.resumeAfterCall |= MainActivity.radioService.isPlaying();
			MainActivity.radioService.pause();
		} else if (state == TelephonyManager.CALL_STATE_IDLE) {
			if (activity.resumeAfterCall)
				MainActivity.radioService.play();
			activity.resumeAfterCall = false;
		} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
			activity.resumeAfterCall |= MainActivity.radioService.isPlaying();
			MainActivity.radioService.pause();
		}
		super.onCallStateChanged(state, incomingNumber);
	}

}
