/*
 * Tests the static writers of slides, masters and themes one at a time. write runs a writer inside
 * a root element, parses the output namespace-aware and returns the root, from which attr and
 * count read descendants by qualified tag name. shapeIds resets the writer's shared shape
 * numbering before checking it.
 */
package com.tf.show.filter.xml.ex;

import static com.tf.show.filter.xml.ex.SlideXmlWriter.*;
import static org.junit.Assert.*;

import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.*;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.*;
import com.tf.io.xml.XmlWriter;
import com.tf.show.doc.*;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.text.TextStyle;
import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.util.function.Consumer;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.w3c.dom.Element;

public class SlideXmlWriterTest {

	/**
	 * The root element encloses the writer's output so that it parses as one document.
	 */
	static Element write(Consumer<XmlWriter> job) throws Exception {
		XmlWriter xml = new XmlWriter();
		xml.startTag(XmlWriter.NS_A, "root");
		job.accept(xml);
		xml.endElement();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.toByteArray())).getDocumentElement();
	}

	/**
	 * The i-th descendant with that qualified tag, in document order.
	 */
	static String attr(Element e, String tag, int i, String name) {
		return ((Element) e.getElementsByTagName(tag).item(i)).getAttribute(name);
	}

	static int count(Element e, String tag) {
		return e.getElementsByTagName(tag).getLength();
	}

	static ColorMap colorMap() {
		ColorMap map = new ColorMap();
		for (ColorSchemeKey key : ColorSchemeKey.values()) {
			// Index 16 - ordinal runs from 16 down to 0, reversing the key order; the tests rely
			// on bg1 mapping to accent1.
			map.put(key, ColorSchemeKey.values()[16 - key.ordinal()]);
		}
		return map;
	}

	@Test
	public void shapeIds() {
		CVHostControlShape shape = new CVHostControlShape();
		// Nulling the static table restarts numbering from 1: a new shape gets the next id, a
		// known shape keeps its id; toIdString adds 2147483648, so 5 gives 2147483653.
		shapeIds = null;
		assertEquals(1, getShapeId(shape));
		assertEquals(2, getShapeId(new CVHostControlShape()));
		assertEquals(1, getShapeId(shape));
		assertEquals("2147483653", toIdString(5));
	}

	@Test
	public void rawXml() throws Exception {
		// The string goes in unescaped, and its entity is parsed back as text.
		Element e = write(x -> writeRawXml(x, "<a:t b=\"1\">x &amp; y</a:t>"));
		assertEquals("1", attr(e, "a:t", 0, "b"));
		assertEquals("x & y", e.getTextContent());
	}

	@Test
	public void imageNamesAgreeWithContentTypes() {
		assertEquals("image3.png", imageFileName(3, 4));
		for (int type = -1; type < 14; type++) {
			String name = imageFileName(1, type);
			// substring(7) drops "image1.", leaving the extension, e.g. png, which the content
			// type, e.g. image/png, must end with; each type from -1 to 13 is checked.
			assertTrue(name, getImageContentType(type).mimeType.endsWith(name.substring(7)));
		}
	}

	static Element slideData(Slide slide) throws Exception {
		return write(x -> writeCommonSlideData(x, slide, null, null, false));
	}

	@Test
	public void commonSlideData() throws Exception {
		Slide slide = new Slide();
		slide.followsMasterBackground = false;
		slide.background.styleRefs.put(StyleType.FILL, new StyleRef(1001, new MSOColor(ColorSchemeKey.bg1), 128));
		for (String text : new String[] {"Title", "Body"}) {
			ShowAutoShape shape = new ShowAutoShape();
			shape.paragraphs.add(new String[] {text});
			slide.shapes.add(shape);
		}
		Element e = slideData(slide);
		assertEquals("1001", attr(e, "p:bgRef", 0, "idx"));
		// Alpha 128 of 255 is written in thousandths of a percent: 128 * 100000 / 255 = 50196.
		assertEquals("50196", attr(e, "a:alpha", 0, "val"));
		assertEquals("3", attr(e, "p:cNvPr", 2, "id"));
		// The shapes' text appears in shape order.
		assertEquals("TitleBody", e.getElementsByTagName("p:spTree").item(0).getTextContent());

		// A fill format made from null writes noFill; following the master background drops p:bg
		// entirely.
		slide.background.fillFormat = new FillFormat(null);
		assertEquals(1, count(slideData(slide), "a:noFill"));
		slide.followsMasterBackground = true;
		assertEquals(0, count(slideData(slide), "p:bg"));
	}

	@Test
	public void colorMapping() throws Exception {
		// A plain slide only refers to its master's mapping, while a master with a map writes its
		// own clrMap.
		assertEquals(1, count(write(x -> writeColorMapping(x, new Slide())), "a:masterClrMapping"));
		Master master = new Master(null);
		master.colorMap = colorMap();
		assertEquals("accent1", attr(write(x -> writeColorMapping(x, master)), "p:clrMap", 0, "bg1"));
	}

	@Test
	public void textStylesWriteBodyLevelsThatHaveStyles() throws Exception {
		Master master = new Master(new ShowDoc());
		master.showDoc.fontTable.add("Arial");
		TextStyle title = master.textStyles[1][0] = new TextStyle();
		title.size = 4400;
		title.font = 0;
		title.color = new MSOColor(Color.RED);
		master.textStyles[2][2] = new TextStyle();
		master.textStyles[2][2].marginLeft = 914400;
		Element e = write(x -> writeTextStyles(x, master, null, false));
		Element body = (Element) e.getElementsByTagName("p:bodyStyle").item(0);
		// Only body level 3 has a style, so p:bodyStyle has one child, a:lvl3pPr with its left
		// margin.
		assertEquals(1, body.getChildNodes().getLength());
		assertEquals("914400", attr(body, "a:lvl3pPr", 0, "marL"));
		assertEquals("4400", attr(e, "a:defRPr", 0, "sz"));
		assertEquals("FF0000", attr(e, "a:srgbClr", 0, "val"));
		// Font 0 is looked up in the document's font table.
		assertEquals("Arial", attr(e, "a:latin", 0, "typeface"));
	}

	@Test
	public void themeAndExtraColorSchemes() throws Exception {
		ColorScheme colors = new ColorScheme();
		for (ColorSchemeKey key : ColorSchemeKey.values()) {
			// Each key gets a grey from its ordinal, e.g. ordinal 2 gives 020202.
			colors.put(key, new Color(key.ordinal() * 0x10101));
		}
		DrawingMLFormatScheme format = new DrawingMLFormatScheme("F");
		for (int i = 0; i < 3; i++) {
			format.fills[i] = format.lineFills[i] = format.bgFills[i] = new FillFormat(null);
		}
		DrawingMLTheme theme = new DrawingMLTheme("T", colors, new DrawingMLFontScheme("F", "Major", "Minor"), format);
		theme.getExtraColorSchemes().add(new ExtraColorScheme(colors, null));
		theme.getExtraColorSchemes().add(new ExtraColorScheme(colors, colorMap()));
		Element e = write(x -> {
			writeTheme(x, theme);
			writeExtraColorSchemes(x, theme);
		});
		for (int i = 0; i < 12; i++) {
			assertEquals(String.format("%06X", i * 0x10101), attr(e, "a:srgbClr", i, "val"));
		}
		assertEquals("Minor", attr(e, "a:latin", 1, "typeface"));
		// Three each of fills, line fills and background fills, all noFill, give 9.
		assertEquals(9, count(e, "a:noFill"));
		// The third clrScheme is the second extra scheme, the only one given a color map.
		assertEquals("T2", attr(e, "a:clrScheme", 2, "name"));
		assertEquals("accent1", attr(e, "a:clrMap", 0, "bg1"));
		assertEquals(1, count(write(SlideXmlWriter::writeObjectDefaults), "a:objectDefaults"));
	}
}
