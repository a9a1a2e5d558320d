package com.tf.show.filter.xml.ex;

import static com.tf.show.filter.xml.im.ShowXmlConstants.*;

import com.tf.common.openxml.types.ContentType;
import com.tf.io.xml.XmlWriter;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.filter.xml.ex.relation.PartUris;
import com.tf.show.filter.xml.ex.relation.Relations;

/** Writes the slides, each as a part with its relationships. */
public abstract class SlideWriterBase {

	final PresentationPackageWriter pkgWriter;
	final PackageWriter writer;
	final ShowDoc showDoc;
	/** The relationships of the slide being written. */
	protected Relations relationships;
	/** The numbers that the next notes slide and comments part take. */
	int notesCount = 1, commentCount = 1;

	SlideWriterBase(PresentationPackageWriter pkgWriter, PackageWriter writer, ShowDoc doc) {
		this.pkgWriter = pkgWriter;
		this.writer = writer;
		this.showDoc = doc;
	}

	public abstract void write();

	/** Adds the slide's theme override relationship, if it has one. */
	protected abstract void writeThemeRelationship(Slide slide);

	final SlideWriterBase notesCounter() {
		return this;
	}

	final SlideWriterBase commentCounter() {
		return this;
	}

	/** Writes the slide of the zero-based number as slide<number + 1>, related to its layout. */
	final void writeSlide(Slide slide, int slideNumber) {
		relationships = new Relations(PartUris.partUri("ppt/slides", "slide" + (slideNumber + 1)));
		relationships.pkg = pkgWriter;
		relationships.add(SLIDE_LAYOUT_REL, PartUris.partUri("ppt/slideLayouts", "slideLayout" + (showDoc.getLayouts().indexOf(slide.layout) + 1)));
		writeThemeRelationship(slide);
		writePart(pkgWriter, startSlide("sld", slide, relationships), relationships, SLIDE_CONTENT);
		writer.addRelationship(relationships.source, SLIDE_REL.toString());
	}

	/** Starts a slide, layout or master part. */
	static XmlWriter startSlide(String root, Slide slide, Relations relations) {
		XmlWriter xml = new XmlWriter();
		xml.startTag(XmlWriter.NS_P, root);
		SlideXmlWriter.writeCommonSlideData(xml, slide, null, relations, false);
		SlideXmlWriter.writeColorMapping(xml, slide);
		return xml;
	}

	/** Ends the part, the relations' source, and writes it with its relationships and type. */
	static void writePart(PresentationPackageWriter pkg, XmlWriter xml, Relations relations, ContentType type) {
		xml.endElement();
		pkg.packageWriter.writePart(relations.source, xml.toByteArray(), relations);
		pkg.addRelation(relations.source, type);
	}
}
