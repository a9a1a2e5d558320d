package com.tf.thinkdroid.pdf.pdf;

/** An open PDF file: its objects and its pages. */
public final class PDFDocument {
	public ObjectResolver resolver;
	public final PageTree pages;

	/** opens the file at path, an encrypted one with password (see {@link ObjectResolver}) */
	public PDFDocument(String path, String password) {
		resolver = new ObjectResolver(path, password);
		Object root = resolver.trailer.get("/Root");
		Object pageRoot = root instanceof PDFDict ? ((PDFDict) root).get("/Pages") : null;
		if (!(pageRoot instanceof PDFDict)) {
			throw new BadCatalogException();
		}
		pages = new PageTree((PDFDict) pageRoot);
	}

	/** the trailer's /Info dictionary, resolved */
	public final Object getInfo() {
		return resolver.trailer.get("/Info");
	}

	public final void close() {
		resolver.close();
	}
}
