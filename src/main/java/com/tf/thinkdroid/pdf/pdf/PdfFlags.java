package com.tf.thinkdroid.pdf.pdf;

/** Flags that an open leaves for its caller. */
public final class PdfFlags {
	/** set when the open was given a password and it is wrong; the caller resets it */
	public static boolean wrongPassword;
}
