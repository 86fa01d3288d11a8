package com.spoledge.aacdecoder;

/**
 * Stand-in for the AAC decoder library's player callback. The library is served by no registry
 * here; AACPlayer beside this file stands in for its player.
 */
public interface PlayerCallback {
    /** The player has started. */
    void playerStarted();

    /** Whether the stream runs, and how full its buffer is of its capacity, both in ms. */
    void playerPCMFeedBuffer(boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs);

    /** The stream has ended. */
    void playerStopped(int perf);

    /** The stream failed. */
    void playerException(Throwable t);

    /** A metadata key of the stream (StreamTitle) and its value. */
    void playerMetadata(String key, String value);
}
