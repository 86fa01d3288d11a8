/*
 * Reads the current song of an mp3 stream over its own HTTP connection, one request per retrieve
 * call. retrieve stores the raw StreamTitle text, and getTitle and getArtist split it on each
 * call. Until a retrieve succeeds, both return empty strings.
 */
package com.peldevik.radio;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The song that an mp3 stream announces in its ICY metadata: StreamTitle='Artist - Title';
 */
public class StreamMetadata {
    private final URL url;
    private String streamTitle = "";

    public StreamMetadata(URL url) {
        this.url = url;
    }

    /**
     * Asks the stream for metadata, skips the icy-metaint audio bytes before the first block and
     * reads that block. A stream that sends no metadata throws, and leaves no song.
     */
    public void retrieve() throws IOException {
        this.streamTitle = "";
        HttpURLConnection connection = (HttpURLConnection) this.url.openConnection();
        try {
            // The header asks the server to send metadata blocks between the audio; the 5-second
            // timeouts bound the connect and each read.
            connection.setRequestProperty("Icy-MetaData", "1");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            DataInputStream in = new DataInputStream(connection.getInputStream());
            String metaInt = connection.getHeaderField("icy-metaint");
            if (metaInt == null) {
                throw new IOException("No metadata in " + this.url);
            }
            // icy-metaint is the count of audio bytes before each metadata block, e.g. 16000 means
            // 16000 bytes are read and dropped.
            in.readFully(new byte[Integer.parseInt(metaInt.trim())]);
            // The length byte counts 16-byte units: a byte of 2 means a 32-byte block, and 0 means
            // an empty one.
            byte[] block = new byte[in.readUnsignedByte() * 16];
            in.readFully(block);
            String text = new String(block, "UTF-8");
            int start = text.indexOf("StreamTitle='");
            if (start >= 0) {
                int end = text.indexOf("';", start);
                // 13 is the length of StreamTitle=', so the text starts just after the quote; with
                // no closing '; it runs to the block's end.
                this.streamTitle = text.substring(start + 13, end < 0 ? text.length() : end);
            }
        } finally {
            connection.disconnect();
        }
    }

    public String getTitle() throws IOException {
        return split(this.streamTitle)[1];
    }

    public String getArtist() throws IOException {
        return split(this.streamTitle)[0];
    }

    /** "Artist - Title" as {artist, title}; with no " - " the whole text is the title. */
    static String[] split(String streamTitle) {
        int dash = streamTitle.indexOf(" - ");
        if (dash < 0) {
            return new String[]{"", streamTitle};
        }
        // Splits at the first " - " only, e.g. "A - B - C" gives {"A", "B - C"}.
        return new String[]{streamTitle.substring(0, dash), streamTitle.substring(dash + 3)};
    }
}
