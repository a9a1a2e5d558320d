package com.tf.thinkdroid.pdf.cpdf;

/** Hears how the opening of a document goes: pdfUpdate(what, arg) with one of these codes. */
public interface CpdfObserver {
	/** an error ends the open; arg is the message's string id */
	int ERROR = 1;
	int STARTED = 2;
	int LOADED = 3;
	/** a password is needed */
	int PASSWORD = 4;
	/** the document is encrypted, sent at once on the opening thread */
	int ENCRYPTED = 5;
	/** a password is needed for a document that was given with its new path */
	int PASSWORD_NEW_PATH = 20;

	void pdfUpdate(int what, int arg);
}
