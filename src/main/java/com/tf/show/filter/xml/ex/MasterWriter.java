/*
 * Writes each slide master, its layouts and its theme as parts of the package. The master's XML is
 * built first and kept open while its layouts are written, so that each layout's relation id can
 * go into sldLayoutIdLst. The master is related from the package root only after its part is
 * written, and the theme follows it.
 */
package com.tf.show.filter.xml.ex;

import static com.tf.show.filter.xml.im.ShowXmlConstants.*;

import com.tf.io.xml.XmlWriter;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.filter.xml.ex.relation.PartUris;
import com.tf.show.filter.xml.ex.relation.Relations;

import java.net.URI;

/** Writes each master with its layouts and theme; master n has theme n, the layouts are numbered across the masters. */
final class MasterWriter {

	private final PresentationPackageWriter pkg;
	private final PackageWriter writer;
	private final ShowDoc doc;

	MasterWriter(PresentationPackageWriter pkg, PackageWriter writer, ShowDoc doc) {
		this.pkg = pkg;
		this.writer = writer;
		this.doc = doc;
	}

	/** One progress event for each layout and master. The layouts' ids follow the masters' (see PresentationWriter). */
	void write() {
		// The slides count in total although none is written here, so the last event fired here
		// reports masters plus layouts of that total.
		int total = doc.getSlideCount() + doc.getMasterCount() + doc.getLayoutCount();
		// Layout ids start at the master count, after the master ids 0 to count − 1 that
		// PresentationWriter uses; with two masters, the first layout gets toIdString(2).
		int done = 0, layoutNumber = 0, layoutId = doc.getMasterCount();
		for (int m = 1; m <= doc.getMasterCount(); m++) {
			Master master = doc.masters.get(m - 1);
			Relations relations = new Relations(PartUris.partUri("ppt/slideMasters", "slideMaster" + m));
			URI themeUri = PartUris.partUri("ppt/theme", "theme" + m);
			relations.add(THEME_REL, themeUri);

			XmlWriter xml = SlideWriterBase.startSlide("sldMaster", master, relations);
			xml.startTag(XmlWriter.NS_P, "sldLayoutIdLst");
			for (Slide layout : master.layouts) {
				// The number is pre-incremented and never reset, so the first layout is
				// slideLayout1 and the numbering runs on across masters in the order of
				// getLayouts.
				Relations layoutRelations = new Relations(PartUris.partUri("ppt/slideLayouts", "slideLayout" + ++layoutNumber));
				// Each layout relates back to the master part that contains it.
				layoutRelations.add(SLIDE_MASTER_REL, relations.source);
				SlideWriterBase.writePart(pkg, SlideWriterBase.startSlide("sldLayout", layout, layoutRelations), layoutRelations, SLIDE_LAYOUT_CONTENT);
				xml.emptyElement(XmlWriter.NS_P, "sldLayoutId", "id", SlideXmlWriter.toIdString(layoutId++), "r:id",
						relations.add(SLIDE_LAYOUT_REL, layoutRelations.source));
				writer.fireFilterEvent(++done, total);
			}
			xml.endElement();
			SlideXmlWriter.writeTextStyles(xml, master, relations, false);
			SlideWriterBase.writePart(pkg, xml, relations, SLIDE_MASTER_CONTENT);
			writer.addRelationship(relations.source, SLIDE_MASTER_REL.toString());

			// themeUri is the same URI related to the master above, so theme n is written for
			// master n.
			xml = new XmlWriter();
			xml.startTag(XmlWriter.NS_A, "theme");
			xml.addAttribute("name", master.theme.getName());
			SlideXmlWriter.writeTheme(xml, master.theme);
			SlideXmlWriter.writeObjectDefaults(xml);
			SlideXmlWriter.writeExtraColorSchemes(xml, master.theme);
			xml.endElement();
			pkg.writePart(themeUri, xml.toByteArray(), THEME_CONTENT);
			writer.fireFilterEvent(++done, total);
		}
	}
}
