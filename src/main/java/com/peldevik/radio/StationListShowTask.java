/*
 * Attaches the adapter that StationAdapterLoadTask stored on the list, then swaps the progress
 * view for the list container.
 */
package com.peldevik.radio;

import android.view.View;

class StationListShowTask implements Runnable {
    final StationAdapterLoadTask loader;

    StationListShowTask(StationAdapterLoadTask l) {
        this.loader = l;
    }

    public void run() {
        this.loader.stationList.listView.setAdapter(this.loader.stationList.adapter);
        // The spinner hides and the list appears.
        this.loader.stationList.progressView.setVisibility(View.GONE);
        this.loader.stationList.listContainer.setVisibility(View.VISIBLE);
        // With no rows, the empty view replaces the list view inside the now visible container.
        if (this.loader.stationList.adapter.getCount() == 0) {
            this.loader.stationList.listView.setVisibility(View.GONE);
            this.loader.stationList.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
