/*
 * Only defers layout: it posts StationListLayoutTask to the list's handler, so inflation runs on
 * that handler's thread.
 */
package com.peldevik.radio;

class StationListLoadTask implements Runnable {
    final StationList stationList;

    StationListLoadTask(StationList l) {
        this.stationList = l;
    }

    public void run() {
        this.stationList.handler.post(new StationListLayoutTask(this));
    }
}
