package com.tf.thinkdroid.pdf.pdf;

/** One-time set-up of what the readers share. */
public final class PdfRuntime {
	public static synchronized void init() {
		if (PdfEncoding.table == null) {
			PdfEncoding.table = PdfEncoding.build();
		}
	}
}
