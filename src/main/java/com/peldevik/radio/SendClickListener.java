/*
 * On a send click, stores the text box contents in the static Messaging.message, starts a
 * MessageSendTask on Messaging.sendUrl and clears the box.
 */
package com.peldevik.radio;

import android.view.View;
import android.widget.EditText;

import com.www.peldevik.R;

/** Send button click event handler */
class SendClickListener implements View.OnClickListener {
	final Messaging messaging;

	SendClickListener(Messaging messaging) {
		this.messaging = messaging;
	}

	@Override
	public void onClick(View v) {
		EditText et = (EditText) messaging.findViewById(R.id.userMessageBox);
		// toString copies the text, so clearing the box afterwards does not change the stored
		// message.
		Messaging.message = et.getText().toString();
		new MessageSendTask(messaging).execute(new String[]{Messaging.sendUrl});
		et.setText("");
	}
}
