/*
 * Opens the encrypted fixture files with and without passwords and checks the decrypted title, the
 * page box and the resolver's state. It also checks the static PdfFlags.wrongPassword flag.
 */
package com.tf.thinkdroid.pdf.pdf;

import static org.junit.Assert.*;

import org.junit.Test;

/** files made with qpdf --encrypt user owner 128 (RC4; AES with --use-aes=y) and "" owner 40 */
public class EncryptionTest {
	private static final String DIR = "src/test/resources/pdf/";

	private static String title(PDFDocument doc) {
		return ((PDFString) ((PDFDict) doc.getInfo()).get("/Title")).value;
	}

	@Test
	public void opensWithTheUserPassword() {
		// Both ciphers decrypt to the same title and page width.
		for (String name : new String[] { "rc4.pdf", "aes.pdf" }) {
			PDFDocument doc = new PDFDocument(DIR + name, "user");
			assertEquals("Streams", title(doc));
			assertEquals(595, doc.pages.getPage(1).attributes.mediaBox.x2);
			assertTrue(doc.resolver.encrypted && doc.resolver.secured);
			assertEquals(-4, doc.resolver.flags);
		}
	}

	@Test
	public void refusesNoOrAWrongPassword() {
		// The flag is static and shared, so it is cleared before and after the checks. Opening
		// with no password leaves it false, while a wrong password sets it.
		PdfFlags.wrongPassword = false;
		assertThrows(EncryptedException.class, () -> new PdfPageReader(DIR + "aes.pdf"));
		assertFalse(PdfFlags.wrongPassword);
		assertThrows(EncryptedException.class, () -> new PDFDocument(DIR + "rc4.pdf", "owner?"));
		assertTrue(PdfFlags.wrongPassword);
		PdfFlags.wrongPassword = false;
	}

	@Test
	public void opensAnEmptyUserPasswordWithoutAsking() {
		// A document with an empty user password opens without any password, yet still reports
		// that it is encrypted.
		PdfInfoReader reader = new PdfInfoReader(DIR + "empty40.pdf");
		assertEquals("Streams", reader.getInfoString("Title"));
		assertTrue(reader.isEncrypted());
	}
}
