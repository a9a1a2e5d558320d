package com.tf.thinkdroid.pdf.pdf;

public final class BitmapImageCompressWriter {
	/** an image that can't be compressed */
	public static class NoneCompressableException extends RuntimeException {
	}
}
