/*
 * Starts the app at the country list: it clears an earlier exit request, counts the launch for the
 * rate prompt and loads the list on a new thread. A tap records the row and opens StationList.
 */
package com.peldevik.radio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * The launcher: the list of countries. Tapping one opens its stations.
 */
public class CountryList extends ListScreen {
    protected void onCreate(Bundle savedInstanceState) {
        // A new start of the app ends an earlier exit.
        exitRequested = false;
        super.onCreate(savedInstanceState);
        RatePrompt.onLaunch(this);
        new Thread(new CountryListLoadTask(this)).start();
    }

    Runnable adapterLoadTask() {
        return new CountryAdapterLoadTask(this);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // StationList and MainActivity.refreshStations find the country through this static field,
        // not the intent, so it must be set before the screen starts.
        StationAdapter.categoryIndex = position;
        startActivity(new Intent(this, StationList.class));
    }
}
