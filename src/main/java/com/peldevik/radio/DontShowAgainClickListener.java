/*
 * Handles a dialog button that records the dontshowagain preference as true and then closes the
 * dialog.
 */
package com.peldevik.radio;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class DontShowAgainClickListener implements DialogInterface.OnClickListener {
    private final SharedPreferences.Editor editor;

    DontShowAgainClickListener(SharedPreferences.Editor e) {
        this.editor = e;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (this.editor != null) {
            this.editor.putBoolean("dontshowagain", true);
            // commit writes synchronously; without an editor nothing is stored, but the dialog
            // still closes.
            this.editor.commit();
        }
        dialog.dismiss();
    }
}
