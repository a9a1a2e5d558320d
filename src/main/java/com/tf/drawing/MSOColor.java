package com.tf.drawing;

import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;

import java.awt.Color;

/** An RGB value or, when rgb is null, a scheme colour. */
public class MSOColor {

	public final Color rgb;
	public final ColorSchemeKey key;

	public MSOColor(Color rgb) {
		this(rgb, null);
	}

	public MSOColor(ColorSchemeKey key) {
		this(null, key);
	}

	protected MSOColor(Color rgb, ColorSchemeKey key) {
		this.rgb = rgb;
		this.key = key;
	}

	/** A new colour each time, so operations added to it leave this one as it is. */
	public DrawingMLMSOColor toDrawingMLColor() {
		return new DrawingMLMSOColor(rgb, key);
	}
}
