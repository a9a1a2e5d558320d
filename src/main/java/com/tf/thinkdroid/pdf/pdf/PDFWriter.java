package com.tf.thinkdroid.pdf.pdf;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** Writes a PDF file: the objects that a subclass writes, then the xref table and the trailer. */
public abstract class PDFWriter {
	private final String url;
	private PDFDocument document;
	protected CountingOutput out;
	/** the objects written, with their new numbers in order from 1 */
	protected final ArrayList<XrefEntry> xrefEntries = new ArrayList<XrefEntry>();
	/** the cross-reference stream of the document, when it has one */
	protected IndirectRef trailerRef;

	protected PDFWriter(String url) {
		this.url = url;
	}

	protected void setDocument(PDFDocument aDocument) {
		document = aDocument;
	}

	/** opens the file */
	protected void prepare() throws FileNotFoundException {
		out = new CountingOutput(url);
	}

	protected abstract void writeObjects();

	protected IndirectRef getRootRef(ObjectResolver r) {
		return ref(r, "/Root");
	}

	protected IndirectRef getInfoRef(ObjectResolver r) {
		return ref(r, "/Info");
	}

	protected IndirectRef getEncryptRef(ObjectResolver r) {
		return ref(r, "/Encrypt");
	}

	private static IndirectRef ref(ObjectResolver r, String key) {
		Object o = r.trailer.getRaw(key);
		return o instanceof IndirectRef ? (IndirectRef) o : null;
	}

	protected final void flush(boolean close) {
		if (close) {
			out.close();
		} else {
			out.flush();
		}
	}

	public final void write() throws IOException {
		try {
			// a subclass gives the document that it writes
			setDocument(document);
			prepare();
			out.write("%PDF-1.7\n%\u00e2\u00e3\u00cf\u00d3\n");
			writeObjects();
			int start = out.getOffset();
			int size = xrefEntries.size() + 1;
			out.write("xref\n0 " + size + "\n0000000000 65535 f \n");
			for (XrefEntry e : xrefEntries) {
				out.write(String.format(java.util.Locale.ROOT, "%010d %05d n \n", e.offset, e.generation));
			}
			IndirectRef info = getInfoRef(document.resolver), encrypt = getEncryptRef(document.resolver);
			out.write("trailer\n<< /Size " + size + " /Root " + getRootRef(document.resolver)
				+ (info != null ? " /Info " + info : "") + (encrypt != null ? " /Encrypt " + encrypt : "")
				+ " >>\nstartxref\n" + start + "\n%%EOF\n");
		} finally {
			if (out != null) {
				flush(true);
			}
		}
		if (out.checkError()) {
			throw new IOException("cannot write " + url);
		}
	}

	/** writes strings one byte a char and counts the bytes written */
	protected static final class CountingOutput extends PrintStream {
		private int offset;

		CountingOutput(String url) throws FileNotFoundException {
			super(new BufferedOutputStream(new FileOutputStream(url)));
		}

		public final void write(String s) {
			byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
			write(b, 0, b.length);
			offset += b.length;
		}

		public final int getOffset() {
			return offset;
		}
	}
}
