package com.tf.thinkdroid.pdf.cpdf;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_16BE;

import com.tf.thinkdroid.pdf.pdf.PDFArray;
import com.tf.thinkdroid.pdf.pdf.PDFDict;
import com.tf.thinkdroid.pdf.pdf.PDFString;

/** An annotation of a page: its type code, rectangle, colour, texts and line width. */
public final class CpdfAnnotation {
	/** the subtypes by type code: 1 note, 7 free text, 10 underline, 11 squiggly, 12 highlight, 13 strike-out, 18 ink */
	static final String[] SUBTYPES = new String[19];
	static {
		SUBTYPES[1] = "/Text";
		SUBTYPES[7] = "/FreeText";
		SUBTYPES[10] = "/Underline";
		SUBTYPES[11] = "/Squiggly";
		SUBTYPES[12] = "/Highlight";
		SUBTYPES[13] = "/StrikeOut";
		SUBTYPES[18] = "/Ink";
	}

	public final int page;
	public final int type;
	/** x1, y1, x2, y2 in page space */
	public float[] rect;
	/** ARGB */
	public int color;
	public String subject;
	public String contents;
	public float lineWidth;
	/** the dictionary the annotation was read from, null for a new one */
	final PDFDict dict;

	public CpdfAnnotation(int page, int type, float[] rect, int color, String subject, String contents, float lineWidth) {
		this(page, type, rect, color, subject, contents, lineWidth, null);
	}

	private CpdfAnnotation(int page, int type, float[] rect, int color, String subject, String contents, float lineWidth, PDFDict dict) {
		this.page = page;
		this.type = type;
		this.rect = rect;
		this.color = color;
		this.subject = subject;
		this.contents = contents;
		this.lineWidth = lineWidth;
		this.dict = dict;
	}

	/** the annotation that d describes on the page */
	static CpdfAnnotation read(int page, PDFDict d) {
		int type = java.util.Arrays.asList(SUBTYPES).indexOf(d.get("/Subtype"));
		float[] rect = new float[4];
		float[] c = new float[3];
		float width = 1;
		for (int i = 0; i < 4; i++) {
			rect[i] = number(d.get("/Rect"), i);
		}
		for (int i = 0; i < 3; i++) {
			c[i] = number(d.get("/C"), i);
		}
		if (d.get("/Border") instanceof PDFArray) {
			width = number(d.get("/Border"), 2);
		}
		int color = 0xff000000 | Math.round(c[0] * 255) << 16 | Math.round(c[1] * 255) << 8 | Math.round(c[2] * 255);
		return new CpdfAnnotation(page, type, rect, color, text(d.get("/Subj")), text(d.get("/Contents")), width, d);
	}

	private static float number(Object array, int i) {
		Object o = array instanceof PDFArray ? ((PDFArray) array).getResolved(i) : null;
		return o instanceof Number ? ((Number) o).floatValue() : 0;
	}

	/** a text string: UTF-16BE after its byte-order mark, else one byte a char */
	private static String text(Object o) {
		String s = o instanceof PDFString ? ((PDFString) o).value : null;
		return s != null && s.startsWith("\u00fe\u00ff") ? new String(s.substring(2).getBytes(ISO_8859_1), UTF_16BE) : s;
	}

	private static PDFString pdfText(String s) {
		boolean latin = ISO_8859_1.newEncoder().canEncode(s);
		return new PDFString(latin ? s : "\u00fe\u00ff" + new String(s.getBytes(UTF_16BE), ISO_8859_1), false);
	}

	public final int getType() {
		return type;
	}

	public final void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	/** the dictionary to save: the one read, as it is for a type of no code, else with the current values */
	final PDFDict toDict(PDFDict fresh) {
		if (dict != null && type <= 0) {
			return dict;
		}
		if (dict != null) {
			fresh.map.putAll(dict.map);
			// its appearance no longer fits the values
			fresh.map.remove("/AP");
		}
		fresh.put("/Type", "/Annot");
		fresh.put("/Subtype", SUBTYPES[type]);
		fresh.put("/Rect", array(rect));
		fresh.put("/C", array(new float[] { (color >> 16 & 255) / 255f, (color >> 8 & 255) / 255f, (color & 255) / 255f }));
		fresh.put("/Border", array(new float[] { 0, 0, lineWidth }));
		if (type >= 10 && type <= 13) {
			fresh.put("/QuadPoints", array(new float[] { rect[0], rect[3], rect[2], rect[3], rect[0], rect[1], rect[2], rect[1] }));
		}
		if (type == 7 && fresh.getRaw("/DA") == null) {
			fresh.put("/DA", new PDFString("/Helv 12 Tf 0 g", false));
		}
		if (contents != null) {
			fresh.put("/Contents", pdfText(contents));
		}
		if (subject != null) {
			fresh.put("/Subj", pdfText(subject));
		}
		return fresh;
	}

	private static PDFArray array(float[] values) {
		PDFArray a = new PDFArray(null);
		for (float v : values) {
			a.add(v);
		}
		return a;
	}
}
