/*
 * Runs the chat screen. onCreate reads both server URLs from resources into static fields, wires
 * the send button and runs loadRunnable at once. loadMessages and sendMessage do network work off
 * the UI thread, while showMessages and the send-state methods touch views and belong on it. A
 * finished send re-enables the button and reloads, so the sender sees their own message.
 */
package com.peldevik.radio;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.www.peldevik.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The chat: shows the messages of the chat server, loaded again and again, and sends the text of
 * userMessageBox.
 */
public class Messaging extends RadioActivity {
    /**
     * Static, so tasks and tests read them with no instance; each onCreate sets them again.
     */
    static String loadUrl;
    static String sendUrl;
    /** The text that MessageSendTask sends. */
    static String message;
    final Runnable loadRunnable = new MessageLoaderRunner(this);
    /**
     * volatile because the loader thread writes it and showMessages reads it on the UI thread;
     * before any load it shows nothing.
     */
    private volatile String messages = "";
    private TextView messagesView;
    private Button sendButton;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messaging);
        loadUrl = getString(R.string.chat_load_url);
        sendUrl = getString(R.string.chat_send_url);
        this.messagesView = (TextView) findViewById(R.id.messages);
        this.sendButton = (Button) findViewById(R.id.sendButton);
        this.sendButton.setOnClickListener(new SendClickListener(this));
        this.loadRunnable.run();
    }

    /** Off the UI thread: reads the messages, one a line; when that fails the last ones stay. */
    void loadMessages(String url) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream(), "UTF-8"));
            StringBuilder text = new StringBuilder();
            // readLine drops line ends, so each is added back; any non-empty result ends in a
            // newline.
            for (String line; (line = reader.readLine()) != null; ) {
                text.append(line).append('\n');
            }
            reader.close();
            // Assigned only after the whole read succeeds, so a failure part way through leaves
            // the previous text.
            this.messages = text.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void showMessages() {
        this.messagesView.setText(this.messages);
    }

    /** Off the UI thread: posts message as the form field "message". */
    void sendMessage(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // setDoOutput makes HttpURLConnection send a POST with a body.
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(("message=" + URLEncoder.encode(message, "UTF-8")).getBytes("UTF-8"));
            out.close();
            // Reading the response code waits for the server's reply before the connection is
            // dropped.
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void onSendStarted() {
        this.sendButton.setEnabled(false);
    }

    void onSendFinished() {
        this.sendButton.setEnabled(true);
        // The reload follows the send, so the new message shows up.
        this.loadRunnable.run();
    }
}
