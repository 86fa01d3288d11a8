/*
 * Builds the country adapter on whatever thread runs this task and stores it on the list, then
 * posts CountryListShowTask to the list's handler.
 */
package com.peldevik.radio;

class CountryAdapterLoadTask implements Runnable {
    final CountryList countryList;

    CountryAdapterLoadTask(CountryList l) {
        this.countryList = l;
    }

    public void run() {
        this.countryList.adapter = new CountryAdapter(this.countryList);
        this.countryList.handler.post(new CountryListShowTask(this));
    }
}
