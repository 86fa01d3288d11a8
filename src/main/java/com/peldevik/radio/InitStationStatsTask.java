/*
 * Gives each station a zero count and a new empty list in the service's statistics.
 */
package com.peldevik.radio;

import java.util.ArrayList;

class InitStationStatsTask implements Runnable {
    final RadioService service;

    InitStationStatsTask(RadioService s) {
        this.service = s;
    }

    public void run() {
        for (int i = 0; i < this.service.stations.length; i++) {
            this.service.stationCounts[i] = 0;
            // Lists are appended, so list i lines up with station i only if stationLists starts
            // empty.
            this.service.stationLists.add(new ArrayList());
        }
    }
}
