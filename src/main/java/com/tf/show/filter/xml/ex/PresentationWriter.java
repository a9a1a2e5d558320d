package com.tf.show.filter.xml.ex;

import com.tf.io.xml.XmlWriter;
import com.tf.show.doc.ShowDoc;

/** Writes presentation.xml, presProps.xml and viewProps.xml. */
final class PresentationWriter {

	private final ShowDoc doc;
	/** The rId of the notes master, or null for none. */
	String notesMasterId;

	PresentationWriter(ShowDoc doc) {
		this.doc = doc;
	}

	/** The masters, then the slides, with the rIds that PackageWriter hands out in that order. Master ids are 0x80000000 + n. */
	byte[] writePresentation(boolean saveSubsetFonts) {
		XmlWriter xml = new XmlWriter();
		xml.startTag(XmlWriter.NS_P, "presentation");
		if (saveSubsetFonts) {
			xml.addAttribute("saveSubsetFonts", "1");
		}
		int masters = doc.getMasterCount();
		xml.startTag(XmlWriter.NS_P, "sldMasterIdLst");
		for (int i = 0; i < masters; i++) {
			xml.emptyElement(XmlWriter.NS_P, "sldMasterId", "id", SlideXmlWriter.toIdString(i), "r:id", "rId" + (i + 1));
		}
		xml.endElement();
		if (notesMasterId != null) {
			xml.startTag(XmlWriter.NS_P, "notesMasterIdLst");
			xml.emptyElement(XmlWriter.NS_P, "notesMasterId", "r:id", notesMasterId);
			xml.endElement();
		}
		xml.startTag(XmlWriter.NS_P, "sldIdLst");
		for (int i = 0; i < doc.getSlideCount(); i++) {
			xml.emptyElement(XmlWriter.NS_P, "sldId", "id", String.valueOf(256 + i), "r:id", "rId" + (masters + i + 1));
		}
		xml.endElement();
		xml.emptyElement(XmlWriter.NS_P, "sldSz", "cx", String.valueOf(doc.slideSize.width), "cy", String.valueOf(doc.slideSize.height));
		// the notes page: portrait, 7.5 by 10 inches
		xml.emptyElement(XmlWriter.NS_P, "notesSz", "cx", "6858000", "cy", "9144000");
		xml.endElement();
		return xml.toByteArray();
	}

	static byte[] writePresentationProperties(ShowDoc doc) {
		return empty("presentationPr");
	}

	byte[] writeViewProperties() {
		return empty("viewPr");
	}

	private static byte[] empty(String root) {
		XmlWriter xml = new XmlWriter();
		xml.emptyElement(XmlWriter.NS_P, root);
		return xml.toByteArray();
	}
}
