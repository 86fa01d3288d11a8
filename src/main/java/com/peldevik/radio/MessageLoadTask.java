/*
 * Runs one message fetch off the UI thread, then shows the result. doInBackground passes only the
 * first URL to Messaging.loadMessages and returns null. onPostExecute calls showMessages and posts
 * Messaging.loadRunnable to run 500 ms later.
 */
package com.peldevik.radio;

import android.os.AsyncTask;
import android.os.Handler;

/** Load message asynchronously */
class MessageLoadTask extends AsyncTask {
	final Messaging messaging;

	MessageLoadTask(Messaging messaging) {
		this.messaging = messaging;
	}

	protected Long runInBackground(String... urls) {
		messaging.loadMessages(urls[0]);
		return null;
	}

	protected void finishLoad(Long result) {
		messaging.showMessages();
		// onPostExecute runs on the UI thread, so this new Handler is bound to that thread's
		// looper and the delayed runnable runs there.
		new Handler().postDelayed(messaging.loadRunnable, 500);
	}

	protected void reportProgress(Integer... progress) {
	}

	/* Glue code to auto-generated code */
	protected Object doInBackground(Object... params) {
		return runInBackground((String[]) params);
	}

	protected void onPostExecute(Object result) {
		finishLoad((Long) result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void onProgressUpdate(Object... values) {
		reportProgress((Integer[]) values);
	}
}
