package com.tf.thinkdroid.pdf.pdf;

/** A rectangle in whole units, truncated from a PDF rectangle array. */
public final class PDFRect {
	public int x1, y1, x2, y2;

	PDFRect(PDFArray a) {
		x1 = ((Number) a.getResolved(0)).intValue();
		y1 = ((Number) a.getResolved(1)).intValue();
		x2 = ((Number) a.getResolved(2)).intValue();
		y2 = ((Number) a.getResolved(3)).intValue();
	}
}
