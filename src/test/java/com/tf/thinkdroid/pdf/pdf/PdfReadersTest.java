/*
 * Checks the page and info readers against generated and fixture files. It covers inherited and
 * overridden page boxes, rotation normalisation, cross-reference streams, info string and date
 * decoding, array serialisation with renumbered references, and the exception each kind of
 * unreadable file raises.
 */
package com.tf.thinkdroid.pdf.pdf;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.GregorianCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PdfReadersTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsPagesWithInheritedMediaBoxAndRotation() throws Exception {
		// Page 1 inherits 612 by 792. Page 2's box gives 310.7 - 10 = 300.7, read as 300, and 420
		// - 20 = 400. Its rotation of 450 is reduced to 90.
		File f = TestPdfs.pages(tmp.newFile(), "", "/MediaBox [10 20 310.7 420] /Rotate 450");
		PdfPageReader reader = new PdfPageReader(f.getPath());
		assertEquals(2, reader.getPageCount());
		assertEquals(612, reader.getPageWidth(1));
		assertEquals(792, reader.getPageHeight(1));
		assertEquals(300, reader.getPageWidth(2));
		assertEquals(400, reader.getPageHeight(2));
		assertEquals(0, reader.getPageRotation(1));
		assertEquals(90, reader.getPageRotation(2));
		assertFalse(reader.isEncrypted());
		// Pages are numbered from 1, so 0 and one past the count both throw.
		for (int bad : new int[] { 0, 3 }) {
			assertThrows(BadPageNumException.class, () -> reader.getPageWidth(bad));
		}
		reader.close();
	}

	@Test
	public void readsCrossReferenceStreamWithObjectStreams() throws Exception {
		PdfInfoReader reader = new PdfInfoReader("src/test/resources/pdf/xrefstream.pdf");
		assertEquals(2, reader.getPageCount());
		assertEquals(595, reader.getPageWidth(1));
		assertEquals(842, reader.getPageHeight(1));
		assertEquals(90, reader.getPageRotation(1));
		assertEquals(270, reader.getPageRotation(2));
		assertEquals("Streams", reader.getInfoString("Title"));
	}

	@Test
	public void readsInfoStringsAndDates() throws Exception {
		// The FEFF prefix marks UTF-16BE: 0048, 0069 and 20AC decode to H, i and €, and the space
		// inside the hex string is ignored. In the Author string, octal 200 becomes a bullet and
		// the escaped parentheses become plain ones.
		File f = TestPdfs.write(tmp.newFile(), "/Root 1 0 R /Info 3 0 R", "<< /Pages 2 0 R >>",
			"<< /Type /Pages /Kids [] /Count 0 >>",
			"<< /Title <FEFF00480069 20AC> /Author (\\200 A\\(1\\)) /CreationDate (D:20230405061708+02'00')"
				+ " /ModDate (D:2021) /Subject (D:20X1) >>");
		PdfInfoReader reader = new PdfInfoReader(f.getPath());
		assertEquals("Hi\u20ac", reader.getInfoString("Title"));
		assertEquals("\u2022 A(1)", reader.getInfoString("Author"));
		// A key that is absent gives null rather than an empty string.
		assertNull(reader.getInfoString("Keywords"));
		assertEquals(new GregorianCalendar(2023, 3, 5, 6, 17, 8), reader.getInfoDate("CreationDate"));
		// A date with only a year fills in the first day of that year, and a date with a non-digit
		// in the year gives null.
		assertEquals(new GregorianCalendar(2021, 0, 1), reader.getInfoDate("ModDate"));
		assertNull(reader.getInfoDate("Subject"));
	}

	@Test
	public void writesArraysWithRenumberedReferences() throws Exception {
		File f = TestPdfs.write(tmp.newFile(), "/Root 1 0 R", "<< /Pages 2 0 R /A 3 0 R >>",
			"<< /Type /Pages /Kids [] /Count 0 >>",
			"[/Name 1 -2.5 (a\\)b) <0aff> [true null] << /K 2 0 R >> 2 0 R /A#28B /A#20B]");
		PDFDocument doc = new PDFDocument(f.getPath(), null);
		PDFArray a = (PDFArray) doc.resolver.resolve(new IndirectRef(3, 0));
		// The array is indexed by old object number: reference 2 becomes 7, and 1 and 3 keep their
		// numbers.
		Integer[] enc = { null, 1, 7, 3 };
		// When writing, a name that holds a delimiter or a space has every byte written as #xx.
		// Dictionaries end with a newline before >>.
		assertEquals("[/Name 1 -2.5 (a\\)b)<0aff> [true null]<</K 7 0 R\n>> 7 0 R/#41#28#42/#41#20#42]",
			a.toPdfString(enc));
		// toString shows decoded names and the original reference numbers.
		assertEquals("[/Name 1 -2.5 (a\\)b)<0aff> [true null]<</K 2 0 R >> 2 0 R/A(B/A B]", a.toString());
	}

	@Test
	public void refusesMissingAndDamagedFiles() throws Exception {
		// Each stage of failure has its own exception: no file, no PDF header, a header with no
		// xref, and a catalog without /Pages.
		assertThrows(OpenFileException.class, () -> new PdfPageReader(new File(tmp.getRoot(), "none.pdf").getPath()));
		File text = tmp.newFile();
		Files.write(text.toPath(), "not a pdf".getBytes());
		assertThrows(BadPageNumException.class, () -> new PdfPageReader(text.getPath()));
		Files.write(text.toPath(), "%PDF-1.4 no xref".getBytes());
		assertThrows(DamagedException.class, () -> new PdfPageReader(text.getPath()));
		File noPages = TestPdfs.write(tmp.newFile(), "/Root 1 0 R", "<< /Type /Catalog >>");
		assertThrows(BadCatalogException.class, () -> new PdfPageReader(noPages.getPath()));
	}
}
