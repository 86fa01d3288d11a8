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
		// Ringing and off-hook both store whether playback was active before pausing. Idle resumes
		// only when that stored flag is true.
		if (state == TelephonyManager.CALL_STATE_RINGING) {
			activity.resumeAfterCall = MainActivity.radioService.isPlaying();
			MainActivity.radioService.pause();
		} else if (state == TelephonyManager.CALL_STATE_IDLE) {
			if (activity.resumeAfterCall)
				MainActivity.radioService.play();
		} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
			activity.resumeAfterCall = MainActivity.radioService.isPlaying();
			MainActivity.radioService.pause();
		}
		super.onCallStateChanged(state, incomingNumber);
	}

}
