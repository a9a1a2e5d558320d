/*
 * Keeps recent document paths in shared preferences as one newline-joined string, newest first,
 * with no duplicates.
 */
package com.tf.thinkdroid.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.LinkedHashSet;

/** The list of recent documents, newest first. */
public final class ActionUtils {
	public static void addToRecent(Context context, String path) {
		SharedPreferences prefs = context.getSharedPreferences("recent", Context.MODE_PRIVATE);
		LinkedHashSet<String> recent = new LinkedHashSet<String>();
		recent.add(path);
		// Adding the new path first keeps it at the front, and the set drops its older copy; with
		// nothing stored, the default is the path itself, so it is added only once.
		recent.addAll(Arrays.asList(prefs.getString("files", path).split("\n")));
		prefs.edit().putString("files", String.join("\n", recent)).apply();
	}
}
