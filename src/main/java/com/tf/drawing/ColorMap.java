package com.tf.drawing;

import java.util.EnumMap;

/** Maps the colour names that shapes use (bg1, tx1, …) to the scheme's colours (lt1, dk1, …). */
public class ColorMap extends EnumMap<ColorSchemeKey, ColorSchemeKey> {

	public ColorMap() {
		super(ColorSchemeKey.class);
	}

	public ColorSchemeKey getMapping(ColorSchemeKey key) {
		return get(key);
	}
}
