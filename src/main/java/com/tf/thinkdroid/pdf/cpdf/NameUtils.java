package com.tf.thinkdroid.pdf.cpdf;

public final class NameUtils {
	/**
	 * true when the name holds a character that a PDF name must write as #xx: one outside
	 * '!'..'~', or a delimiter or '#' after the leading slash.
	 */
	public static boolean needsEscaping(String name) {
		for (int i = 1; i < name.length(); i++) {
			char c = name.charAt(i);
			if (c < '!' || c > '~' || "#()<>[]{}/%".indexOf(c) >= 0) {
				return true;
			}
		}
		return false;
	}
}
