package com.tf.thinkdroid.pdf.pdf;

/**
 * document and object resolver used by the object writer
 */
final class WriterContext
{
	final PdfObjectWriter   owner;
	PDFDocument              document;
	ObjectResolver          resolver;

	WriterContext(PdfObjectWriter aOwner, PDFDocument aDocument) {
		owner = aOwner;
		document = aDocument;
		// Only the reference is stored, so a later change of document.resolver is not seen here.
		resolver = document.resolver;
	}
}
