/*
 * Holds the colour that EGColorChoiceExporter writes, together with the shared export properties.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.model.objects;

import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportCommonProperties;

public class ShowDrawingMLExportEGColorChoice {

	public final DrawingMLExportCommonProperties common;
	/**
	 * Must be set before export, because the exporter reads its rgb, or else its key, without a
	 * null check.
	 */
	public MSOColor color;

	public ShowDrawingMLExportEGColorChoice(DrawingMLExportCommonProperties common) {
		this.common = common;
	}

	public void setColor(MSOColor color) {
		this.color = color;
	}
}
