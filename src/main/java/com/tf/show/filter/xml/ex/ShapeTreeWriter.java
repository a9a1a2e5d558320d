/*
 * Writes a slide's shapes into the open shape tree. Each ShowAutoShape becomes a p:sp with an
 * a:xfrm, rect geometry, an optional fill and its text runs; each CVHostControlShape that is an
 * OLE object becomes a p:graphicFrame holding a p:oleObj. The OLE data goes into the package as an
 * embedding and is related from the part through relations. Other shapes are skipped, but they
 * still use up an id, because ids come from list positions.
 */
package com.tf.show.filter.xml.ex;

import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeList;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportCommonProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportEGFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ShowDrawingMLExportProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.ex.exporters.EGFillPropertiesExporter;
import com.tf.io.xml.XmlWriter;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.filter.xml.ex.relation.PartUriFactory;
import com.tf.show.filter.xml.ex.relation.Relations;
import com.tf.show.filter.xml.im.ShowXmlConstants;

import java.awt.Rectangle;
import java.io.StringWriter;

final class ShapeTreeWriter {

	private static final String P = XmlWriter.NS_P, A = XmlWriter.NS_A;

	private final Slide slide;
	private final XmlWriter xml;
	private final DrawingMLImportContext drawingML;
	/**
	 * writeOleObject reaches the package through these relations' pkg, so pkg must be set before a
	 * slide with an OLE object is written.
	 */
	private final Relations relations;

	ShapeTreeWriter(Slide slide, XmlWriter xml, DrawingMLImportContext drawingML, Relations relations) {
		this.slide = slide;
		this.xml = xml;
		this.drawingML = drawingML;
		this.relations = relations;
	}

	/** Writes the auto shapes and OLE objects; ids follow the shapes' positions from 2, as the tree's root group has 1. */
	void write(boolean inGroupShape) {
		ShapeList shapes = slide.getShapes();
		for (int i = 0; i < shapes.size(); i++) {
			if (shapes.get(i) instanceof ShowAutoShape) {
				// The shape at index 0 gets id 2; a skipped shape at index 1 leaves id 3 unused,
				// and the next shape gets id 4.
				writeAutoShape((ShowAutoShape) shapes.get(i), i + 2);
			} else if (shapes.get(i) instanceof CVHostControlShape && ((CVHostControlShape) shapes.get(i)).isOleObject()) {
				writeOleObject((CVHostControlShape) shapes.get(i), i + 2);
			}
		}
	}

	/** A graphic frame with the OLE object; its data is the embedding oleObject<shape id>.bin. */
	private void writeOleObject(CVHostControlShape shape, int id) {
		// This id comes from SlideXmlWriter, not from the tree position. For example, 5 gives
		// oleObject5.bin and spid _x0000_s5.
		long shapeId = SlideXmlWriter.getShapeId(shape);
		String name = "ppt/embeddings/oleObject" + shapeId + ".bin";
		// substring(15) strips the 15 characters of "ppt/embeddings/", leaving a name such as
		// oleObject5.bin.
		relations.pkg.addEmbedding(shape.data, name.substring(15));
		relations.pkg.addPartRelation(name, ShowXmlConstants.OLE_OBJECT_CONTENT);

		xml.startTag(P, "graphicFrame");
		xml.startTag(P, "nvGraphicFramePr");
		xml.emptyElement(P, "cNvPr", "id", String.valueOf(id), "name", "");
		xml.emptyElement(P, "cNvGraphicFramePr");
		xml.emptyElement(P, "nvPr");
		xml.endElement();
		// A graphic frame takes its xfrm in the p namespace, while a p:sp puts an a:xfrm inside
		// spPr.
		writeTransform(P, shape.bounds);
		xml.startTag(A, "graphic");
		xml.startTag(A, "graphicData");
		xml.addAttribute("uri", "http://schemas.openxmlformats.org/presentationml/2006/ole");
		xml.startTag(P, "oleObj");
		xml.addAttribute("spid", "_x0000_s" + shapeId);
		// relations.add returns the rId that it hands out for the embedding part.
		xml.addAttribute("r:id", relations.add(ShowXmlConstants.OLE_OBJECT_REL, PartUriFactory.create(name)));
		xml.addAttribute("progId", shape.progId);
		xml.emptyElement(P, "embed");
		// These four ends close oleObj, graphicData, graphic and graphicFrame, in that order.
		xml.endElement();
		xml.endElement();
		xml.endElement();
		xml.endElement();
	}

	private void writeAutoShape(ShowAutoShape shape, int id) {
		xml.startTag(P, "sp");
		xml.startTag(P, "nvSpPr");
		xml.emptyElement(P, "cNvPr", "id", String.valueOf(id), "name", shape.name);
		xml.emptyElement(P, "cNvSpPr");
		xml.emptyElement(P, "nvPr");
		xml.endElement();

		xml.startTag(P, "spPr");
		writeTransform(A, shape.bounds);
		xml.startTag(A, "prstGeom");
		xml.addAttribute("prst", "rect");
		xml.emptyElement(A, "avLst");
		xml.endElement();
		// The fill element is written only when the shape defines one.
		if (shape.isDefined(IShape.FILL)) {
			writeFill(shape);
		}
		xml.endElement();

		// Without paragraphs, no txBody is written at all.
		if (!shape.paragraphs.isEmpty()) {
			xml.startTag(P, "txBody");
			xml.emptyElement(A, "bodyPr");
			xml.emptyElement(A, "lstStyle");
			// Each string array becomes one a:p, and each of its strings becomes one a:r with its
			// a:t.
			for (String[] runs : shape.paragraphs) {
				xml.startTag(A, "p");
				for (String run : runs) {
					xml.startTag(A, "r");
					xml.startTag(A, "t");
					xml.text(run);
					xml.endElement();
					xml.endElement();
				}
				xml.endElement();
			}
			xml.endElement();
		}
		xml.endElement();
	}

	private void writeTransform(String namespace, Rectangle bounds) {
		xml.startTag(namespace, "xfrm");
		// The bounds are written unchanged, in EMU.
		xml.emptyElement(A, "off", "x", String.valueOf(bounds.x), "y", String.valueOf(bounds.y));
		xml.emptyElement(A, "ext", "cx", String.valueOf(bounds.width), "cy", String.valueOf(bounds.height));
		xml.endElement();
	}

	private void writeFill(IShape shape) {
		// The exporter writes the fill with the "a" prefix into a string, which is then copied
		// into the part as raw XML.
		DrawingMLExportEGFillProperties fill = new DrawingMLExportEGFillProperties(new DrawingMLExportCommonProperties(drawingML, new ShowDrawingMLExportProperties()));
		fill.shape = shape;
		fill.fillFormat = shape.getFillFormat();
		StringWriter out = new StringWriter();
		new EGFillPropertiesExporter(fill, "a").export(out);
		SlideXmlWriter.writeRawXml(xml, out.toString());
	}
}
