package com.tf.thinkdroid.pdf.app;

import android.content.Context;
import android.widget.Toast;

/** Toasts of string resources, and small string helpers for file names and messages. */
public final class ToastHelper {
	private static Toast last;

	/** shows the string resId, long or short; cancelPrevious first hides the toast shown before */
	public static void show(Context context, int resId, boolean longDuration, boolean cancelPrevious) {
		if (cancelPrevious && last != null) {
			last.cancel();
		}
		last = Toast.makeText(context, resId, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		last.show();
	}

	/** the last segment of a path */
	public static String toFileName(String path) {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** text with every target replaced by value */
	public static String replace(String text, String target, String value) {
		return text.replace(target, value);
	}
}
