package com.tf.thinkdroid.pdf.pdf;

/** Receives the raw bytes of a stream in pieces, one char a byte. */
public interface StreamWriterCallback {
	void write(StringBuffer sb);
}
