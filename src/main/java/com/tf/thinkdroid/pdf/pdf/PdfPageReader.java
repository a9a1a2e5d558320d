package com.tf.thinkdroid.pdf.pdf;

public class PdfPageReader {


	/**
	 * current pdf document
	 */
	protected PDFDocument document;
	/** resource library */
	protected Library library;

	/**
	 * @return returns an page count
	 */
	public final int getPageCount() {
		// Getters throw NullPointerException when no document is set, while close returns quietly.
		if(document == null) {
			throw new NullPointerException();
		}
		return document.pages.list.size();
	}

	/**
	 * @param aPageno page no, the first page is 1.
	 * @return return an page width.
	 * @throws BadPageNumException
	 */
	public final int getPageWidth(int aPageno) throws BadPageNumException {
		if(document == null) {
			throw new NullPointerException();
		}

		// Page numbers are 1-based; the valid range is 1 to the page count, inclusive.
		if(aPageno <= 0 || aPageno > document.pages.list.size()) {
			throw new BadPageNumException();
		}

		PageEntry pageEntry = document.pages.getPage(aPageno);
		// The width is the mediaBox x extent; x1 0 and x2 612 give 612.
		return pageEntry.attributes.mediaBox.x2 - pageEntry.attributes.mediaBox.x1;
	}
	/**
	 * @param aPageno page no, the first page is 1.
	 * @return returns an page height.
	 * @throws BadPageNumException
	 */
	public final int getPageHeight(int aPageno) throws BadPageNumException {

		if(document == null) {
			throw new NullPointerException();
		}
		if(aPageno <= 0 || aPageno > document.pages.list.size()) {
			throw new BadPageNumException();
		}
		PageEntry pageEntry = document.pages.getPage(aPageno);
		return pageEntry.attributes.mediaBox.y2 - pageEntry.attributes.mediaBox.y1;
	}
	/**
	 * @param aPageno page no, the first page is 1.
	 * @return returns an page rotation.
	 * @throws BadPageNumException
	 */
	public final int getPageRotation(int aPageno) throws BadPageNumException {
		if(document == null) {
			throw new NullPointerException();
		}
		if(aPageno <= 0 || aPageno > document.pages.list.size()) {
			throw new BadPageNumException();
		}
		return document.pages.getPage(aPageno).getRotation();
	}


	/**
	 * @return returns an pdf document is encrypted.
	 */
	public final boolean isEncrypted() {
		if(document == null) {
			throw new NullPointerException();
		}
    	ObjectResolver resolver = document.resolver;
    	// Either the secured flag or bit 0x0010 of flags marks the document as encrypted.
    	return (resolver.secured || (resolver.flags & 0x0010) != 0);
	}
	
	/**
	 * creates new pdf page reader.
	 * this class is read only pdf function.
	 * @param aPath pdf document path.
	 */
	public PdfPageReader(String aPath){
		// Library.load runs before Library.instance is read, so library holds the instance after
		// loading.
		Library.load(aPath);
		library = Library.instance;
		document = library.document;
		PdfRuntime.init();
	}
	
	/**
	 * @return  current pdf document.
	 */
	public final PDFDocument getDocument() {
		return document;
	}
	
	/**
	 * @return current library.
	 */
	public final Library getLibrary() {
		return library;
	}
	
	/**
	 * release pdf document resource.
	 */
	public void close() {
		if(document == null) {
			return;
		}
		document.close();
		// Clearing document makes a repeated close return early.
		document = null;
	}
}
