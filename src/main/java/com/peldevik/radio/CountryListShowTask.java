package com.peldevik.radio;

class CountryListShowTask implements Runnable {
    final CountryAdapterLoadTask loader;

    CountryListShowTask(CountryAdapterLoadTask l) {
        this.loader = l;
    }

    public void run() {
        this.loader.countryList.listView.setAdapter(this.loader.countryList.adapter);
        // 8 is GONE and 0 is VISIBLE: the spinner hides and the list appears.
        this.loader.countryList.progressView.setVisibility(8);
        this.loader.countryList.listContainer.setVisibility(0);
        // With no rows, the empty view replaces the list.
        if (this.loader.countryList.adapter.getCount() == 0) {
            this.loader.countryList.listView.setVisibility(8);
            this.loader.countryList.emptyView.setVisibility(0);
        }
    }
}
