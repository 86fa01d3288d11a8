package com.peldevik.radio;

class StationListShowTask implements Runnable {
    final StationAdapterLoadTask loader;

    StationListShowTask(StationAdapterLoadTask l) {
        this.loader = l;
    }

    public void run() {
        this.loader.stationList.listView.setAdapter(this.loader.stationList.adapter);
        // 8 is GONE and 0 is VISIBLE: the spinner hides and the list appears.
        this.loader.stationList.progressView.setVisibility(8);
        this.loader.stationList.listContainer.setVisibility(0);
        // With no rows, the empty view replaces the list.
        if (this.loader.stationList.adapter.getCount() == 0) {
            this.loader.stationList.listView.setVisibility(8);
            this.loader.stationList.emptyView.setVisibility(0);
        }
    }
}
