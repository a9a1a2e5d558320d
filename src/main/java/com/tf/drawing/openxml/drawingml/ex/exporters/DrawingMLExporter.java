package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.io.xml.XmlWriter;

import java.io.StringWriter;

/** Writes DrawingML as text with the given prefix and no namespace declarations. */
abstract class DrawingMLExporter {

	final String prefix;

	DrawingMLExporter(String prefix) {
		this.prefix = prefix;
	}

	/** A start tag, or an empty element, with the attributes given as name, value pairs. */
	final void start(StringWriter out, String name, boolean empty, String... attributes) {
		out.append('<').append(prefix).append(':').append(name);
		for (int i = 0; i < attributes.length; i += 2) {
			out.append(' ').append(attributes[i]).append("=\"").append(XmlWriter.escape(attributes[i + 1])).append('"');
		}
		out.append(empty ? "/>" : ">");
	}

	final void end(StringWriter out, String name) {
		out.append("</").append(prefix).append(':').append(name).append('>');
	}
}
