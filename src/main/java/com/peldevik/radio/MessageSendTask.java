/*
 * Sends one message off the UI thread. onPreExecute calls onSendStarted on the UI thread,
 * doInBackground passes only the first URL to Messaging.sendMessage, and onPostExecute calls
 * onSendFinished; the result is always null.
 */
package com.peldevik.radio;

import android.os.AsyncTask;

/** Send message asynchronously */
class MessageSendTask extends AsyncTask {
	final Messaging messaging;

	MessageSendTask(Messaging messaging) {
		this.messaging = messaging;
	}

	protected Long sendInBackground(String... urls) {
		messaging.sendMessage(urls[0]);
		return null;
	}

	protected void afterSend(Long result) {
		messaging.onSendFinished();
	}

	protected void reportProgress(Integer... progress) {
	}

	/* Glue code to auto-generated code */
	protected Object doInBackground(Object... params) {
		return sendInBackground((String[]) params);
	}

	protected void onPostExecute(Object result) {
		afterSend((Long) result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		// Called after super, so Messaging is told before the background send begins.
		messaging.onSendStarted();
	}

	protected void onProgressUpdate(Object... values) {
		reportProgress((Integer[]) values);
	}
}
