package com.tf.show.filter.xml.ex;

import com.tf.drawing.IShape;
import com.tf.io.xml.XmlWriter;
import com.tf.show.doc.text.TextStyle;
import com.tf.show.filter.xml.ex.relation.Relations;

import java.util.List;

/**
 * Writes a TextStyle into the element the caller has open. The styles of this model are complete,
 * so the shape, level, list style, relations and flag are not needed.
 */
final class TextStyleWriter {

	static void writeParagraphProperties(XmlWriter xml, IShape shape, int level, TextStyle style, TextStyle listStyle,
			List<String> fontTable, Relations relations) {
		if (style == null) {
			return;
		}
		addAttribute(xml, "marL", style.marginLeft);
		addAttribute(xml, "indent", style.indent);
		addAttribute(xml, "algn", style.align);
	}

	/** Attributes first, then the fill and the latin font, in the schema's order. */
	static void writeRunProperties(XmlWriter xml, IShape shape, TextStyle style, List<String> fontTable, Relations relations,
			boolean defaults) {
		if (style == null) {
			return;
		}
		addAttribute(xml, "sz", style.size);
		addAttribute(xml, "b", style.bold == null ? null : style.bold ? "1" : "0");
		addAttribute(xml, "i", style.italic == null ? null : style.italic ? "1" : "0");
		if (style.color != null) {
			xml.startTag(XmlWriter.NS_A, "solidFill");
			SlideXmlWriter.writeRawXml(xml, SlideXmlWriter.colorToXml(style.color));
			xml.endElement();
		}
		if (style.font != null) {
			xml.startTag(XmlWriter.NS_A, "latin");
			xml.addAttribute("typeface", fontTable.get(style.font));
			xml.endElement();
		}
	}

	private static void addAttribute(XmlWriter xml, String name, Object value) {
		if (value != null) {
			xml.addAttribute(name, value.toString());
		}
	}
}
