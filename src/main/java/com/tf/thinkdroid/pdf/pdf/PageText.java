package com.tf.thinkdroid.pdf.pdf;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * The text of a page, in the order of its content streams (and the form XObjects they draw). Text that goes
 * on along the same baseline stays on its line, also in the next text object (so ET ends a line only when the
 * next text is elsewhere); a move of the line start (Td, TD, Tm, a new text object) by more than half the font
 * size across the baseline or by more than the font size back along it, and every T*, ' and ", start a new
 * line. No layout and no glyph positions: a word gap is a space in the text, a TJ number below
 * {@link #WORD_GAP}, or a move of the line start forward along the line (without the glyph widths, the move
 * that follows a change of font within a word counts as one too).
 */
final class PageText {
	/** a TJ number below this (thousandths of the font size) moves the text by a word gap */
	private static final float WORD_GAP = -150;
	/** the deepest nesting of form XObjects that is read */
	private static final int MAX_FORMS = 8;
	private static final double[] IDENTITY = { 1, 0, 0, 1, 0, 0 };

	/** the graphics state that q and Q save and restore, as far as text needs it */
	private static final class State {
		double[] ctm = IDENTITY;
		TextFont font;
		double fontSize;
		double leading;

		State copy() {
			State s = new State();
			s.ctm = ctm;
			s.font = font;
			s.fontSize = fontSize;
			s.leading = leading;
			return s;
		}
	}

	private final String lineBreak;
	private final StringBuilder out = new StringBuilder();
	/** nothing shown yet on the current line */
	private boolean lineEmpty = true;
	/** a line break, or a word gap, goes before the next char that is shown */
	private boolean breakPending, gapPending;

	private State gs = new State();
	private ArrayDeque<State> saved = new ArrayDeque<State>();
	/** the text line matrix */
	private double[] tlm = IDENTITY;
	/** the text line matrix times the CTM where text was shown last; null before the first text */
	private double[] shownAt;
	private final IdentityHashMap<PDFDict, TextFont> fonts = new IdentityHashMap<PDFDict, TextFont>();
	/** for text shown without a font: one byte a char */
	private final TextFont plainFont = new TextFont(new PDFDict(null));
	private int forms;

	/** @param lineBreak what ends each line */
	PageText(String lineBreak) {
		this.lineBreak = lineBreak;
	}

	/** the text of the page, each line ended by the line break */
	String read(PageEntry page) {
		run(content(page.dict.get("/Contents")), page.attributes.resources);
		if (!lineEmpty) {
			out.append(lineBreak);
		}
		return out.toString();
	}

	/** the decoded bytes of a content stream or an array of them, one after another */
	private static byte[] content(Object contents) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int count = contents instanceof PDFArray ? ((PDFArray) contents).size() : 1;
		for (int i = 0; i < count; i++) {
			Object part = contents instanceof PDFArray ? ((PDFArray) contents).getResolved(i) : contents;
			if (part instanceof PDFStream && decodable((PDFStream) part)) {
				byte[] b = ((PDFStream) part).decode();
				bytes.write(b, 0, b.length);
				bytes.write('\n');
			}
		}
		return bytes.toByteArray();
	}

	/** without a filter, or FlateDecode only (the one filter that PDFStream undoes) */
	private static boolean decodable(PDFStream s) {
		Object filter = s.getDict().get("/Filter");
		if (filter instanceof PDFArray) {
			filter = ((PDFArray) filter).size() == 0 ? null
				: ((PDFArray) filter).size() == 1 ? ((PDFArray) filter).getResolved(0) : filter;
		}
		return filter == null || "/FlateDecode".equals(filter);
	}

	/** interprets a content stream; damaged content ends it with the text read so far */
	private void run(byte[] data, PDFDict resources) {
		PDFParser p = new PDFParser(null, data, 0);
		ArrayList<Object> operands = new ArrayList<Object>();
		try {
			while (!p.atEnd()) {
				Object o = p.read();
				if (o instanceof String && !((String) o).startsWith("/")) {
					operator((String) o, operands, resources, p);
					operands.clear();
				} else {
					operands.add(o);
				}
			}
		} catch (RuntimeException e) {
			// damaged content: keep what was read
		}
	}

	private void operator(String op, ArrayList<Object> operands, PDFDict resources, PDFParser p) {
		double[] n;
		switch (op) {
		case "q":
			saved.push(gs.copy());
			break;
		case "Q":
			if (!saved.isEmpty()) {
				gs = saved.pop();
			}
			break;
		case "cm":
			if ((n = numbers(operands, 6)) != null) {
				gs.ctm = multiply(n, gs.ctm);
			}
			break;
		case "BT":
			tlm = IDENTITY;
			break;
		case "Tf":
			if ((n = numbers(operands, 1)) != null && operands.size() >= 2) {
				gs.font = font(resources, operands.get(operands.size() - 2));
				gs.fontSize = n[0];
			}
			break;
		case "TL":
			if ((n = numbers(operands, 1)) != null) {
				gs.leading = n[0];
			}
			break;
		case "Td":
		case "TD":
			if ((n = numbers(operands, 2)) != null) {
				if (op.equals("TD")) {
					gs.leading = -n[1];
				}
				tlm = multiply(new double[] { 1, 0, 0, 1, n[0], n[1] }, tlm);
			}
			break;
		case "Tm":
			if ((n = numbers(operands, 6)) != null) {
				tlm = n;
			}
			break;
		case "T*":
			nextLine();
			break;
		case "'":
		case "\"":
			nextLine();
			show(last(operands));
			break;
		case "Tj":
			show(last(operands));
			break;
		case "TJ":
			if (last(operands) instanceof PDFArray) {
				PDFArray a = (PDFArray) last(operands);
				for (int i = 0; i < a.size(); i++) {
					Object item = a.getRaw(i);
					if (item instanceof Number && ((Number) item).floatValue() < WORD_GAP) {
						gapPending = true;
					} else {
						show(item);
					}
				}
			}
			break;
		case "Do":
			form(resources, last(operands));
			break;
		case "ID":
			skipImageData(p);
			break;
		default:
			break;
		}
	}

	/** T*: the start of the next line, a line break in any case */
	private void nextLine() {
		tlm = multiply(new double[] { 1, 0, 0, 1, 0, -gs.leading }, tlm);
		breakPending = true;
	}

	/** the chars of a shown string, after a break or a gap where the line start moved */
	private void show(Object string) {
		if (!(string instanceof PDFString)) {
			return;
		}
		double[] m = multiply(tlm, gs.ctm);
		if (shownAt != null) {
			// the move from where text was shown last, in the units of the text space
			double vx = m[4] - shownAt[4], vy = m[5] - shownAt[5];
			double det = m[0] * m[3] - m[1] * m[2];
			if (det != 0) {
				double dx = (vx * m[3] - vy * m[2]) / det, dy = (vy * m[0] - vx * m[1]) / det;
				double size = Math.abs(gs.fontSize);
				if (Math.abs(dy) > Math.max(size / 2, 1e-3) || dx < -Math.max(size, 1e-3)) {
					breakPending = true;
				} else if (dx > Math.max(size / 100, 1e-3)) {
					gapPending = true;
				}
			}
		}
		shownAt = m;
		String text = (gs.font != null ? gs.font : plainFont).decode(((PDFString) string).value);
		for (int i = 0; i < text.length(); i++) {
			put(text.charAt(i));
		}
	}

	/** one char; spaces become one gap between words, control chars are left out */
	private void put(char c) {
		if (c == ' ' || c == '\t') {
			gapPending = true;
			return;
		} else if (c < 0x20 || (c >= 0x7f && c < 0xa0)) {
			return;
		}
		if (breakPending) {
			if (!lineEmpty) {
				out.append(lineBreak);
				lineEmpty = true;
			}
			breakPending = false;
		}
		if (gapPending && !lineEmpty) {
			out.append(' ');
		}
		gapPending = false;
		out.append(c);
		lineEmpty = false;
	}

	private TextFont font(PDFDict resources, Object name) {
		Object fontDicts = resources != null ? resources.get("/Font") : null;
		Object font = fontDicts instanceof PDFDict && name instanceof String
			? ((PDFDict) fontDicts).get((String) name) : null;
		if (!(font instanceof PDFDict)) {
			return null;
		}
		TextFont f = fonts.get(font);
		if (f == null) {
			f = new TextFont((PDFDict) font);
			fonts.put((PDFDict) font, f);
		}
		return f;
	}

	/** Do: the text of a form XObject, drawn with its matrix and its resources (else those of its page) */
	private void form(PDFDict resources, Object name) {
		Object xobjects = resources != null ? resources.get("/XObject") : null;
		Object x = xobjects instanceof PDFDict && name instanceof String ? ((PDFDict) xobjects).get((String) name) : null;
		if (!(x instanceof PDFStream) || !"/Form".equals(((PDFStream) x).getDict().get("/Subtype"))
			|| !decodable((PDFStream) x) || forms >= MAX_FORMS) {
			return;
		}
		PDFDict dict = ((PDFStream) x).getDict();
		State outerState = gs;
		ArrayDeque<State> outerSaved = saved;
		double[] outerTlm = tlm;
		gs = gs.copy();
		saved = new ArrayDeque<State>();
		Object matrix = dict.get("/Matrix");
		double[] m = matrix instanceof PDFArray && ((PDFArray) matrix).size() == 6
			? numbers(((PDFArray) matrix).elements, 6) : null;
		if (m != null) {
			gs.ctm = multiply(m, gs.ctm);
		}
		Object formResources = dict.get("/Resources");
		forms++;
		try {
			run(((PDFStream) x).decode(), formResources instanceof PDFDict ? (PDFDict) formResources : resources);
		} finally {
			forms--;
			gs = outerState;
			saved = outerSaved;
			tlm = outerTlm;
		}
	}

	/** ID: the inline image's data runs to EI between white space (or the end) */
	private static void skipImageData(PDFParser p) {
		int i = p.pos < p.b.length && PDFParser.isWhite(p.b[p.pos]) ? p.pos + 1 : p.pos;
		for (; i + 1 < p.b.length; i++) {
			if (p.b[i] == 'E' && p.b[i + 1] == 'I' && PDFParser.isWhite(p.b[i - 1])
				&& (i + 2 == p.b.length || PDFParser.isWhite(p.b[i + 2]))) {
				p.pos = i + 2;
				return;
			}
		}
		p.pos = p.b.length;
	}

	private static Object last(ArrayList<Object> operands) {
		return operands.isEmpty() ? null : operands.get(operands.size() - 1);
	}

	/** the last count operands as numbers, or null when there are fewer or one is not a number */
	private static double[] numbers(List<?> operands, int count) {
		if (operands.size() < count) {
			return null;
		}
		double[] n = new double[count];
		for (int i = 0; i < count; i++) {
			Object o = operands.get(operands.size() - count + i);
			if (!(o instanceof Number)) {
				return null;
			}
			n[i] = ((Number) o).doubleValue();
		}
		return n;
	}

	/** m times n, matrices [a b c d e f] as PDF writes them */
	private static double[] multiply(double[] m, double[] n) {
		return new double[] {
			m[0] * n[0] + m[1] * n[2], m[0] * n[1] + m[1] * n[3],
			m[2] * n[0] + m[3] * n[2], m[2] * n[1] + m[3] * n[3],
			m[4] * n[0] + m[5] * n[2] + n[4], m[4] * n[1] + m[5] * n[3] + n[5] };
	}
}
