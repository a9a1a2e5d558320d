/*
 * Maps scheme keys to RGB colours; getColor returns null for a key that is not set.
 */
package com.tf.drawing;

import java.awt.Color;
import java.util.EnumMap;

public class ColorScheme extends EnumMap<ColorSchemeKey, Color> {

	public ColorScheme() {
		super(ColorSchemeKey.class);
	}

	public Color getColor(ColorSchemeKey key) {
		return get(key);
	}
}
