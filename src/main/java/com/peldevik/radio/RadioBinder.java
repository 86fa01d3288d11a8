/*
 * Hands bound clients in the same process the RadioService instance itself, so they call its
 * methods directly.
 */
package com.peldevik.radio;

import android.os.Binder;

/**
 * Radio Service binder handle.
 */
public class RadioBinder extends Binder {
    final RadioService service;

    public RadioBinder(RadioService s) {
        this.service = s;
    }

    RadioService getService() {
        return this.service;
    }
}
