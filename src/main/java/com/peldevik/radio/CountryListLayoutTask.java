/*
 * Inflates the station list layout into the country list and wires its views; if either step
 * throws, the activity is finished rather than left half built.
 */
package com.peldevik.radio;

import com.www.peldevik.R;

class CountryListLayoutTask implements Runnable {
    final CountryListLoadTask loader;

    CountryListLayoutTask(CountryListLoadTask l) {
        this.loader = l;
    }

    public void run() {
        try {
            this.loader.countryList.setContentView(R.layout.activity_station_list);
            this.loader.countryList.setupViews();
        } catch (Exception e) {
            this.loader.countryList.finish();
            e.printStackTrace();
        }
    }
}
