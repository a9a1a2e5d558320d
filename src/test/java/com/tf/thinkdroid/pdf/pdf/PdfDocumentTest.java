package com.tf.thinkdroid.pdf.pdf;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.DeflaterOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The expected texts are what pdftotext -raw shows for the same files. */
public class PdfDocumentTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static String stream(String entries, String content) {
		return "<< /Length " + content.length() + " " + entries + " >>\nstream\n" + content + "\nendstream";
	}

	static String deflated(String content) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(out)) {
			d.write(content.getBytes(StandardCharsets.ISO_8859_1));
		}
		return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
	}

	@Test
	public void readsTheTextOfEachPageLineByLine() throws Exception {
		File f = TestPdfs.write(tmp.newFile(), "/Root 1 0 R", "<< /Pages 2 0 R >>",
			"<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 /MediaBox [0 0 612 792] /Resources << /Font << /F1"
				+ " << /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >> >> >> >>",
			"<< /Type /Page /Parent 2 0 R /Contents 5 0 R >>", "<< /Type /Page /Parent 2 0 R /Contents 6 0 R >>",
			stream("", "BT /F1 12 Tf 72 720 Td (First line) Tj 0 -14 Td (second) Tj 14 TL T* (third) Tj (fourth) '\n"
				+ "1 0 0 1 72 650 Tm (Fifth) Tj 1 0 0 1 99 650 Tm (line) Tj ET BT 72 600 Td (Sixth) Tj ET\n"
				+ "q BI /W 4 /H 1 /BPC 8 /CS /G ID \u0000(\u00ff)Tj EI Q"),
			stream("", "BT /F1 12 Tf 72 720 Td (Page two) Tj 0 -20 TD (caf\\351 \\223q\\224) Tj\n"
				+ "T* [(W)120(ord)-250(gap) -30 (s)] TJ 0 -20 Td (a) Tj 30 0 Td (b) Tj 0 0 (spaced) \" ET"));
		PdfDocument doc = new PdfDocument(f.getPath());
		assertEquals(2, doc.getPageCount());
		assertEquals("First line\nsecond\nthird\nfourth\nFifth line\nSixth\n", doc.getPageText(1, null));
		assertEquals("Page two\ncaf\u00e9 \u201cq\u201d\nWord gaps\na b\nspaced\n", doc.getPageText(2, null));
		assertThrows(BadPageNumException.class, () -> doc.getPageText(3, null));
	}

	@Test
	public void mapsCodesThroughToUnicodeInCompressedContent() throws Exception {
		String cmap = "begincmap 1 begincodespacerange <00> <FF> endcodespacerange\n"
			+ "2 beginbfchar <01> <0048> <02> <00690021> endbfchar\n"
			+ "2 beginbfrange <10> <12> <03B1> <20> <21> [<0041> <00DF>] endbfrange endcmap";
		File f = TestPdfs.write(tmp.newFile(), "/Root 1 0 R", "<< /Pages 2 0 R >>",
			"<< /Type /Pages /Kids [3 0 R] /Count 1 /MediaBox [0 0 612 792] >>",
			"<< /Type /Page /Parent 2 0 R /Resources << /Font << /F1 6 0 R /F2 8 0 R >> >> /Contents [4 0 R 5 0 R] >>",
			stream("/Filter /FlateDecode", deflated("BT /F1 12 Tf 72 720 Td <0102> Tj 0 -14 Td <101112> Tj")),
			stream("/Filter [/ASCII85Decode /FlateDecode]", // "4 0 Td <2021> Tj ET BT /F2 12 Tf <00050010> Tj ET\n"
				"GhOrN0Mi$H;6Vc10J^\"6#g#t`%8h'O;:'MC;D9q*#Y@t!0eb:82)$^@JBDm5!#EN\\mJ~>"),
			"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /ToUnicode 7 0 R >>", stream("", cmap),
			"<< /Type /Font /Subtype /Type0 /BaseFont /Helvetica /Encoding /Identity-H /ToUnicode 9 0 R >>",
			stream("", "begincmap 1 beginbfchar <0005> <0057> endbfchar 1 beginbfrange <0010> <0014> <0061>"
				+ " endbfrange endcmap"));
		assertEquals("Hi!\n\u03b1\u03b2\u03b3 A\u00df\nWa\n", new PdfDocument(f.getPath()).getPageText(1, null));
	}
}
