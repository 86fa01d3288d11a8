/*
 * Handles a rate-app dialog button by opening the store listing for this package. It then sets
 * dontshowagain so the prompt stays off, and closes the dialog.
 */
package com.peldevik.radio;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

class RateAppClickListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final SharedPreferences.Editor editor;

    RateAppClickListener(Context c, SharedPreferences.Editor e) {
        this.context = c;
        this.editor = e;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Opens the store page for this app's own package name; with no store app there is none to open.
        try {
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.context.getPackageName())));
        } catch (ActivityNotFoundException e) {
        }
        // The preference is written and the dialog closed even when no store app handled the link.
        if (this.editor != null) {
            this.editor.putBoolean("dontshowagain", true);
            this.editor.commit();
        }
        dialog.dismiss();
    }
}
