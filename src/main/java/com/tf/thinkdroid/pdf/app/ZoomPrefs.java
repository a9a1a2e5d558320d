package com.tf.thinkdroid.pdf.app;

import android.content.Context;
import android.content.SharedPreferences;

/** The stored annotation settings: the line width of free text (7), ink (18) and the other types, and the markup colour. */
final class ZoomPrefs {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("annotation", Context.MODE_PRIVATE);
	}

	private static String key(int type) {
		return "lineWidth" + (type == 7 || type == 18 ? type : 0);
	}

	/** the line width for a new annotation of the type, 1 when none is stored */
	static float getLineWidth(Context context, int type) {
		return prefs(context).getFloat(key(type), 1);
	}

	static void setLineWidthForType7(Context context, float width) {
		prefs(context).edit().putFloat(key(7), width).apply();
	}

	static void setLineWidthForType18(Context context, float width) {
		prefs(context).edit().putFloat(key(18), width).apply();
	}

	static void setLineWidth(Context context, float width) {
		prefs(context).edit().putFloat(key(0), width).apply();
	}

	/** the colour of highlights and other markup, yellow when none is stored */
	static int getColor(Context context) {
		return prefs(context).getInt("color", 0xffffff00);
	}
}
