/*
 * Only defers layout: it posts CountryListLayoutTask to the list's handler, so inflation runs on
 * that handler's thread.
 */
package com.peldevik.radio;

class CountryListLoadTask implements Runnable {
    final CountryList countryList;

    CountryListLoadTask(CountryList l) {
        this.countryList = l;
    }

    public void run() {
        this.countryList.handler.post(new CountryListLayoutTask(this));
    }
}
