/*
 * Carries a title and artist parsed in a player callback over to the handler's thread, where it
 * passes them to the service's updateMetadata.
 */
package com.peldevik.radio;

class MetadataUpdateTask implements Runnable {
    final RadioStreamListener owner;
    private final String title;
    private final String artist;

    MetadataUpdateTask(RadioStreamListener owner, String title, String artist) {
        this.owner = owner;
        this.title = title;
        this.artist = artist;
    }

    public void run() {
        this.owner.service.updateMetadata(this.title, this.artist);
    }
}
