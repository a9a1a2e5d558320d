/*
 * Writes one DrawingML colour choice as srgbClr or schemeClr under the prefix. The colour comes
 * from the choice object. A DrawingMLMSOColor's transforms become child elements; any other
 * MSOColor has none.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.MSOColor;
import com.tf.drawing.color.operations.ColorOperations;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.model.objects.ShowDrawingMLExportEGColorChoice;

import java.io.StringWriter;
import java.util.List;

public final class EGColorChoiceExporter extends DrawingMLExporter {

	private final ShowDrawingMLExportEGColorChoice choice;

	public EGColorChoiceExporter(ShowDrawingMLExportEGColorChoice choice, String prefix) {
		super(prefix);
		this.choice = choice;
	}

	/** srgbClr or schemeClr, with the colour's operations as its children. */
	public void export(StringWriter out) {
		MSOColor color = choice.color;
		// An RGB value wins over a scheme key when both are set.
		String name = color.rgb != null ? "srgbClr" : "schemeClr";
		// Masking drops the alpha byte, and %06X pads to six uppercase hex digits: red 255, green
		// 8, blue 0 gives "FF0800".
		String value = color.rgb != null ? String.format("%06X", color.rgb.getRGB() & 0xFFFFFF) : color.key.name();
		// A plain MSOColor carries no transforms, so it gets an empty list.
		List<ColorOperations> operations = color instanceof DrawingMLMSOColor ? ((DrawingMLMSOColor) color).operations : List.of();

		// Self-closing when there are no transforms, which is why the end tag below is written
		// only otherwise.
		start(out, name, operations.isEmpty(), "val", value);
		for (ColorOperations operation : operations) {
			start(out, operation.name, true, "val", String.valueOf(operation.value));
		}
		if (!operations.isEmpty()) {
			end(out, name);
		}
	}
}
