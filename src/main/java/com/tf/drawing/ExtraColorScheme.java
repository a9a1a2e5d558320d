/*
 * Pairs an extra colour scheme with the colour map that resolves names into it.
 */
package com.tf.drawing;

public class ExtraColorScheme {

	public final ColorScheme colorScheme;
	public final ColorMap colorMap;

	public ExtraColorScheme(ColorScheme colorScheme, ColorMap colorMap) {
		this.colorScheme = colorScheme;
		this.colorMap = colorMap;
	}
}
