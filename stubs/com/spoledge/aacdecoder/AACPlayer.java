package com.spoledge.aacdecoder;

import java.io.DataInputStream;
import java.io.EOFException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the AAC decoder library's player (served by no registry here; decoding and playing
 * audio is a device's work). It connects to the stream URL over HTTP and reads it on its own
 * thread, and tells its PlayerCallback: start, the buffer's fill in ms from the bytes read and the
 * icy-br bitrate, each new StreamTitle of the ICY metadata, the end of the stream and errors. It
 * plays no sound. After stop() it tells nothing more.
 */
public class AACPlayer {
    private static final int BUFFER_CAPACITY_MS = 2000;
    private final PlayerCallback callback;
    private volatile HttpURLConnection connection;
    private volatile boolean stopped;

    public AACPlayer(PlayerCallback callback) {
        this.callback = callback;
    }

    public void playAsync(final String url) {
        new Thread(() -> play(url), "AACPlayer").start();
    }

    public void stop() {
        synchronized (this) {
            stopped = true;
        }
        // A connection opened after this is closed by the reading loop, which checks stopped.
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    private void play(String url) {
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("Icy-MetaData", "1");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            DataInputStream in = new DataInputStream(connection.getInputStream());
            int metaInt = connection.getHeaderFieldInt("icy-metaint", 0);
            int bytesPerMs = Math.max(1, connection.getHeaderFieldInt("icy-br", 128) / 8);
            tell(() -> callback.playerStarted());
            byte[] audio = new byte[metaInt > 0 ? metaInt : 8192];
            long bytes = 0;
            String title = null;
            while (!stopped) {
                in.readFully(audio);
                bytes += audio.length;
                // Nothing is decoded, unlike the library's player, which reports decoded PCM here.
                // The fill is the bytes read divided by icy-br/8 bytes per ms, capped at 2000. At
                // 128 kbit/s that is 16 bytes per ms, so 8000 bytes give 500 ms.
                int fill = (int) Math.min(BUFFER_CAPACITY_MS, bytes / bytesPerMs);
                tell(() -> callback.playerPCMFeedBuffer(true, fill, BUFFER_CAPACITY_MS));
                if (metaInt > 0) {
                    byte[] block = new byte[in.readUnsignedByte() * 16];
                    in.readFully(block);
                    String text = new String(block, "UTF-8");
                    int start = text.indexOf("StreamTitle='");
                    if (start >= 0) {
                        int end = text.indexOf("';", start);
                        String value = text.substring(start + 13, end < 0 ? text.length() : end);
                        if (!value.equals(title)) {
                            title = value;
                            tell(() -> callback.playerMetadata("StreamTitle", value));
                        }
                    }
                }
            }
        } catch (EOFException e) {
            tell(() -> callback.playerStopped(0));
        } catch (Exception e) {
            tell(() -> callback.playerException(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private synchronized void tell(Runnable event) {
        if (!stopped) {
            event.run();
        }
    }
}
