package com.tf.thinkdroid.pdf.pdf;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The expected texts are what pdftotext -raw (poppler-utils, text in content stream order) shows for the same
 * files; plain pdftotext shows the same lines, with blank lines between its blocks.
 */
public class PdfDocumentTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static final String HELVETICA = "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>";

	/** a stream object whose dictionary holds entries besides /Length; content one byte a char */
	static String stream(String entries, String content) {
		return "<< /Length " + content.length() + " " + entries + " >>\nstream\n" + content + "\nendstream";
	}

	static String deflated(String content) {
		Deflater deflater = new Deflater();
		deflater.setInput(content.getBytes(StandardCharsets.ISO_8859_1));
		deflater.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		while (!deflater.finished()) {
			out.write(buf, 0, deflater.deflate(buf));
		}
		return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
	}

	/**
	 * two pages in Helvetica: lines by Td, TD, TL and T*, ', ", Tm, text objects on one baseline, a text object
	 * back at the left of the line
	 */
	static File twoPages(File f) throws IOException {
		return TestPdfs.write(f, "/Root 1 0 R",
			"<< /Type /Catalog /Pages 2 0 R >>",
			"<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 /MediaBox [0 0 612 792]"
				+ " /Resources << /Font << /F1 7 0 R >> >> >>",
			"<< /Type /Page /Parent 2 0 R /Contents 5 0 R >>",
			"<< /Type /Page /Parent 2 0 R /Contents 6 0 R >>",
			stream("", "BT /F1 12 Tf 72 720 Td (First page, first line) Tj 0 -14 Td (second line) Tj\n"
				+ "14 TL T* (third line) Tj (fourth line) '\n"
				+ "1 0 0 1 72 650 Tm (Fifth) Tj 1 0 0 1 99 650 Tm (line) Tj ET\n"
				+ "BT /F1 12 Tf 72 600 Td (Sixth line:) Tj ET\n"
				+ "BT /F1 12 Tf 128 600 Td (same line) Tj ET\n"
				+ "BT /F1 12 Tf 400 580 Td ([Function]) Tj ET BT /F1 12 Tf 72 580 Td (int f \\(void\\)) Tj ET"),
			stream("", "q 1 0 0 1 72 720 cm BT /F1 12 Tf (Page two) Tj 0 -20 TD (caf\\351 \\223quoted\\224) Tj\n"
				+ "T* [(W)120(ord)-250(gap) -30 (s)] TJ 0 -20 Td [(x)] TJ 0 0 (spaced) \" ET Q"),
			HELVETICA);
	}

	/** a simple font whose /ToUnicode maps its codes to other characters, in a compressed content stream */
	static File toUnicode(File f) throws IOException {
		String cmap = "/CIDInit /ProcSet findresource begin 12 dict begin begincmap\n"
			+ "/CIDSystemInfo << /Registry (Adobe) /Ordering (UCS) /Supplement 0 >> def\n"
			+ "/CMapName /Test-UCS def /CMapType 2 def\n"
			+ "1 begincodespacerange <00> <FF> endcodespacerange\n"
			+ "3 beginbfchar <01> <0048> <02> <00690021> <03> <FB01> endbfchar\n"
			+ "2 beginbfrange <10> <12> <03B1> <20> <21> [<0041> <00DF>] endbfrange\n"
			+ "endcmap CMapName currentdict /CMap defineresource pop end end";
		return TestPdfs.write(f, "/Root 1 0 R",
			"<< /Type /Catalog /Pages 2 0 R >>",
			"<< /Type /Pages /Kids [3 0 R] /Count 1 /MediaBox [0 0 612 792] >>",
			"<< /Type /Page /Parent 2 0 R /Resources << /Font << /F1 6 0 R /F2 8 0 R >> >> /Contents [4 0 R 5 0 R] >>",
			stream("/Filter /FlateDecode", deflated("BT /F1 12 Tf 72 720 Td <0102> Tj 0 -14 Td <101112> Tj")),
			stream("/Filter [/FlateDecode]", deflated("4 0 Td <2021> Tj 0 -14 Td <0341> Tj ET\n"
				+ "BT /F2 12 Tf 72 600 Td <0005001000110012> Tj 0 -14 Td <0100 0101 0014> Tj ET")),
			"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /ToUnicode 7 0 R >>",
			stream("", cmap),
			"<< /Type /Font /Subtype /Type0 /BaseFont /Test /Encoding /Identity-H /DescendantFonts [9 0 R]"
				+ " /ToUnicode 10 0 R >>",
			"<< /Type /Font /Subtype /CIDFontType2 /BaseFont /Test /DW 500 /CIDToGIDMap /Identity"
				+ " /CIDSystemInfo << /Registry (Adobe) /Ordering (Identity) /Supplement 0 >>"
				+ " /FontDescriptor << /Type /FontDescriptor /FontName /Test /Flags 4 /FontBBox [0 0 1000 1000]"
				+ " /ItalicAngle 0 /Ascent 800 /Descent -200 /CapHeight 700 /StemV 80 >> >>",
			stream("", "/CIDInit /ProcSet findresource begin 12 dict begin begincmap\n"
				+ "1 begincodespacerange <0000> <FFFF> endcodespacerange\n"
				+ "1 beginbfchar <0005> <0057> endbfchar\n"
				+ "2 beginbfrange <0010> <0014> <0061> <0100> <0101> [<D83DDE00> <0066006C>] endbfrange\n"
				+ "endcmap end end"));
	}

	/** an inline image whose data looks like content, and text in a form XObject */
	static File imageAndForm(File f) throws IOException {
		return TestPdfs.write(f, "/Root 1 0 R",
			"<< /Type /Catalog /Pages 2 0 R >>",
			"<< /Type /Pages /Kids [3 0 R] /Count 1 /MediaBox [0 0 612 792] >>",
			"<< /Type /Page /Parent 2 0 R /Resources << /Font << /F1 5 0 R >> /XObject << /X1 6 0 R >> >>"
				+ " /Contents 4 0 R >>",
			stream("", "BT /F1 12 Tf 72 720 Td (Before) Tj ET\n"
				+ "q 8 0 0 2 72 700 cm BI /W 4 /H 1 /BPC 8 /CS /G ID \u0000(\u00ff)Tj\u0001 EI Q\n"
				+ "BT /F1 12 Tf 72 680 Td (After) Tj ET q 1 0 0 1 0 -100 cm /X1 Do Q\n"
				+ "BT /F1 12 Tf 72 500 Td (Last) Tj ET"),
			HELVETICA,
			stream("/Type /XObject /Subtype /Form /BBox [0 0 612 792] /Matrix [1 0 0 1 0 -20]",
				"BT /F1 12 Tf 72 660 Td (In a form) Tj 0 -14 Td (two lines) Tj ET"));
	}

	@Test
	public void readsTheTextOfEachPageLineByLine() throws Exception {
		PdfDocument doc = new PdfDocument(twoPages(tmp.newFile()).getPath());
		assertEquals(2, doc.getPageCount());
		assertEquals("First page, first line\nsecond line\nthird line\nfourth line\nFifth line\nSixth line: same line\n"
			+ "[Function]\nint f (void)\n", doc.getPageText(1, null));
		assertEquals("Page two\ncaf\u00e9 \u201cquoted\u201d\nWord gaps\nx\nspaced\n", doc.getPageText(2, null));
		assertEquals("Page two\r\ncaf\u00e9 \u201cquoted\u201d\r\nWord gaps\r\nx\r\nspaced\r\n", doc.getPageText(2, "\r\n"));
		assertThrows(BadPageNumException.class, () -> doc.getPageText(0, null));
		assertThrows(BadPageNumException.class, () -> doc.getPageText(3, null));
		doc.close();
	}

	@Test
	public void mapsCodesThroughToUnicodeInCompressedContent() throws Exception {
		PdfDocument doc = new PdfDocument(toUnicode(tmp.newFile()).getPath());
		assertEquals("Hi!\n\u03b1\u03b2\u03b3 A\u00df\n\ufb01A\nWabc\n\ud83d\ude00fle\n", doc.getPageText(1, null));
		doc.close();
	}

	@Test
	public void skipsInlineImagesAndReadsForms() throws Exception {
		PdfDocument doc = new PdfDocument(imageAndForm(tmp.newFile()).getPath());
		assertEquals("Before\nAfter\nIn a form\ntwo lines\nLast\n", doc.getPageText(1, null));
		doc.close();
	}

	@Test
	public void readsTheTextOfAPageWithoutContent() throws Exception {
		PdfDocument doc = new PdfDocument(TestPdfs.pages(tmp.newFile(), "").getPath());
		assertEquals("", doc.getPageText(1, null));
		doc.close();
	}
}
