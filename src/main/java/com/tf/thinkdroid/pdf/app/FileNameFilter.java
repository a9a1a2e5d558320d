/*
 * Android calls filter with the text of each edit, and the result decides what is inserted; the
 * constructor keeps nothing from its context.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/** Drops the characters that a file name cannot hold: / \ : * ? " < > | */
final class FileNameFilter implements InputFilter {
	FileNameFilter(Context context) {
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String text = source.subSequence(start, end).toString();
		String kept = text.replaceAll("[/\\\\:*?\"<>|]", "");
		// Null tells Android to insert the source unchanged; a replacement is returned only when a
		// character was dropped, e.g. "a/b" gives "ab".
		return kept.equals(text) ? null : kept;
	}
}
