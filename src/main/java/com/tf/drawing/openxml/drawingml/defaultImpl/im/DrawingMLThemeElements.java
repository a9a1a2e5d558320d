/*
 * Holds a theme's three schemes, each set once at construction: colours by key, the major and
 * minor Latin typefaces, and the fill, line and background styles.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.im;

import com.tf.drawing.ColorScheme;

public class DrawingMLThemeElements {

	private final ColorScheme colorScheme;
	private final DrawingMLFontScheme fontScheme;
	private final DrawingMLFormatScheme formatScheme;

	/**
	 * Stores the arguments as given; no argument is checked for null.
	 */
	public DrawingMLThemeElements(ColorScheme colorScheme, DrawingMLFontScheme fontScheme, DrawingMLFormatScheme formatScheme) {
		this.colorScheme = colorScheme;
		this.fontScheme = fontScheme;
		this.formatScheme = formatScheme;
	}

	public ColorScheme getColorScheme() {
		return colorScheme;
	}

	public DrawingMLFontScheme getFontScheme() {
		return fontScheme;
	}

	public DrawingMLFormatScheme getFormatScheme() {
		return formatScheme;
	}
}
