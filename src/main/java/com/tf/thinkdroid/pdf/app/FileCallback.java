package com.tf.thinkdroid.pdf.app;

import java.io.File;

/**
 * Receives the finished file; copyFile calls it only after a successful copy.
 */
public interface FileCallback {
	/**
	 * Called with the resulting file when a file operation has finished.
	 */
	public void onFileReady(File file);
}
