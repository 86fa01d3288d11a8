/*
 * Runs the app as a user sees it at start. It starts the local server and binds the service,
 * builds the launcher CountryList and waits for its adapter. It then prints the screen title and
 * each row, as its icon's resource name in brackets followed by the country name. It asserts
 * nothing.
 */
package com.peldevik.radio;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.www.peldevik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (see README.md): the stand-in server of stubs/ on localhost, and the launcher
 * CountryList under Robolectric, its host; prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void launch() throws Exception {
        Host.startServer();
        Host.startService();
        CountryList screen = Robolectric.buildActivity(CountryList.class).setup().get();
        Host.waitFor(() -> screen.listView != null && screen.listView.getAdapter() != null);
        System.out.println("== " + screen.getTitle());
        ListAdapter rows = screen.listView.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, screen.listView);
            // The shadow keeps the resource id the row's drawable was made from, and
            // getResourceEntryName turns that id into a name such as station_default.
            int iconId = shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId();
            System.out.println("[" + screen.getResources().getResourceEntryName(iconId) + "] "
                    + ((TextView) row.findViewById(R.id.title)).getText());
        }
    }
}
