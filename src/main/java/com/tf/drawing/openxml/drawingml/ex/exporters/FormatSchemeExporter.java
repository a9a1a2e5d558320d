/*
 * Writes a theme format scheme as fmtScheme, with its four style lists in schema order: fills,
 * lines, effects and background fills. Each fill goes through EGFillPropertiesExporter, so a
 * FillFormat with a null colour becomes noFill.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.FillFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportCommonProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportEGFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ShowDrawingMLExportProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLFormatScheme;

import java.io.StringWriter;

public final class FormatSchemeExporter extends DrawingMLExporter {

	private final DrawingMLFormatScheme scheme;

	public FormatSchemeExporter(DrawingMLFormatScheme scheme, String prefix) {
		super(prefix);
		this.scheme = scheme;
	}

	/** The fill, line, effect and background fill style lists, three styles each; the effects are empty. */
	public void export(StringWriter out) {
		start(out, "fmtScheme", false, "name", scheme.name);
		writeFills(out, "fillStyleLst", scheme.fills);

		start(out, "lnStyleLst", false);
		// Writes exactly three lines, matching the fixed length of the scheme's arrays.
		for (int i = 0; i < 3; i++) {
			// The width in EMU becomes the w attribute: 12700 writes w="12700".
			start(out, "ln", false, "w", String.valueOf(scheme.lineWidths[i]));
			writeFill(out, scheme.lineFills[i]);
			end(out, "ln");
		}
		end(out, "lnStyleLst");

		start(out, "effectStyleLst", false);
		for (int i = 0; i < 3; i++) {
			start(out, "effectStyle", false);
			// Each effect style holds only an empty effectLst.
			start(out, "effectLst", true);
			end(out, "effectStyle");
		}
		end(out, "effectStyleLst");

		writeFills(out, "bgFillStyleLst", scheme.bgFills);
		end(out, "fmtScheme");
	}

	private void writeFills(StringWriter out, String name, FillFormat[] fills) {
		start(out, name, false);
		// Walks the whole array, so three fills are written; each entry must be non-null, because
		// the fill exporter reads its colour.
		for (FillFormat fill : fills) {
			writeFill(out, fill);
		}
		end(out, name);
	}

	private void writeFill(StringWriter out, FillFormat fillFormat) {
		// Builds a new fill context for each fill, with no import context; the fill and colour
		// exporters read only the fill format and the colour.
		DrawingMLExportEGFillProperties fill = new DrawingMLExportEGFillProperties(new DrawingMLExportCommonProperties(null, new ShowDrawingMLExportProperties()));
		fill.fillFormat = fillFormat;
		new EGFillPropertiesExporter(fill, prefix).export(out);
	}
}
