/*
 * Builds a small ShowDoc entirely in memory and hands it to ShowXmlFilter, so one run exercises
 * master, layout, theme and slide writing end to end.
 */
package com.tf.show.filter.xml;

import com.tf.drawing.ColorMap;
import com.tf.drawing.ColorScheme;
import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.FillFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.StyleRef;
import com.tf.drawing.StyleType;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLFontScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLFormatScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLTheme;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.text.TextStyle;

import java.awt.Color;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Writes a small presentation, one master with a layout and its theme and two slides, to the .pptx path given. */
public final class ShowXmlExample {

	public static void main(String[] args) throws IOException {
		// args[0] serves as both the output path and the extension, so a path ending in .pptx
		// gives a .pptx package; write leaves the stream open, and the try closes it.
		try (OutputStream out = new FileOutputStream(args[0])) {
			new ShowXmlFilter().write(build(), out, args[0]);
		}
	}

	static ShowDoc build() {
		ShowDoc doc = new ShowDoc();
		// dk1, lt1, dk2, lt2, accent1 to accent6, hlink, folHlink
		int[] rgb = {0x000000, 0xFFFFFF, 0x44546A, 0xE7E6E6, 0x4472C4, 0xED7D31, 0xA5A5A5, 0xFFC000, 0x5B9BD5, 0x70AD47, 0x0563C1, 0x954F72};
		ColorScheme colors = new ColorScheme();
		ColorMap colorMap = new ColorMap();
		// Only the first twelve keys by ordinal get a scheme colour, so ColorSchemeKey must begin
		// with the twelve listed; every key first maps to itself.
		for (ColorSchemeKey key : ColorSchemeKey.values()) {
			if (key.ordinal() < rgb.length) {
				colors.put(key, new Color(rgb[key.ordinal()]));
			}
			colorMap.put(key, key);
		}
		// These four puts replace the identity entries from the loop, pointing the background and
		// text keys at the light and dark slots.
		colorMap.put(ColorSchemeKey.bg1, ColorSchemeKey.lt1);
		colorMap.put(ColorSchemeKey.tx1, ColorSchemeKey.dk1);
		colorMap.put(ColorSchemeKey.bg2, ColorSchemeKey.lt2);
		colorMap.put(ColorSchemeKey.tx2, ColorSchemeKey.dk2);

		DrawingMLFormatScheme format = new DrawingMLFormatScheme("Example");
		// The three entries of each fill list share one FillFormat drawn in phClr, which a style
		// reference fills in; line widths come out as 9525, 19050 and 28575.
		for (int i = 0; i < 3; i++) {
			format.fills[i] = format.lineFills[i] = format.bgFills[i] = new FillFormat(new MSOColor(ColorSchemeKey.phClr));
			format.lineWidths[i] = 9525 * (i + 1);
		}

		Master master = new Master(doc);
		master.theme = new DrawingMLTheme("Example", colors, new DrawingMLFontScheme("Example", "Liberation Sans", "Liberation Sans"), format);
		master.colorMap = colorMap;
		// In DrawingML a reference index of 1001 selects the first background fill, bgFills[0],
		// with bg1 as its placeholder colour.
		master.background.styleRefs.put(StyleType.FILL, new StyleRef(1001, new MSOColor(ColorSchemeKey.bg1), 0xFF));
		// Type 1 is the title and level 0 the first level; a size of 4400 hundredths of a point is
		// 44 pt.
		master.textStyles[1][0] = new TextStyle();
		master.textStyles[1][0].size = 4400;
		// The layout holds nothing; it only has to sit in master.layouts so that
		// getLayouts().indexOf finds it as slideLayout1.
		Slide layout = new Slide();
		master.layouts.add(layout);
		doc.masters.add(master);

		String[][] texts = {{"Example presentation", "Written by the presentation export filter"}, {"Second slide", "A body text shape"}};
		for (String[] text : texts) {
			Slide slide = new Slide();
			slide.layout = layout;
			// Both shapes start at x 457200 and are 8229600 wide, so they end at 8686800 and leave
			// 457200 on each side of the default 9144000-wide slide.
			slide.shapes.add(shape("Title", 457200, 274638, 1143000, text[0]));
			slide.shapes.add(shape("Body", 457200, 1600200, 4525963, text[1]));
			doc.slides.add(slide);
		}
		return doc;
	}

	private static ShowAutoShape shape(String name, int x, int y, int height, String text) {
		ShowAutoShape shape = new ShowAutoShape();
		shape.name = name;
		shape.bounds.setBounds(x, y, 8229600, height);
		// Each shape gets one paragraph made of one run.
		shape.paragraphs.add(new String[] {text});
		return shape;
	}
}
