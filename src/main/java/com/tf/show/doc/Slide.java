package com.tf.show.doc;

import com.tf.common.openxml.OpenXmlReader;
import com.tf.common.openxml.types.Relationship;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.ColorMap;
import com.tf.drawing.ShapeList;
import com.tf.show.doc.drawingmodel.ShowAutoShape;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.xmlpull.v1.XmlPullParser;

public class Slide {

	public String name;
	public final ShapeList shapes = new ShapeList();
	public final ShowAutoShape background = new ShowAutoShape();
	public boolean followsMasterBackground = true;
	/** A master's colour map; a slide's override, or null to follow its master. */
	public ColorMap colorMap;
	/** A slide's layout. */
	public Slide layout;
	/** Not loaded from the source package; sourceIndex is its zero-based position there. */
	public boolean empty;
	public boolean modified = true;
	public int sourceIndex;
	/** The package that an empty slide is loaded from, or null. */
	public OpenXmlReader source;

	public boolean hasName() {
		return name != null;
	}

	public String getName() {
		return name;
	}

	public ShapeList getShapes() {
		return shapes;
	}

	public ShowAutoShape getBackground() {
		return background;
	}

	public boolean followsMasterBackground() {
		return followsMasterBackground;
	}

	public ColorMap getColorMap() {
		return colorMap;
	}

	public ColorMap getColorMapOverride() {
		return colorMap;
	}

	public boolean isMaster() {
		return false;
	}

	/** Loads an empty slide: the text shapes and OLE objects of its part in the source package, if it has one. */
	@SneakyThrows
	public void initialize() {
		empty = false;
		if (source == null) {
			return;
		}
		String part = "ppt/slides/slide" + (sourceIndex + 1) + ".xml";
		XmlPullParser parser = source.parser(part);
		ShowAutoShape text = null;
		CVHostControlShape ole = null;
		Rectangle bounds = null;
		List<String> runs = new ArrayList<>();
		for (int e; (e = parser.next()) != XmlPullParser.END_DOCUMENT;) {
			switch (e == XmlPullParser.START_TAG ? parser.getName() : e == XmlPullParser.END_TAG ? "/" + parser.getName() : "") {
			case "/p:sp":
			case "/p:graphicFrame":
				text = null;
				ole = null;
				bounds = null;
				break;
			case "p:sp":
				text = new ShowAutoShape();
				shapes.add(text);
				bounds = text.bounds;
				break;
			case "p:graphicFrame":
				ole = new CVHostControlShape();
				bounds = ole.bounds;
				break;
			case "p:cNvPr":
				if (text != null) {
					text.name = parser.getAttributeValue(null, "name");
				}
				break;
			case "a:off":
				if (bounds != null) {
					bounds.setLocation(emu(parser, "x"), emu(parser, "y"));
				}
				break;
			case "a:ext":
				// an extension list's a:ext has no size
				if (bounds != null && parser.getAttributeValue(null, "cx") != null) {
					bounds.setSize(emu(parser, "cx"), emu(parser, "cy"));
				}
				break;
			case "a:p":
				runs.clear();
				break;
			case "a:t":
				runs.add(parser.nextText());
				break;
			case "/a:p":
				if (text != null) {
					text.paragraphs.add(runs.toArray(new String[0]));
				}
				break;
			case "p:oleObj":
				// an alternate content's fallback repeats the object
				if (ole != null && !shapes.contains(ole)) {
					ole.progId = parser.getAttributeValue(null, "progId");
					for (Relationship r : source.getRelationships(part).getRelationships()) {
						if (r.id.equals(parser.getAttributeValue(null, "r:id"))) {
							ole.data = source.getPart(OpenXmlReader.resolve(part, r));
						}
					}
					shapes.add(ole);
				}
				break;
			}
		}
	}

	private static int emu(XmlPullParser parser, String name) {
		return Integer.parseInt(parser.getAttributeValue(null, name));
	}
}
