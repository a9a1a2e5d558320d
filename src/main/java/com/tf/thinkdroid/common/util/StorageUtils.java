package com.tf.thinkdroid.common.util;

import android.content.Context;
import android.os.Environment;

/** Where the app keeps its files on the shared storage. */
public final class StorageUtils {
	/** the app's folder under the storage path */
	public static String appDirName = "PdfViewer";

	public static String getStoragePath(Context context) {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
