package com.tf.thinkdroid.pdf.app;

/** Hears the text that a dialog was given. */
interface MessageCallback {
	void onMessage(String message);
}
