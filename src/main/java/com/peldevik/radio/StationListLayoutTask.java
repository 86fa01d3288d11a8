/*
 * Inflates the station list layout into the activity and wires its views; if either step throws,
 * the activity is finished rather than left half built.
 */
package com.peldevik.radio;

import com.www.peldevik.R;

class StationListLayoutTask implements Runnable {
    final StationListLoadTask loader;

    StationListLayoutTask(StationListLoadTask l) {
        this.loader = l;
    }

    public void run() {
        try {
            this.loader.stationList.setContentView(R.layout.activity_station_list);
            this.loader.stationList.setupViews();
        } catch (Exception e) {
            this.loader.stationList.finish();
            e.printStackTrace();
        }
    }
}
