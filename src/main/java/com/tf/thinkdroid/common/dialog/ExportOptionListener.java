package com.tf.thinkdroid.common.dialog;

/** Hears the export options chosen: the format (0 image, 1 PDF) and the quality (0 normal, 1 high). */
public interface ExportOptionListener {
	void onOptionSelected(int choice, int quality);
}
