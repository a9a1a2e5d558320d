/*
 * Builds minimal PDF files from text. write numbers the given object bodies from 1, records each
 * body's offset in a classic xref table, and ends with a trailer whose /Size is the object count
 * plus the free entry 0. text and pages put a catalog (object 1) and a page tree (object 2) around
 * their page objects and pass everything to write.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Writes small PDF files for the tests: object i+1 is objects[i], with a classic xref table. */
public final class TestPdfs {
	public static File write(File file, String trailer, String... objects) throws IOException {
		StringBuilder sb = new StringBuilder("%PDF-1.4\n");
		// Entry 0 is the free-list head with generation 65535. Every entry is exactly 20 bytes: a
		// 10-digit offset, a 5-digit generation, the type and the line ending.
		StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
		for (int i = 0; i < objects.length; i++) {
			// Offsets are counted in chars. They equal byte offsets because ISO-8859-1 writes each
			// char as one byte.
			xref.append(String.format("%010d 00000 n \n", sb.length()));
			sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		// startxref must point at the "xref" keyword, which begins right after the last object.
		int start = sb.length();
		sb.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(' ').append(trailer)
			.append(" >>\nstartxref\n").append(start).append("\n%%EOF\n");
		Files.write(file.toPath(), sb.toString().getBytes(StandardCharsets.ISO_8859_1));
		return file;
	}

	/** a document with a page for each text, drawn in Helvetica one line a "\n" */
	public static File text(File file, String... texts) throws IOException {
		String[] objects = new String[texts.length * 2 + 2];
		StringBuilder kids = new StringBuilder();
		objects[0] = "<< /Type /Catalog /Pages 2 0 R >>";
		for (int i = 0; i < texts.length; i++) {
			// Each newline becomes ") Tj T* (", so "a\nb" draws (a) and then (b) one 14-point
			// leading lower.
			String content = "BT /F1 12 Tf 14 TL 72 720 Td (" + texts[i].replace("\n", ") Tj T* (") + ") Tj ET";
			// Page i is object 2i+3 and its content stream is 2i+4. Three texts fill objects 3..8,
			// which is why the array holds 2n+2 entries.
			kids.append(2 * i + 3).append(" 0 R ");
			objects[2 * i + 2] = "<< /Type /Page /Parent 2 0 R /Contents " + (2 * i + 4) + " 0 R >>";
			objects[2 * i + 3] = "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream";
		}
		objects[1] = "<< /Type /Pages /Kids [" + kids + "] /Count " + texts.length + " /MediaBox [0 0 612 792]"
			+ " /Resources << /Font << /F1 << /Type /Font /Subtype /Type1 /BaseFont /Helvetica >> >> >> >>";
		return write(file, "/Root 1 0 R", objects);
	}

	/** a document whose pages are the given page dictionaries' extra entries */
	public static File pages(File file, String... pages) throws IOException {
		String[] objects = new String[pages.length + 2];
		StringBuilder kids = new StringBuilder();
		objects[0] = "<< /Type /Catalog /Pages 2 0 R >>";
		for (int i = 0; i < pages.length; i++) {
			// Page i is object i+3. Its extra entries go inside its dictionary, and it inherits
			// the 612 by 792 box from the page tree unless it overrides it.
			kids.append(i + 3).append(" 0 R ");
			objects[i + 2] = "<< /Type /Page /Parent 2 0 R " + pages[i] + " >>";
		}
		objects[1] = "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.length + " /MediaBox [0 0 612 792] >>";
		return write(file, "/Root 1 0 R", objects);
	}
}
