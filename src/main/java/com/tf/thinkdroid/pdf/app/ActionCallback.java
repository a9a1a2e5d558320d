package com.tf.thinkdroid.pdf.app;

/** An action that a menu item requests. */
interface ActionCallback {
	void onRequest();
}
