/*
 * Each run starts a new MessageLoadTask on Messaging.loadUrl, because an AsyncTask instance can
 * execute only once.
 */
package com.peldevik.radio;

class MessageLoaderRunner implements Runnable {
	final Messaging messaging;

	MessageLoaderRunner(Messaging messaging) {
		this.messaging = messaging;
	}

	public void run() {
		new MessageLoadTask(messaging).execute(new String[]{Messaging.loadUrl});
	}
}
