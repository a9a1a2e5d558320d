package com.tf.drawing.openxml.drawingml.defaultImpl.im;

import com.tf.drawing.FillFormat;

/** A theme's three fill, line and background fill styles; a line is a width in EMU and a fill. */
public class DrawingMLFormatScheme {

	public final String name;
	public final FillFormat[] fills = new FillFormat[3];
	public final int[] lineWidths = new int[3];
	public final FillFormat[] lineFills = new FillFormat[3];
	public final FillFormat[] bgFills = new FillFormat[3];

	public DrawingMLFormatScheme(String name) {
		this.name = name;
	}
}
