/*
 * Builds a StationAdapter for the current categoryIndex on whatever thread runs this task and
 * stores it on the list, then posts StationListShowTask to the handler.
 */
package com.peldevik.radio;

class StationAdapterLoadTask implements Runnable {
    final StationList stationList;

    StationAdapterLoadTask(StationList l) {
        this.stationList = l;
    }

    public void run() {
        this.stationList.adapter = new StationAdapter(this.stationList);
        this.stationList.handler.post(new StationListShowTask(this));
    }
}
