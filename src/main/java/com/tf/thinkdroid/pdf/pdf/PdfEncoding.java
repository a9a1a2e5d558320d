package com.tf.thinkdroid.pdf.pdf;

/** PDFDocEncoding: the character of each byte of a text string without a byte-order mark. */
public final class PdfEncoding {
	/** built by {@link PdfRuntime#init()} */
	public static char[] table;

	/** the codes 0x18..0x1f and 0x80..0xa0 that differ from ISO Latin-1 (0 where undefined) */
	private static final String SPECIAL =
		"\u02d8\u02c7\u02c6\u02d9\u02dd\u02db\u02da\u02dc"
		+ "\u2022\u2020\u2021\u2026\u2014\u2013\u0192\u2044\u2039\u203a\u2212\u2030\u201e\u201c\u201d\u2018"
		+ "\u2019\u201a\u2122\ufb01\ufb02\u0141\u0152\u0160\u0178\u017d\u0131\u0142\u0153\u0161\u017e\u0000"
		+ "\u20ac";

	static char[] build() {
		char[] t = new char[256];
		for (int i = 0; i < 256; i++) {
			t[i] = (char) i;
		}
		SPECIAL.getChars(0, 8, t, 0x18);
		SPECIAL.getChars(8, SPECIAL.length(), t, 0x80);
		t[0x7f] = 0;
		t[0xad] = 0;
		return t;
	}
}
