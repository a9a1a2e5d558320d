/*
 * Logs a debug message, with an optional throwable, at FINE level to a java.util.logging logger
 * named after the category.
 */
package com.tf.base;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Debug log by category. */
public final class TFLog {

	public enum Category {
		FILTER
	}

	public static void d(Category category, String message, Throwable thrown) {
		Logger.getLogger(category.name()).log(Level.FINE, message, thrown);
	}
}
