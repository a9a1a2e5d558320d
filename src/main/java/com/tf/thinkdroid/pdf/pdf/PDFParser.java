/*
 * Reads PDF objects one call to read() at a time, starting at pos and leaving pos just past the
 * object read. Names come back as "/"-prefixed Strings, strings as PDFString, and numbers as
 * Integer or Float. An "n g R" triple comes back as an IndirectRef, and any other word or lone
 * delimiter as a plain String. Arrays and dictionaries recurse through read() and get the
 * resolver, so their values can be resolved later. pos is the only state, so callers may set it
 * themselves between reads.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads PDF objects from bytes: the file, an object stream or a content stream. A keyword that
 * is not an object (an operator, "obj", "trailer", ...) is returned as a String without slash.
 */
final class PDFParser {
	final ObjectResolver resolver;
	final byte[] b;
	int pos;

	PDFParser(ObjectResolver resolver, byte[] b, int pos) {
		this.resolver = resolver;
		this.b = b;
		this.pos = pos;
	}

	static boolean isWhite(int c) {
		return c == 0 || c == 9 || c == 10 || c == 12 || c == 13 || c == 32;
	}

	static boolean isRegular(int c) {
		return !isWhite(c) && "()<>[]{}/%".indexOf(c) < 0;
	}

	final void skip() {
		while (pos < b.length) {
			// A comment runs to the line end; the CR or LF itself is then skipped as white space.
			if (b[pos] == '%') {
				while (pos < b.length && b[pos] != 10 && b[pos] != 13) {
					pos++;
				}
			} else if (isWhite(b[pos])) {
				pos++;
			} else {
				break;
			}
		}
	}

	/** true, after white space, at the end or at c */
	final boolean at(char c) {
		skip();
		// Being true at the end lets the array and dictionary loops stop on truncated input
		// instead of calling read(), which throws there.
		return pos >= b.length || b[pos] == c;
	}

	final boolean atEnd() {
		skip();
		return pos >= b.length;
	}

	final String word() {
		int start = pos;
		while (pos < b.length && isRegular(b[pos])) {
			pos++;
		}
		return new String(b, start, pos - start, StandardCharsets.ISO_8859_1);
	}

	final Object read() {
		skip();
		if (pos >= b.length) {
			throw new DamagedException();
		}
		char c = (char) b[pos++];
		if (c == '/') {
			return "/" + name();
		} else if (c == '(') {
			return literal();
		} else if (c == '[') {
			PDFArray a = new PDFArray(resolver);
			while (!at(']')) {
				a.add(read());
			}
			pos++;
			return a;
		} else if (c == '<' && pos < b.length && b[pos] == '<') {
			pos++;
			PDFDict d = new PDFDict(resolver);
			while (!at('>')) {
				Object key = read();
				// Keys are stored by toString(), so a name key keeps its slash, as in "/Length".
				d.put(key.toString(), read());
			}
			pos += 2;
			return stream(d);
		} else if (c == '<') {
			return hex();
		}
		// Steps back so that word() starts at c; a non-regular char such as ']' or '{' is returned
		// alone as a one-char String.
		pos--;
		if (!isRegular(c)) {
			pos++;
			return String.valueOf(c);
		}
		String w = word();
		if (w.equals("true") || w.equals("false")) {
			return Boolean.valueOf(w);
		} else if (w.equals("null")) {
			return null;
		}
		try {
			if (w.indexOf('.') >= 0) {
				// A word with a dot becomes a Float; a word like "1.2.3" fails to parse and comes
				// back as the word itself.
				return Float.valueOf(w);
			}
			Integer n = Integer.valueOf(w);
			// Looks ahead for "gen R": "12 0 R" gives IndirectRef(12, 0), while "12 0 obj" or "3
			// 4" rewinds pos so that the next read returns 0 or 4 on its own.
			int save = pos;
			skip();
			String gen = word();
			skip();
			if (!gen.isEmpty() && gen.chars().allMatch(Character::isDigit) && word().equals("R")) {
				return new IndirectRef(n, Integer.parseInt(gen));
			}
			pos = save;
			return n;
		} catch (NumberFormatException e) {
			return w;
		}
	}

	private String name() {
		StringBuilder sb = new StringBuilder();
		// Each #xx escape takes three chars, so "/A#20B" gives "A B"; a '#' with fewer than two
		// chars after it is kept as is.
		for (String w = word(); !w.isEmpty(); w = w.substring(1)) {
			if (w.charAt(0) == '#' && w.length() > 2) {
				sb.append((char) Integer.parseInt(w.substring(1, 3), 16));
				w = w.substring(2);
			} else {
				sb.append(w.charAt(0));
			}
		}
		return sb.toString();
	}

	private PDFString literal() {
		StringBuilder sb = new StringBuilder();
		// depth lets balanced parentheses stay in the string: "(a(b)c)" yields "a(b)c", because
		// only a ')' seen at depth 0 ends it.
		for (int depth = 0; pos < b.length; ) {
			char c = (char) (b[pos++] & 0xff);
			if (c == ')' && depth-- == 0) {
				break;
			} else if (c == '(') {
				depth++;
			} else if (c == '\r') {
				c = '\n';
				if (pos < b.length && b[pos] == '\n') {
					pos++;
				}
			} else if (c == '\\' && pos < b.length) {
				c = (char) (b[pos++] & 0xff);
				// \n, \r, \t, \b and \f map to control chars; any other escaped char, such as \(
				// or \\, stands for itself.
				int i = "nrtbf".indexOf(c);
				if (i >= 0) {
					c = "\n\r\t\b\f".charAt(i);
				} else if (c >= '0' && c <= '7') {
					// Takes up to three octal digits: "\12" gives char 10. Only the low byte is
					// kept, so "\777" (511) gives 255.
					int v = c - '0';
					for (int k = 0; k < 2 && pos < b.length && b[pos] >= '0' && b[pos] <= '7'; k++) {
						v = v * 8 + b[pos++] - '0';
					}
					c = (char) (v & 0xff);
				} else if (c == '\r' || c == '\n') {
					if (c == '\r' && pos < b.length && b[pos] == '\n') {
						pos++;
					}
					continue;
				}
			}
			sb.append(c);
		}
		return new PDFString(sb.toString(), false);
	}

	private PDFString hex() {
		StringBuilder digits = new StringBuilder();
		// White space inside the brackets is ignored. An odd digit count is padded with '0', so
		// <ABC> gives the bytes AB and C0.
		while (pos < b.length && b[pos] != '>') {
			if (!isWhite(b[pos])) {
				digits.append((char) b[pos]);
			}
			pos++;
		}
		pos++;
		if (digits.length() % 2 != 0) {
			digits.append('0');
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits.length(); i += 2) {
			sb.append((char) Integer.parseInt(digits.substring(i, i + 2), 16));
		}
		return new PDFString(sb.toString(), true);
	}

	/** the dictionary, or the stream when the keyword "stream" follows it */
	private Object stream(PDFDict d) {
		// Restoring save leaves a plain dictionary's pos right after ">>".
		int save = pos;
		skip();
		if (!word().equals("stream")) {
			pos = save;
			return d;
		}
		// The line end after "stream" (CRLF, CR or LF) is not part of the data.
		if (pos < b.length && b[pos] == '\r') {
			pos++;
		}
		if (pos < b.length && b[pos] == '\n') {
			pos++;
		}
		int start = pos;
		// An indirect /Length resolves only with a resolver; content streams are parsed without
		// one, so they fall back to the search below.
		Object length = d.get("/Length");
		int end = length instanceof Integer ? start + (Integer) length : -1;
		pos = end;
		// /Length is trusted only if it ends inside the buffer and "endstream" follows it.
		// Otherwise the first "endstream" is searched for, and the CR/LF before it is trimmed.
		if (end < start || end > b.length || atEnd() || !word().equals("endstream")) {
			end = indexOf(b, "endstream", start);
			if (end < 0) {
				throw new DamagedException();
			}
			pos = end + 9;
			while (end > start && (b[end - 1] == '\n' || b[end - 1] == '\r')) {
				end--;
			}
		}
		return new PDFStream(d, Arrays.copyOfRange(b, start, end));
	}

	static int indexOf(byte[] data, String s, int from) {
		// Returns the first match at or after from, or -1; a negative from starts at 0.
		for (int i = Math.max(0, from); i <= data.length - s.length(); i++) {
			if (startsWith(data, s, i)) {
				return i;
			}
		}
		return -1;
	}

	static boolean startsWith(byte[] data, String s, int at) {
		for (int k = 0; k < s.length(); k++) {
			// A signed byte is compared to a char, so only chars up to 0x7F can ever match.
			if (at + k >= data.length || data[at + k] != s.charAt(k)) {
				return false;
			}
		}
		return true;
	}
}
