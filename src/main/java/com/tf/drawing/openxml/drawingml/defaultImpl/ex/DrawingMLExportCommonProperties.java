package com.tf.drawing.openxml.drawingml.defaultImpl.ex;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ShowDrawingMLExportProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLImportContext;

/** What every exported DrawingML object shares: the import context and the export properties. */
public class DrawingMLExportCommonProperties {

	public final DrawingMLImportContext context;
	public final ShowDrawingMLExportProperties properties;

	public DrawingMLExportCommonProperties(DrawingMLImportContext context, ShowDrawingMLExportProperties properties) {
		this.context = context;
		this.properties = properties;
	}
}
