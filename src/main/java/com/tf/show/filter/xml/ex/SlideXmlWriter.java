/*
 * Static helpers that emit PresentationML and DrawingML markup for slides, masters and themes into
 * a shared XmlWriter. Parts that have their own DrawingML exporter (colors, fills, font and format
 * schemes) are first exported as text into a StringWriter and then replayed element by element
 * into the writer through writeRawXml. writeCommonSlideData writes the cSld block: an optional
 * background, a fixed root group-shape header, and then the shapes through ShapeTreeWriter. The
 * static shapeIds map is the only state shared between calls. It keeps numbering host-control
 * shapes across slides until PresentationPackageWriter.close clears it and sets it to null.
 */
package com.tf.show.filter.xml.ex;

import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.ColorMap;
import com.tf.drawing.ColorScheme;
import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.ExtraColorScheme;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.StyleRef;
import com.tf.drawing.StyleType;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportCommonProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportEGFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ShowDrawingMLExportProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.model.objects.ShowDrawingMLExportEGColorChoice;
import com.tf.drawing.openxml.drawingml.ex.exporters.EGColorChoiceExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.EGFillPropertiesExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.FontSchemeExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.FormatSchemeExporter;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.text.TextStyle;
import com.tf.show.filter.xml.im.ShowContentTypes;

import java.awt.Color;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import lombok.SneakyThrows;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SlideXmlWriter {

	/**
	 * Created lazily by getShapeId. Each shape maps to a one-based id in the order it was first
	 * requested.
	 */
	static HashMap<CVHostControlShape, Long> shapeIds;

	/**
	 * A shape seen for the first time gets size()+1, so ids run 1, 2, 3 without gaps. For example,
	 * requests for shapes A, B, A return 1, 2, 1. Lookup uses the HashMap equality of
	 * CVHostControlShape.
	 */
	public static long getShapeId(CVHostControlShape shape) {
		if (shapeIds == null) {
			shapeIds = new HashMap<>();
		}
		if (!shapeIds.containsKey(shape)) {
			shapeIds.put(shape, new Long(shapeIds.size() + 1));
		}
		return shapeIds.get(shape);
	}

	/**
	 * The addition is done in long arithmetic, so the sum cannot overflow int. For example, id 5
	 * gives 0x80000005, which is returned as "2147483653".
	 */
	public static String toIdString(int id) {
		long shapeId = 0x80000000L;
		shapeId += id;

		return String.valueOf(shapeId);
	}

	@SneakyThrows
	public static void writeRawXml(com.tf.io.xml.XmlWriter xml, String raw) {
		XmlPullParser parser;
		try {
			parser = com.tf.common.xml.XmlParserFactory.newPullParser(false, false);
			parser.setInput(new StringReader(raw));

			int current;
			// next() reports only tag, text and document events, so for a TEXT event getName() is
			// not used.
			while ((current = parser.next()) != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				if (current == XmlPullParser.START_TAG) {
					xml.startTag("", name);

					int length = parser.getAttributeCount();
					for (int i = 0; i < length; i++) {
						xml.addAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
					}
				} else if (current == XmlPullParser.TEXT) {
					xml.text(parser.getText());
				} else if (current == XmlPullParser.END_TAG) {
					xml.endTag(null, null);
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a throwaway export chain with no import context and writes the color as a DrawingML
	 * color choice under the "a" prefix. The returned string is meant to be passed to writeRawXml.
	 */
	public static String colorToXml(MSOColor color) {
		ShowDrawingMLExportProperties properties = new ShowDrawingMLExportProperties();
		DrawingMLExportCommonProperties commonProperties = new DrawingMLExportCommonProperties(null, properties);
		ShowDrawingMLExportEGColorChoice cColor = new ShowDrawingMLExportEGColorChoice(commonProperties);
		cColor.setColor(color);

		EGColorChoiceExporter egColor = new EGColorChoiceExporter(cColor, "a");

		StringWriter sw = new StringWriter();
		egColor.export(sw);
		return sw.toString();
	}

	/**
	 * Produces "image" + pos + "." + extension. For example, pos 3 with fileType 9 gives
	 * "image3.tiff", and any unlisted fileType gives "image3.jpeg". The case groups match
	 * getImageContentType, so a file name and its registered content type agree.
	 */
	public static String imageFileName(int pos, int fileType) {
		StringBuffer fileName = new StringBuffer();
		fileName.append("image").append(pos).append(".");
		String fileNameExt;
		switch (fileType) {
		case 0:
			fileNameExt = "gif";
			break;
		case 3:
			fileNameExt = "bmp";
			break;
		case 9:
			fileNameExt = "tiff";
			break;
		case 4:
		case 8:
		case 10:
		case 6:
			fileNameExt = "png";
			break;
		case 12:
		case 7:
			fileNameExt = "emf";
			break;
		case 2:
		case 5:
		case 11:
			fileNameExt = "wmf";
			break;

		default:
			fileNameExt = "jpeg";
		}

		fileName.append(fileNameExt);

		return fileName.toString();
	}

	/**
	 * Uses the same fileType groups as imageFileName, with JPEG as the fallback, so both methods
	 * must be changed together.
	 */
	public static com.tf.common.openxml.types.ContentType getImageContentType(int fileType) {
		switch (fileType) {
		case 0:
			return ShowContentTypes.IMAGE_GIF;

		case 3:
			return ShowContentTypes.IMAGE_BMP;

		case 9:
			return ShowContentTypes.IMAGE_TIFF;

		case 4:
		case 8:
		case 10:
		case 6:
			return ShowContentTypes.IMAGE_PNG;

		case 12:
		case 7:
			return ShowContentTypes.IMAGE_EMF;

		case 2:
		case 5:
		case 11:
			return ShowContentTypes.IMAGE_WMF;

		default:
			return ShowContentTypes.IMAGE_JPEG;

		}
	}

	public static void writeCommonSlideData(com.tf.io.xml.XmlWriter xml, Slide slide, com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLImportContext drawingML,
			com.tf.show.filter.xml.ex.relation.Relations relations, boolean inGroupShape) {

		xml.startTag("http://schemas.openxmlformats.org/presentationml/2006/main", "cSld");
		if (slide.hasName()) {
			xml.addAttribute("name", slide.getName());
		}

		// A background is written only outside group shapes, and then only for a master or for a
		// slide that does not follow its master's background.
		if (!inGroupShape && (slide.isMaster() || !slide.followsMasterBackground())) {

			xml.startTag("http://schemas.openxmlformats.org/presentationml/2006/main", "bg");

			IShape shape = slide.getBackground();
			// An explicitly defined fill is written as bgPr. Otherwise the fill style reference is
			// written as bgRef. If neither exists, an empty bg element remains. Both branches cast
			// the background to ShowAutoShape.
			if (shape.isDefined(IShape.FILL)) {
				xml.startTag("http://schemas.openxmlformats.org/presentationml/2006/main", "bgPr");
				if (((ShowAutoShape) shape).isShadeToTitle()) {
					xml.addAttribute("shadeToTitle", "1");
				}

				ShowDrawingMLExportProperties showDMLExportProperties = new ShowDrawingMLExportProperties();
				DrawingMLExportCommonProperties commonProperties = new DrawingMLExportCommonProperties(drawingML, showDMLExportProperties);

				DrawingMLExportEGFillProperties shapeFillProperties = new DrawingMLExportEGFillProperties(commonProperties);
				shapeFillProperties.shape = shape;
				shapeFillProperties.fillFormat = shape.getFillFormat();

				EGFillPropertiesExporter fillProperties = new EGFillPropertiesExporter(shapeFillProperties, "a");

				StringWriter sw = new StringWriter();
				fillProperties.export(sw);
				writeRawXml(xml, sw.toString());

				xml.endElement();
			}

			else {
				// StyleRef
				StyleRef fillRef = ((ShowAutoShape) shape).getStyleRef(StyleType.FILL);
				if (fillRef != null) {
					xml.startTag("http://schemas.openxmlformats.org/presentationml/2006/main", "bgRef");
					xml.addAttribute("idx", String.valueOf(fillRef.refIdx));
					DrawingMLMSOColor color = fillRef.color.toDrawingMLColor();
					// Alpha is stored in the range 0–255, and 0xFF adds no operation. For example,
					// 128 becomes an alpha operation of 128/255 ≈ 0.502.
					if (fillRef.alpha != 0xFF) {
						color.addOperation(com.tf.drawing.color.operations.ColorOperations.createAlpha(fillRef.alpha / 255.f));
					}
					writeRawXml(xml, colorToXml(color));

					xml.endElement();
				}
			}

			xml.endElement();
		}

		// The root group of the shape tree always gets cNvPr id 1, an empty name, and an all-zero
		// offset, extent, child offset and child extent.
		xml.startTag("http://schemas.openxmlformats.org/presentationml/2006/main", "spTree");

		xml.startTag("http://schemas.openxmlformats.org/presentationml/2006/main", "nvGrpSpPr");

		xml.startTag("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvPr");
		xml.addAttribute("id", "1");
		xml.addAttribute("name", "");
		xml.endElement();

		xml.startTag("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvGrpSpPr");
		xml.endElement();

		xml.startTag("http://schemas.openxmlformats.org/presentationml/2006/main", "nvPr");
		xml.endElement();

		xml.endElement();

		xml.startTag("http://schemas.openxmlformats.org/presentationml/2006/main", "grpSpPr");

		xml.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", "xfrm");
		// off
		xml.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", "off");
		xml.addAttribute("x", "0");
		xml.addAttribute("y", "0");
		xml.endElement();
		// ext
		xml.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", "ext");
		xml.addAttribute("cx", "0");
		xml.addAttribute("cy", "0");
		xml.endElement();

		// chOff
		xml.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", "chOff");
		xml.addAttribute("x", "0");
		xml.addAttribute("y", "0");
		xml.endElement();
		// chExt
		xml.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", "chExt");
		xml.addAttribute("cx", "0");
		xml.addAttribute("cy", "0");
		xml.endElement();

		// </xfrm>
		xml.endElement();

		// </grpSpPr>
		xml.endElement();

		// The child shapes must be written after grpSpPr and before spTree is closed, because the
		// shape tree expects its group properties first.
		new ShapeTreeWriter(slide, xml, drawingML, relations).write(inGroupShape);

		// </spTree>
		xml.endElement();

		// </cSld>
		xml.endElement();
	}

	/**
	 * A master writes its full color map as clrMap. Any other slide writes clrMapOvr, which holds
	 * either its own override mapping or an empty masterClrMapping to inherit the master's map.
	 */
	public static void writeColorMapping(com.tf.io.xml.XmlWriter xml, Slide slide) {
		if (slide.isMaster()) {
			xml.startTag("http://schemas.openxmlformats.org/presentationml/2006/main", "clrMap");
			writeColorMap(xml, slide.getColorMap());
			xml.endElement();
		}

		else {
			xml.startTag("http://schemas.openxmlformats.org/presentationml/2006/main", "clrMapOvr");
			if (slide.getColorMapOverride() != null) {
				xml.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", "overrideClrMapping");
				writeColorMap(xml, slide.getColorMapOverride());
				xml.endElement();
			} else {
				xml.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", "masterClrMapping");
				xml.endElement();
			}

			xml.endElement();
		}
	}

	/**
	 * Adds twelve attributes to the element that is currently open, so it must be called before
	 * any child is started. Each attribute name is the key's enum name and each value is the name
	 * of the key it maps to, for example bg1="lt1".
	 */
	public static void writeColorMap(com.tf.io.xml.XmlWriter xml, ColorMap colorMap) {
		xml.addAttribute(ColorSchemeKey.bg1.name(), colorMap.getMapping(ColorSchemeKey.bg1).name());
		xml.addAttribute(ColorSchemeKey.tx1.name(), colorMap.getMapping(ColorSchemeKey.tx1).name());
		xml.addAttribute(ColorSchemeKey.bg2.name(), colorMap.getMapping(ColorSchemeKey.bg2).name());
		xml.addAttribute(ColorSchemeKey.tx2.name(), colorMap.getMapping(ColorSchemeKey.tx2).name());
		xml.addAttribute(ColorSchemeKey.accent1.name(), colorMap.getMapping(ColorSchemeKey.accent1).name());
		xml.addAttribute(ColorSchemeKey.accent2.name(), colorMap.getMapping(ColorSchemeKey.accent2).name());
		xml.addAttribute(ColorSchemeKey.accent3.name(), colorMap.getMapping(ColorSchemeKey.accent3).name());
		xml.addAttribute(ColorSchemeKey.accent4.name(), colorMap.getMapping(ColorSchemeKey.accent4).name());
		xml.addAttribute(ColorSchemeKey.accent5.name(), colorMap.getMapping(ColorSchemeKey.accent5).name());
		xml.addAttribute(ColorSchemeKey.accent6.name(), colorMap.getMapping(ColorSchemeKey.accent6).name());
		xml.addAttribute(ColorSchemeKey.hlink.name(), colorMap.getMapping(ColorSchemeKey.hlink).name());
		xml.addAttribute(ColorSchemeKey.folHlink.name(), colorMap.getMapping(ColorSchemeKey.folHlink).name());
	}

	/**
	 * getRGB returns ARGB, and substring(2) drops the alpha digits. For example, opaque red
	 * 0xFFFF0000 becomes "ffff0000", then "ff0000", then "FF0000". This relies on the hex string
	 * having eight digits, which holds when alpha is at least 0x10.
	 */
	private static String toHexRgb(Color color) {
		String hex = Integer.toHexString(color.getRGB());
		hex = hex.substring(2);
		return hex.toUpperCase(Locale.ENGLISH);
	}

	/**
	 * Wraps the color as <a:key><a:srgbClr val="value"/></a:key>, for example the dk1 entry of a
	 * color scheme.
	 */
	private static void writeSrgbColor(com.tf.io.xml.XmlWriter xml, String key, String value) {
		xml.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", key);
		xml.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", "srgbClr");
		xml.addAttribute("val", value);
		xml.endElement();
		xml.endElement();
	}

	/**
	 * When inGroupShape is true, the a, r and p prefixes are declared on the writer first, because
	 * txStyles is started with the literal name "p:txStyles". A DefaultShape placed in the master
	 * gives the text writers their container context. The title uses style 1 at level 0 without a
	 * null check, while body (style 2) and other (style 6) skip levels that return null.
	 */
	public static void writeTextStyles(com.tf.io.xml.XmlWriter xml, Master master, com.tf.show.filter.xml.ex.relation.Relations relations, boolean inGroupShape) {

		if (inGroupShape) {
			xml.setPrefix("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
			xml.setPrefix("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			xml.setPrefix("p", "http://schemas.openxmlformats.org/presentationml/2006/main");
		}

		xml.startElement("p:txStyles");

		ShowDoc doc = master.showDoc;
		IShape shape = new DefaultShape();
		shape.setContainer(master);

		TextStyle ds = master.getTextStyle(1, 0);

		xml.startTag("http://schemas.openxmlformats.org/presentationml/2006/main", "titleStyle");
		xml.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", "lvl1pPr");
		TextStyleWriter.writeParagraphProperties(xml, shape, 0, ds, ds, doc.fontTable, relations);
		xml.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", "defRPr");
		TextStyleWriter.writeRunProperties(xml, shape, ds, doc.fontTable, relations, true);
		xml.endElement();
		xml.endElement();
		xml.endElement();

		xml.startTag("http://schemas.openxmlformats.org/presentationml/2006/main", "bodyStyle");
		// Loop index i from 0 to 8 becomes the element lvl(i+1)pPr, so i = 2 writes lvl3pPr.
		for (int i = 0; i < 9; i++) {
			ds = master.getTextStyle(2, i);
			if (ds != null) {
				xml.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", "lvl" + (i + 1) + "pPr");
				TextStyleWriter.writeParagraphProperties(xml, shape, i, ds, ds, doc.fontTable, relations);
				xml.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", "defRPr");
				TextStyleWriter.writeRunProperties(xml, shape, ds, doc.fontTable, relations, true);
				xml.endElement();
				xml.endElement();
			}
		}
		xml.endElement();

		xml.startTag("http://schemas.openxmlformats.org/presentationml/2006/main", "otherStyle");
		for (int i = 0; i < 9; i++) {
			ds = master.getTextStyle(6, i);
			if (ds != null) {
				xml.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", "lvl" + (i + 1) + "pPr");
				TextStyleWriter.writeParagraphProperties(xml, shape, i, ds, ds, doc.fontTable, relations);
				xml.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", "defRPr");
				TextStyleWriter.writeRunProperties(xml, shape, ds, doc.fontTable, relations, true);
				xml.endElement();
				xml.endElement();
			}
		}
		xml.endElement();

		xml.endElement();
	}

	/**
	 * The themeElements wrapper is opened only for a DrawingMLTheme. For other theme elements, the
	 * three schemes go straight into whatever element is open. The color scheme is always named
	 * "Standard" here.
	 */
	public static void writeTheme(com.tf.io.xml.XmlWriter xml, com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLThemeElements theme) {

		if (theme instanceof com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLTheme) {
			xml.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", "themeElements");
		}
		// Color Scheme
		writeColorScheme(xml, theme.getColorScheme(), "Standard");
		// Font Scheme
		writeFontScheme(xml, theme);
		// Format Scheme
		writeFormatScheme(xml, theme);

		if (theme instanceof com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLTheme) {
			xml.endElement();
		}
	}

	/**
	 * A null scheme writes nothing. Otherwise the twelve colors are written in a fixed order: dk1,
	 * lt1, dk2, lt2, accent1–6, hlink, folHlink.
	 */
	public static void writeColorScheme(com.tf.io.xml.XmlWriter xml, ColorScheme colorScheme, String name) {
		if (colorScheme != null) {
			xml.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", "clrScheme");
			// scheme name
			xml.addAttribute("name", name);

			// color
			writeSrgbColor(xml, ColorSchemeKey.dk1.name(), toHexRgb(colorScheme.getColor(ColorSchemeKey.dk1)));
			writeSrgbColor(xml, ColorSchemeKey.lt1.name(), toHexRgb(colorScheme.getColor(ColorSchemeKey.lt1)));
			writeSrgbColor(xml, ColorSchemeKey.dk2.name(), toHexRgb(colorScheme.getColor(ColorSchemeKey.dk2)));
			writeSrgbColor(xml, ColorSchemeKey.lt2.name(), toHexRgb(colorScheme.getColor(ColorSchemeKey.lt2)));
			writeSrgbColor(xml, ColorSchemeKey.accent1.name(), toHexRgb(colorScheme.getColor(ColorSchemeKey.accent1)));
			writeSrgbColor(xml, ColorSchemeKey.accent2.name(), toHexRgb(colorScheme.getColor(ColorSchemeKey.accent2)));
			writeSrgbColor(xml, ColorSchemeKey.accent3.name(), toHexRgb(colorScheme.getColor(ColorSchemeKey.accent3)));
			writeSrgbColor(xml, ColorSchemeKey.accent4.name(), toHexRgb(colorScheme.getColor(ColorSchemeKey.accent4)));
			writeSrgbColor(xml, ColorSchemeKey.accent5.name(), toHexRgb(colorScheme.getColor(ColorSchemeKey.accent5)));
			writeSrgbColor(xml, ColorSchemeKey.accent6.name(), toHexRgb(colorScheme.getColor(ColorSchemeKey.accent6)));
			writeSrgbColor(xml, ColorSchemeKey.hlink.name(), toHexRgb(colorScheme.getColor(ColorSchemeKey.hlink)));
			writeSrgbColor(xml, ColorSchemeKey.folHlink.name(), toHexRgb(colorScheme.getColor(ColorSchemeKey.folHlink)));
			xml.endElement();
		}
	}

	/**
	 * Writes nothing when the theme has no font scheme. Otherwise the scheme is exported under the
	 * "a" prefix and replayed into xml.
	 */
	public static void writeFontScheme(com.tf.io.xml.XmlWriter xml, com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLThemeElements theme) {
		if (theme.getFontScheme() != null) {
			FontSchemeExporter fontScheme = new FontSchemeExporter(theme.getFontScheme(),
					"a");

			StringWriter sw = new StringWriter();
			fontScheme.export(sw);
			writeRawXml(xml, sw.toString());
		}
	}

	/**
	 * Writes nothing when the theme has no format scheme. Otherwise the exported "a"-prefixed
	 * markup is replayed into xml.
	 */
	public static void writeFormatScheme(com.tf.io.xml.XmlWriter xml, com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLThemeElements theme) {
		if (theme.getFormatScheme() != null) {
			FormatSchemeExporter formatScheme = new FormatSchemeExporter(theme.getFormatScheme(),
					"a");

			StringWriter sw = new StringWriter();
			formatScheme.export(sw);
			writeRawXml(xml, sw.toString());
		}
	}

	public static void writeExtraColorSchemes(com.tf.io.xml.XmlWriter xml, com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLTheme theme) {
		xml.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", "extraClrSchemeLst");
		// Scheme names are the theme name plus a one-based index that the loop header increments.
		// For example, the second scheme of a theme named "Blue" is named "Blue2". An empty list
		// leaves an empty extraClrSchemeLst element.
		int index = 1;
		for (Iterator<ExtraColorScheme> iter = theme.getExtraColorSchemes().iterator(); iter.hasNext(); index++) {
			ExtraColorScheme colorScheme = iter.next();

			xml.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", "extraClrScheme");
			writeColorScheme(xml, colorScheme.colorScheme, theme.getName() + index);

			// color group
			ColorMap colorMap = colorScheme.colorMap;
			// The color mapping is optional for each extra scheme and is left out when it is null.
			if (colorMap != null) {
				xml.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", "clrMap");
				writeColorMap(xml, colorMap);
				xml.endElement();
			}

			xml.endElement();
		}
		xml.endElement();
	}

	/**
	 * Always writes an empty objectDefaults element.
	 */
	public static void writeObjectDefaults(com.tf.io.xml.XmlWriter xml) {
		xml.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", "objectDefaults");
		xml.endElement();
	}

}
