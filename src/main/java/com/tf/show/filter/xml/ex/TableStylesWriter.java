/*
 * Writes the table style list part: tblStyleLst with def set to the list's default id and one
 * tblStyle per map entry, in insertion order, as TableStyleList is a LinkedHashMap.
 */
package com.tf.show.filter.xml.ex;

import com.seltatec.io.IoContext;
import com.tf.io.xml.XmlWriter;
import com.tf.show.doc.table.style.factory.TableStyleList;

import java.util.Map;

/** Writes tableStyles.xml: the styles' ids and names and the default id. */
final class TableStylesWriter {

	private final TableStyleList styles;

	TableStylesWriter(IoContext io, TableStyleList styles) {
		this.styles = styles;
	}

	byte[] write() {
		XmlWriter xml = new XmlWriter();
		xml.startTag(XmlWriter.NS_A, "tblStyleLst");
		xml.addAttribute("def", styles.defaultId);
		// An empty list still yields tblStyleLst with only its def attribute.
		for (Map.Entry<String, String> style : styles.entrySet()) {
			xml.emptyElement(XmlWriter.NS_A, "tblStyle", "styleId", style.getKey(), "styleName", style.getValue());
		}
		xml.endElement();
		return xml.toByteArray();
	}
}
