package com.tf.thinkdroid.pdf.pdf;

/** The shared resource library: the document that was loaded last. */
public final class Library {
	public static Library instance;

	public final PDFDocument document;

	private Library(PDFDocument document) {
		this.document = document;
	}

	/** opens the document at path into the shared instance; a null path gives no document */
	public static synchronized void load(String path) {
		instance = new Library(path == null ? null : new PDFDocument(path, null));
	}
}
