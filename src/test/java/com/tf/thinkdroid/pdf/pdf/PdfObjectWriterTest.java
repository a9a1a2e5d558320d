/*
 * Rewrites documents with PdfObjectWriter into temporary files and reads the results back with
 * PdfInfoReader. rewrite opens the source with no password, sets the transformer (possibly null)
 * before write, and requires that the output's trailer parse as a dictionary.
 */
package com.tf.thinkdroid.pdf.pdf;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PdfObjectWriterTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private PdfInfoReader rewrite(String path, ObjectTransformer t) throws Exception {
		String out = tmp.newFile().getPath();
		PdfObjectWriter w = new PdfObjectWriter(new PDFDocument(path, null), out);
		w.setTransformer(t);
		w.write();
		PdfInfoReader reader = new PdfInfoReader(out);
		assertTrue(reader.getDocument().resolver.getTrailer() instanceof PDFDict);
		return reader;
	}

	@Test
	public void rewritesDocumentsWithRenumberedObjects() throws Exception {
		// 11 characters times 900 is 9900, matching /Length 9900 because ISO-8859-1 writes é as
		// one byte.
		String data = "0123456789\u00e9".repeat(900);
		// Object 3 is the null object. The source trailer's /Size is 7, and the rewritten one is
		// 6, so the null object is left out and the rest are numbered again.
		File f = TestPdfs.write(tmp.newFile(), "/Root 1 0 R /Info 4 0 R", "<< /Type /Catalog /Pages 2 0 R >>",
			"<< /Type /Pages /Kids [5 0 R] /Count 1 >>", "null", "<< /Title (Hi) >>",
			"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 300] /Contents 6 0 R /P [/Indexed /G 1 (\\(\\)\\\\\\r)] >>",
			"<< /Length 9900 >>\nstream\n" + data + "\nendstream");
		Locale locale = Locale.getDefault();
		// Under a Persian default locale, locale-aware number formatting produces non-ASCII
		// digits. Rewriting here checks that offsets and numbers are still written readably.
		Locale.setDefault(new Locale("fa"));
		PdfInfoReader reader = rewrite(f.getPath(), null);
		Locale.setDefault(locale);
		PDFArray palette = (PDFArray) reader.getDocument().pages.getPage(1).dict.get("/P");
		// The palette string holds '(', ')', a backslash and a carriage return, which must come
		// through escaping and re-parsing unchanged.
		assertEquals("()\\\r", ((PDFString) palette.getResolved(3)).value);
		assertEquals(6, reader.getDocument().resolver.getSize());
		assertEquals(200, reader.getPageWidth(1));
		assertEquals(300, reader.getPageHeight(1));
		assertEquals("Hi", reader.getInfoString("Title"));
		PDFStream s = (PDFStream) reader.getDocument().pages.getPage(1).dict.get("/Contents");
		assertArrayEquals(data.getBytes("ISO-8859-1"), s.raw);

		// Objects read from a cross-reference stream and object streams keep their page sizes,
		// rotation and title when rewritten.
		reader = rewrite("src/test/resources/pdf/xrefstream.pdf", null);
		assertEquals(2, reader.getPageCount());
		assertEquals(595, reader.getPageWidth(1));
		assertEquals(300, reader.getPageWidth(2));
		assertEquals(270, reader.getPageRotation(2));
		assertEquals("Streams", reader.getInfoString("Title"));

		// The document opens without a password, but the writer still refuses it because it is
		// encrypted.
		PDFDocument enc = new PDFDocument("src/test/resources/pdf/empty40.pdf", null);
		assertThrows(EncryptedException.class, () -> new PdfObjectWriter(enc, tmp.newFile().getPath()).write());
	}

	@Test
	public void transformerChangesPageDictionary() throws Exception {
		File f = TestPdfs.pages(tmp.newFile(), "", "");
		PdfInfoReader reader = rewrite(f.getPath(), new ObjectTransformer() {
			public PDFStream transformStream(int objno, int generation, PDFStream s) {
				return s;
			}

			public PDFDict transformDict(PDFDict d) {
				// Page types come back as strings that keep their leading slash, and both pages
				// end up rotated, which shows this comparison matches.
				if ("/Page".equals(d.get("/Type"))) {
					d.put("/Rotate", 90);
				}
				return d;
			}

			public PDFArray transformValue(PDFArray a) {
				return a;
			}

			public void processStreamData(PDFStream s) {
			}
		});
		assertEquals(2, reader.getPageCount());
		assertEquals(90, reader.getPageRotation(1));
		assertEquals(90, reader.getPageRotation(2));
	}
}
