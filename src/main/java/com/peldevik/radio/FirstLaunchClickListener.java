/*
 * Handles a dialog button that stores the current time, in milliseconds since the epoch, under
 * date_firstlaunch and closes the dialog.
 */
package com.peldevik.radio;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class FirstLaunchClickListener implements DialogInterface.OnClickListener {
    private final SharedPreferences.Editor editor;

    FirstLaunchClickListener(SharedPreferences.Editor e) {
        this.editor = e;
    }

    public void onClick(DialogInterface dialog, int which) {
        // A null editor skips the write; the dialog is dismissed either way.
        if (this.editor != null) {
            this.editor.putLong("date_firstlaunch", System.currentTimeMillis());
            this.editor.commit();
        }
        dialog.dismiss();
    }
}
