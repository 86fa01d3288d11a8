/*
 * Shows one country's stations: onCreate starts StationListLoadTask on a new thread, the adapter
 * comes from adapterLoadTask, and a tap opens MainActivity with the tapped row as the position
 * extra.
 */
package com.peldevik.radio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * The stations of the country at StationAdapter.categoryIndex. Tapping one opens the player.
 */
public class StationList extends ListScreen {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Thread(new StationListLoadTask(this)).start();
    }

    Runnable adapterLoadTask() {
        return new StationAdapterLoadTask(this);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(this, MainActivity.class).putExtra("position", position));
    }
}
