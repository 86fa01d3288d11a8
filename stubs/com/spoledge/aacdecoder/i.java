package com.spoledge.aacdecoder;

/**
 * Stand-in for the AAC decoder library's player callback, under the name that the app imports. The
 * library is served by no registry here; AACPlayer beside this file stands in for its player.
 */
public interface i {
    /** The player has started. */
    void a();

    /** Whether the stream runs, and how full its buffer is of its capacity, both in ms. */
    void a(boolean isPlaying, int bufferMs, int capacityMs);

    /** The stream has ended. */
    void a(int perf);

    /** The stream failed. */
    void a(Throwable t);

    /** A metadata key of the stream (StreamTitle) and its value. */
    void a(String key, String value);
}
