package com.tf.thinkdroid.pdf.pdf;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The characters of a font's codes for text extraction: its /ToUnicode CMap when it has one, else one byte a
 * char (WinAnsi for a font with /WinAnsiEncoding, PDFDocEncoding otherwise). A composite (/Type0) font has
 * two-byte codes, a simple font one-byte codes.
 */
final class TextFont {
	/** the windows-1252 character of each byte */
	private static final char[] WIN_ANSI = new String(bytes(), Charset.forName("windows-1252")).toCharArray();
	/** for text shown without a font: one byte a char */
	static final TextFont PLAIN = new TextFont(new PDFDict(null));

	/** code -> text, from /ToUnicode; null when the font has none */
	private final HashMap<Integer, String> toUnicode;
	private final boolean twoByte;
	private final char[] table;

	TextFont(PDFDict font) {
		twoByte = "/Type0".equals(font.get("/Subtype"));
		Object cmap = font.get("/ToUnicode");
		toUnicode = cmap instanceof PDFStream ? readCMap(((PDFStream) cmap).decode()) : null;
		Object encoding = font.get("/Encoding");
		if (encoding instanceof PDFDict) {
			encoding = ((PDFDict) encoding).get("/BaseEncoding");
		}
		PdfRuntime.init();
		table = "/WinAnsiEncoding".equals(encoding) ? WIN_ANSI : PdfEncoding.table;
	}

	private static byte[] bytes() {
		byte[] b = new byte[256];
		for (int i = 0; i < 256; i++) {
			b[i] = (byte) i;
		}
		return b;
	}

	/** the text of a shown string (one byte a char); a code without a character gives nothing */
	String decode(String s) {
		StringBuilder sb = new StringBuilder();
		int n = twoByte ? 2 : 1;
		for (int i = 0; i + n <= s.length(); i += n) {
			int code = n == 2 ? (s.charAt(i) & 0xff) << 8 | (s.charAt(i + 1) & 0xff) : s.charAt(i) & 0xff;
			String text = toUnicode != null ? toUnicode.get(code) : null;
			if (text != null) {
				sb.append(text);
			} else if (!twoByte) {
				sb.append(table[code]);
			}
		}
		return sb.toString();
	}

	/** the bfchar and bfrange mappings of a ToUnicode CMap, codes of one or two (or more) bytes */
	static HashMap<Integer, String> readCMap(byte[] data) {
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		PDFParser p = new PDFParser(null, data, 0);
		ArrayList<Object> operands = new ArrayList<Object>();
		try {
			while (!p.atEnd()) {
				Object o = p.read();
				if ("endbfchar".equals(o)) {
					for (int i = 0; i + 1 < operands.size(); i += 2) {
						if (operands.get(i) instanceof PDFString && operands.get(i + 1) instanceof PDFString) {
							map.put(code((PDFString) operands.get(i)), utf16((PDFString) operands.get(i + 1)));
						}
					}
				} else if ("endbfrange".equals(o)) {
					for (int i = 0; i + 2 < operands.size(); i += 3) {
						if (operands.get(i) instanceof PDFString && operands.get(i + 1) instanceof PDFString) {
							range(map, code((PDFString) operands.get(i)), code((PDFString) operands.get(i + 1)),
								operands.get(i + 2));
						}
					}
				}
				if (o instanceof String && !((String) o).startsWith("/")) {
					operands.clear();
				} else {
					operands.add(o);
				}
			}
		} catch (RuntimeException e) {
			// a damaged CMap keeps the mappings read before the damage
		}
		return map;
	}

	/** lo..hi to dst and its successors (the last char counts up), or to the strings of an array */
	private static void range(HashMap<Integer, String> map, int lo, int hi, Object dst) {
		for (int code = lo; code <= hi && code - lo < 0x10000; code++) {
			if (dst instanceof PDFString) {
				String s = utf16((PDFString) dst);
				if (!s.isEmpty()) {
					map.put(code, s.substring(0, s.length() - 1) + (char) (s.charAt(s.length() - 1) + code - lo));
				}
			} else if (dst instanceof PDFArray && code - lo < ((PDFArray) dst).size()
				&& ((PDFArray) dst).getRaw(code - lo) instanceof PDFString) {
				map.put(code, utf16((PDFString) ((PDFArray) dst).getRaw(code - lo)));
			}
		}
	}

	/** the bytes of a code, big-endian */
	private static int code(PDFString s) {
		int code = 0;
		for (int i = 0; i < s.value.length(); i++) {
			code = code << 8 | (s.value.charAt(i) & 0xff);
		}
		return code;
	}

	/** UTF-16BE bytes as text; a lone byte is its own char */
	private static String utf16(PDFString s) {
		String v = s.value;
		if (v.length() == 1) {
			return v;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i + 1 < v.length(); i += 2) {
			sb.append((char) ((v.charAt(i) & 0xff) << 8 | (v.charAt(i + 1) & 0xff)));
		}
		return sb.toString();
	}
}
