package com.tf.thinkdroid.pdf.pdf;

/** A page: its dictionary and its attributes with the inherited ones. */
public final class PageEntry {
	public final PDFDict dict;
	public final PageAttributes attributes;

	PageEntry(PDFDict dict, PageAttributes attributes) {
		this.dict = dict;
		this.attributes = attributes;
	}

	/** the rotation, 0, 90, 180 or 270 */
	public final int getRotation() {
		return (attributes.rotate % 360 + 360) % 360;
	}
}
