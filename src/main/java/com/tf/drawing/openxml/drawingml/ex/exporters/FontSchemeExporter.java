/*
 * Writes a theme font scheme as a named fontScheme with majorFont and minorFont. Each font holds
 * the scheme's latin typeface and empty ea and cs typefaces.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLFontScheme;

import java.io.StringWriter;

public final class FontSchemeExporter extends DrawingMLExporter {

	private final DrawingMLFontScheme scheme;

	public FontSchemeExporter(DrawingMLFontScheme scheme, String prefix) {
		super(prefix);
		this.scheme = scheme;
	}

	public void export(StringWriter out) {
		// The name and the typefaces must be non-null, because start escapes every attribute
		// value.
		start(out, "fontScheme", false, "name", scheme.name);
		writeFont(out, "majorFont", scheme.majorLatin);
		writeFont(out, "minorFont", scheme.minorLatin);
		end(out, "fontScheme");
	}

	/** The schema requires latin, ea and cs; ea and cs are left empty. */
	private void writeFont(StringWriter out, String name, String latin) {
		start(out, name, false);
		start(out, "latin", true, "typeface", latin);
		start(out, "ea", true, "typeface", "");
		start(out, "cs", true, "typeface", "");
		end(out, name);
	}
}
