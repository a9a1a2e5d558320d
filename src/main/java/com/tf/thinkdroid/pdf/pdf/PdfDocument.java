package com.tf.thinkdroid.pdf.pdf;

/**
 * A document whose pages' text can be read: the type that search and read-aloud use. The viewer's document
 * (com.tf.thinkdroid.pdf.cpdf.CpdfDocument) is one.
 */
public class PdfDocument extends PdfInfoReader {

	/**
	 * opens the document.
	 * @param aPath pdf document path.
	 */
	public PdfDocument(String aPath) {
		super(aPath);
	}

	/**
	 * The text of a page in the order of its content streams, one line of text a line: each line ends with
	 * the line break. Fonts with a /ToUnicode CMap give its characters, other fonts one char a byte.
	 * @param aPageno page no, the first page is 1.
	 * @param lineBreak what ends each line; null (as the callers give) is "\n".
	 * @return the text, empty when the page shows none.
	 * @throws BadPageNumException
	 */
	public final String getPageText(int aPageno, String lineBreak) throws BadPageNumException {
		if (document == null) {
			throw new NullPointerException();
		}
		if (aPageno <= 0 || aPageno > document.pages.list.size()) {
			throw new BadPageNumException();
		}
		return new PageText(lineBreak != null ? lineBreak : "\n").read(document.pages.getPage(aPageno));
	}
}
