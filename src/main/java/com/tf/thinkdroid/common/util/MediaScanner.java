package com.tf.thinkdroid.common.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/** Makes a written file known to the media store. */
public final class MediaScanner {
	public static void scanFile(Context context, String path) {
		MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
	}
}
