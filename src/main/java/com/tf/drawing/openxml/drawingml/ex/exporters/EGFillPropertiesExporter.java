/*
 * Writes a fill format either as noFill or as solidFill that wraps one colour choice. It passes
 * its prefix and the shared export properties on to EGColorChoiceExporter.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportEGFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.model.objects.ShowDrawingMLExportEGColorChoice;

import java.io.StringWriter;

public final class EGFillPropertiesExporter extends DrawingMLExporter {

	private final DrawingMLExportEGFillProperties fill;

	public EGFillPropertiesExporter(DrawingMLExportEGFillProperties fill, String prefix) {
		super(prefix);
		this.fill = fill;
	}

	/** solidFill with its colour, or noFill. */
	public void export(StringWriter out) {
		// fillFormat must be non-null; a null colour stands for no fill.
		MSOColor color = fill.fillFormat.color;
		if (color == null) {
			start(out, "noFill", true);
		} else {
			start(out, "solidFill", false);
			// A new choice on each call carries the colour into the colour exporter.
			ShowDrawingMLExportEGColorChoice choice = new ShowDrawingMLExportEGColorChoice(fill.common);
			choice.setColor(color);
			new EGColorChoiceExporter(choice, prefix).export(out);
			end(out, "solidFill");
		}
	}
}
