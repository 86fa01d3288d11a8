/*
 * Keeps launch counts in a private preferences file and decides whether to show the rating dialog.
 * Each call adds one to the stored count, stores the first launch time on the first call and
 * commits, then shows the dialog once both thresholds are met. After dontshowagain is set, calls
 * return before counting.
 */
package com.peldevik.radio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.www.peldevik.R;

/**
 * The rate prompt: counts the launches and, after enough of them and enough days since the first,
 * asks for a rating until one of its buttons says otherwise.
 */
class RatePrompt {
    private static final int LAUNCHES_UNTIL_PROMPT = 7;
    private static final long DAYS_UNTIL_PROMPT = 3;

    static void onLaunch(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launchCount);
        long firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // 0 is the default for a missing key, so it means no first launch has been stored yet.
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", firstLaunch);
        }
        editor.commit();
        if (launchCount >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000) {
            new AlertDialog.Builder(context).setTitle(R.string.rate_title).setMessage(R.string.rate_message)
                    .setPositiveButton(R.string.rate, new RateAppClickListener(context, editor))
                    .setNeutralButton(R.string.remind_later, new FirstLaunchClickListener(editor))
                    .setNegativeButton(R.string.no_thanks, new DontShowAgainClickListener(editor))
                    .show();
        }
    }
}
