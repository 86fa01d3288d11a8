/*
 * Attaches the adapter that CountryAdapterLoadTask stored on the list, then swaps the progress
 * view for the list container.
 */
package com.peldevik.radio;

import android.view.View;

class CountryListShowTask implements Runnable {
    final CountryAdapterLoadTask loader;

    CountryListShowTask(CountryAdapterLoadTask l) {
        this.loader = l;
    }

    public void run() {
        this.loader.countryList.listView.setAdapter(this.loader.countryList.adapter);
        // The spinner hides and the list appears.
        this.loader.countryList.progressView.setVisibility(View.GONE);
        this.loader.countryList.listContainer.setVisibility(View.VISIBLE);
        // With no rows, the empty view replaces the list view inside the now visible container.
        if (this.loader.countryList.adapter.getCount() == 0) {
            this.loader.countryList.listView.setVisibility(View.GONE);
            this.loader.countryList.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
