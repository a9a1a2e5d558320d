package com.tf.show.filter.xml.ex;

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
import com.tf.show.filter.xml.ex.relation.Relations;

import java.awt.Rectangle;
import java.io.StringWriter;

final class ShapeTreeWriter {

	private static final String P = XmlWriter.NS_P, A = XmlWriter.NS_A;

	private final Slide slide;
	private final XmlWriter xml;
	private final DrawingMLImportContext drawingML;

	ShapeTreeWriter(Slide slide, XmlWriter xml, DrawingMLImportContext drawingML, Relations relations) {
		this.slide = slide;
		this.xml = xml;
		this.drawingML = drawingML;
	}

	/** Writes the auto shapes; ids follow the shapes' positions from 2, as the tree's root group has 1. */
	void write(boolean inGroupShape) {
		ShapeList shapes = slide.getShapes();
		for (int i = 0; i < shapes.size(); i++) {
			if (shapes.get(i) instanceof ShowAutoShape) {
				writeAutoShape((ShowAutoShape) shapes.get(i), i + 2);
			}
		}
	}

	private void writeAutoShape(ShowAutoShape shape, int id) {
		xml.startTag(P, "sp");
		xml.startTag(P, "nvSpPr");
		xml.emptyElement(P, "cNvPr", "id", String.valueOf(id), "name", shape.name);
		xml.emptyElement(P, "cNvSpPr");
		xml.emptyElement(P, "nvPr");
		xml.endElement();

		xml.startTag(P, "spPr");
		Rectangle bounds = shape.bounds;
		xml.startTag(A, "xfrm");
		xml.emptyElement(A, "off", "x", String.valueOf(bounds.x), "y", String.valueOf(bounds.y));
		xml.emptyElement(A, "ext", "cx", String.valueOf(bounds.width), "cy", String.valueOf(bounds.height));
		xml.endElement();
		xml.startTag(A, "prstGeom");
		xml.addAttribute("prst", "rect");
		xml.emptyElement(A, "avLst");
		xml.endElement();
		if (shape.isDefined(IShape.FILL)) {
			writeFill(shape);
		}
		xml.endElement();

		if (!shape.paragraphs.isEmpty()) {
			xml.startTag(P, "txBody");
			xml.emptyElement(A, "bodyPr");
			xml.emptyElement(A, "lstStyle");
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

	private void writeFill(IShape shape) {
		DrawingMLExportEGFillProperties fill = new DrawingMLExportEGFillProperties(new DrawingMLExportCommonProperties(drawingML, new ShowDrawingMLExportProperties()));
		fill.shape = shape;
		fill.fillFormat = shape.getFillFormat();
		StringWriter out = new StringWriter();
		new EGFillPropertiesExporter(fill, "a").export(out);
		SlideXmlWriter.writeRawXml(xml, out.toString());
	}
}
