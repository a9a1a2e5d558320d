/*
 * Carries the fill format to export and its shape, together with the shared export properties.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportCommonProperties;

public class DrawingMLExportEGFillProperties {

	public final DrawingMLExportCommonProperties common;
	public IShape shape;
	/**
	 * Must be non-null before EGFillPropertiesExporter runs, because it reads the colour from it
	 * without a check.
	 */
	public FillFormat fillFormat;

	public DrawingMLExportEGFillProperties(DrawingMLExportCommonProperties common) {
		this.common = common;
	}
}
