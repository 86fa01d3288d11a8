/*
 * Checks the country list and the station lists it opens, reading rows straight from each list's
 * adapter. The list test clicks countries 5 and 8 in turn on the same CountryList and starts each
 * StationList from the intent it sent. The empty test gives a StationList an adapter with no rows
 * and runs the show task by hand, to see the empty view take the list's place.
 */
package com.peldevik.radio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.www.peldevik.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The countries and their stations. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Before
    public void setUp() {
        // Binds a service for screens that call bindService. No server is started, as nothing here
        // plays.
        Host.startService();
    }

    private static String row(StationList stations, int position) {
        // Builds a row with no recycled view, as the list does for a fresh row.
        View row = stations.listView.getAdapter().getView(position, null, stations.listView);
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void countriesOpenTheirStations() throws Exception {
        CountryList countries = Robolectric.buildActivity(CountryList.class).setup().get();
        Host.waitFor(() -> countries.listView != null && countries.listView.getAdapter() != null);
        // There are seventeen countries. Index 5 is Japan, shown with the default station icon.
        assertEquals(17, countries.listView.getAdapter().getCount());
        View japan = countries.listView.getAdapter().getView(5, null, countries.listView);
        assertEquals("Japan", ((TextView) japan.findViewById(R.id.title)).getText().toString());
        ImageView icon = (ImageView) japan.findViewById(R.id.image);
        assertEquals(R.drawable.station_default, shadowOf(icon.getDrawable()).getCreatedFromResId());

        countries.listView.performItemClick(null, 5, 5);
        // The click leaves the chosen index in StationAdapter's static categoryIndex before
        // StationList starts.
        assertEquals(5, StationAdapter.categoryIndex);
        StationList stations = Host.next(countries, StationList.class);
        Host.waitFor(() -> stations.listView != null && stations.listView.getAdapter() != null);
        assertEquals(2, stations.listView.getAdapter().getCount());
        assertEquals("Japan FM", row(stations, 0));
        assertEquals("Japan AAC", row(stations, 1));
        assertEquals(View.GONE, stations.progressView.getVisibility());
        assertEquals(View.VISIBLE, stations.listContainer.getVisibility());

        // The first intent was already taken from the queue by next(), so this picks up
        // Malaysia's.
        countries.listView.performItemClick(null, 8, 8);
        StationList malaysia = Host.next(countries, StationList.class);
        Host.waitFor(() -> malaysia.listView != null && malaysia.listView.getAdapter() != null);
        assertEquals(1, malaysia.listView.getAdapter().getCount());
        assertEquals("Malaysia FM", row(malaysia, 0));
    }

    @Test
    public void noStationsShowTheEmptyView() throws Exception {
        StationList stations = Robolectric.buildActivity(StationList.class).setup().get();
        Host.waitFor(() -> stations.listView != null && stations.listView.getAdapter() != null);
        // An adapter with no rows is set after loading, so the show task alone decides which views
        // are visible.
        stations.adapter = new StationAdapter(stations) {
            public int getCount() {
                return 0;
            }
        };
        // The show task runs directly on the test thread, with a load task for the same screen, to
        // apply the empty adapter.
        new StationListShowTask(new StationAdapterLoadTask(stations)).run();
        assertEquals(View.GONE, stations.listView.getVisibility());
        assertEquals(View.VISIBLE, stations.emptyView.getVisibility());
    }
}
