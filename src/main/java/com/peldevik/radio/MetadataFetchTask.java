/*
 * Runs one retrieval of the service's stream metadata on an AsyncTask worker thread and applies
 * the result on the UI thread, but only if the service is still on the stream that was queried.
 */
package com.peldevik.radio;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.net.URL;

/**
 * Background task fetching MP3 stream MetaData
 */
public class MetadataFetchTask extends AsyncTask {
    private URL url;
    final RadioService service;

    protected StreamMetadata fetchMetadata(URL... value) {
        try {
            this.url = value[0];
            // retrieve refreshes the service's shared metadata object in place; on IOException the
            // service is told, and that same object is still returned.
            this.service.metadata.retrieve();
            Log.e("Retrieving MetaData", this.url.toString());
        } catch (IOException e) {
            this.service.onMetadataError();
        }
        return this.service.metadata;
    }

    protected void applyMetadata(StreamMetadata meta) {
        try {
            String title = this.service.metadata.getTitle();
            String artist = this.service.metadata.getArtist();
            // Comparing the queried URL with the current one drops a late result after the station
            // has changed.
            if (this.url.toString().equals(this.service.getStreamUrl())) {
                this.service.updateMetadata(title, artist);
            }
        } catch (IOException e) {
            Log.e(MetadataFetchTask.class.toString(), e.getMessage());
        }
    }

    protected MetadataFetchTask(RadioService s) {
        this.service = s;
    }

    protected Object doInBackground(Object... inputs) {
        return fetchMetadata((URL[]) inputs);
    }

    protected void onPostExecute(Object result) {
        applyMetadata((StreamMetadata) result);
    }
}
