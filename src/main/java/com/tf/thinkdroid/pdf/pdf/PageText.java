package com.tf.thinkdroid.pdf.pdf;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.IdentityHashMap;

/**
 * The text of a page in the order of its content streams. A line ends at T*, ', ", ET and a Td, TD or Tm
 * that moves the text to another line; a word gap is a space, a TJ number below {@link #WORD_GAP}, or a
 * Td or Tm along the line. No layout and no glyph positions.
 */
final class PageText {
	/** a TJ number below this (thousandths of the font size) moves the text by a word gap */
	private static final float WORD_GAP = -150;

	private final String lineBreak;
	private final StringBuilder out = new StringBuilder();
	/** nothing shown yet on the current line */
	private boolean lineEmpty = true;
	/** a line break, or a word gap, goes before the next char that is shown */
	private boolean breakPending, gapPending;
	private TextFont font;
	/** the line's y that the last Tm set */
	private Object lineY;
	private final IdentityHashMap<Object, TextFont> fonts = new IdentityHashMap<Object, TextFont>();

	/** @param lineBreak what ends each line */
	PageText(String lineBreak) {
		this.lineBreak = lineBreak;
	}

	/** the text of the page, each line ended by the line break */
	String read(PageEntry page) {
		Object contents = page.dict.get("/Contents");
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		int count = contents instanceof PDFArray ? ((PDFArray) contents).size() : 1;
		for (int i = 0; i < count; i++) {
			Object part = contents instanceof PDFArray ? ((PDFArray) contents).getResolved(i) : contents;
			if (part instanceof PDFStream) {
				byte[] bytes = ((PDFStream) part).decode();
				data.write(bytes, 0, bytes.length);
				data.write('\n');
			}
		}
		PDFParser p = new PDFParser(null, data.toByteArray(), 0);
		ArrayList<Object> operands = new ArrayList<Object>();
		try {
			while (!p.atEnd()) {
				Object o = p.read();
				if (o instanceof String && !((String) o).startsWith("/")) {
					operator((String) o, operands, page.attributes.resources, p);
					operands.clear();
				} else {
					operands.add(o);
				}
			}
		} catch (RuntimeException e) {
			// damaged content: keep the text read so far
		}
		return lineEmpty ? out.toString() : out.append(lineBreak).toString();
	}

	private void operator(String op, ArrayList<Object> operands, PDFDict resources, PDFParser p) {
		Object last = operands.isEmpty() ? null : operands.get(operands.size() - 1);
		if (op.equals("Tf") && operands.size() == 2) {
			Object fontDicts = resources != null ? resources.get("/Font") : null;
			Object dict = fontDicts instanceof PDFDict ? ((PDFDict) fontDicts).get(String.valueOf(operands.get(0))) : null;
			font = dict instanceof PDFDict ? fonts.computeIfAbsent(dict, d -> new TextFont((PDFDict) d)) : null;
		} else if ((op.equals("Td") || op.equals("TD")) && last instanceof Number) {
			breakPending |= ((Number) last).floatValue() != 0;
			gapPending |= operands.get(0) instanceof Number && ((Number) operands.get(0)).floatValue() > 0;
		} else if (op.equals("Tm") && operands.size() == 6) {
			breakPending |= !last.equals(lineY);
			gapPending |= last.equals(lineY);
			lineY = last;
		} else if (op.equals("T*") || op.equals("ET")) {
			breakPending = true;
		} else if (op.equals("'") || op.equals("\"")) {
			breakPending = true;
			show(last);
		} else if (op.equals("Tj")) {
			show(last);
		} else if (op.equals("TJ") && last instanceof PDFArray) {
			for (Object item : ((PDFArray) last).elements) {
				gapPending |= item instanceof Number && ((Number) item).floatValue() < WORD_GAP;
				show(item);
			}
		} else if (op.equals("ID")) {
			// an inline image's data runs to EI between white space
			int i = p.pos + 1;
			while (i + 2 < p.b.length && !(p.b[i] == 'E' && p.b[i + 1] == 'I' && PDFParser.isWhite(p.b[i - 1])
				&& PDFParser.isWhite(p.b[i + 2]))) {
				i++;
			}
			p.pos = i + 2;
		}
	}

	/** the chars of a shown string; spaces become one gap between words, control chars are left out */
	private void show(Object string) {
		if (!(string instanceof PDFString)) {
			return;
		}
		String text = (font != null ? font : TextFont.PLAIN).decode(((PDFString) string).value);
		for (char c : text.toCharArray()) {
			if (c == ' ' || c == '\t') {
				gapPending = true;
			} else if (c >= 0x20 && (c < 0x7f || c >= 0xa0)) {
				if (breakPending && !lineEmpty) {
					out.append(lineBreak);
					lineEmpty = true;
				}
				if (gapPending && !lineEmpty) {
					out.append(' ');
				}
				breakPending = gapPending = false;
				out.append(c);
				lineEmpty = false;
			}
		}
	}
}
