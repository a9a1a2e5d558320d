/*
 * A named theme. It holds the colour, font and format schemes from DrawingMLThemeElements, plus a
 * list of extra colour schemes, each paired with its own colour map.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.im;

import com.tf.drawing.ColorScheme;
import com.tf.drawing.ExtraColorScheme;

import java.util.ArrayList;
import java.util.List;

public class DrawingMLTheme extends DrawingMLThemeElements {

	private final String name;
	/**
	 * Starts empty; getExtraColorSchemes returns this list itself, so callers add to it directly.
	 */
	private final List<ExtraColorScheme> extraColorSchemes = new ArrayList<>();

	public DrawingMLTheme(String name, ColorScheme colorScheme, DrawingMLFontScheme fontScheme, DrawingMLFormatScheme formatScheme) {
		super(colorScheme, fontScheme, formatScheme);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<ExtraColorScheme> getExtraColorSchemes() {
		return extraColorSchemes;
	}
}
