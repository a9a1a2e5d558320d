package com.tf.thinkdroid.pdf.pdf;

/** The page attributes that a page inherits from its parent page tree nodes. */
public final class PageAttributes {
	public PDFRect mediaBox;
	public int rotate;
	public PDFDict resources;

	/** the attributes of node: its own entries, else those of parent */
	PageAttributes(PageAttributes parent, PDFDict node) {
		if (parent != null) {
			mediaBox = parent.mediaBox;
			rotate = parent.rotate;
			resources = parent.resources;
		}
		if (node.get("/MediaBox") instanceof PDFArray) {
			mediaBox = new PDFRect((PDFArray) node.get("/MediaBox"));
		}
		if (node.get("/Rotate") instanceof Number) {
			rotate = ((Number) node.get("/Rotate")).intValue();
		}
		if (node.get("/Resources") instanceof PDFDict) {
			resources = (PDFDict) node.get("/Resources");
		}
	}
}
