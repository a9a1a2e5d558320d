package com.tf.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Whether debug output is on: in a debuggable build, or with the system property "tf.debug". */
public final class Debug {
	private static boolean enabled = Boolean.getBoolean("tf.debug");

	/** turns debug output on when the application is debuggable */
	public static void init(Context context) {
		enabled |= (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static boolean isEnabled() {
		return enabled;
	}
}
