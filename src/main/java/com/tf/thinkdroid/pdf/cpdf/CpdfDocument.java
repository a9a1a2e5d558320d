package com.tf.thinkdroid.pdf.cpdf;

import com.tf.thinkdroid.pdf.app.RenderState;
import com.tf.thinkdroid.pdf.pdf.EncryptedException;
import com.tf.thinkdroid.pdf.pdf.ObjectTransformer;
import com.tf.thinkdroid.pdf.pdf.PDFArray;
import com.tf.thinkdroid.pdf.pdf.PDFDict;
import com.tf.thinkdroid.pdf.pdf.PDFDocument;
import com.tf.thinkdroid.pdf.pdf.PDFStream;
import com.tf.thinkdroid.pdf.pdf.PdfDocument;
import com.tf.thinkdroid.pdf.pdf.PdfObjectWriter;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/** The viewer's document: opened with progress, its annotations, renamed, saved. */
public class CpdfDocument extends PdfDocument {
	/** the password to open with, set by the viewer before a reload */
	public String password;
	/** the file that is open */
	public String path;
	/** where the user knows the document (a content URI's real path), when given */
	public String newPath;
	/** the annotations of all pages */
	public final Vector<CpdfAnnotation> annotations = new Vector<CpdfAnnotation>();

	public CpdfDocument() {
		super(null);
	}

	/** opens aPath with {@link #password}, reads the pages' annotations and reports to observer */
	public void open(String aPath, String aNewPath, CpdfObserver observer) {
		close();
		try {
			document = new PDFDocument(aPath, password);
		} catch (EncryptedException e) {
			observer.pdfUpdate(CpdfObserver.ENCRYPTED, 0);
			throw e;
		}
		if (document.resolver.encrypted) {
			observer.pdfUpdate(CpdfObserver.ENCRYPTED, 0);
		}
		path = aPath;
		newPath = aNewPath;
		annotations.clear();
		for (int i = 1; i <= getPageCount(); i++) {
			Object annots = document.pages.getPage(i).dict.get("/Annots");
			for (int k = 0; annots instanceof PDFArray && k < ((PDFArray) annots).size(); k++) {
				Object d = ((PDFArray) annots).getResolved(k);
				if (d instanceof PDFDict) {
					annotations.add(CpdfAnnotation.read(i, (PDFDict) d));
				}
			}
		}
		observer.pdfUpdate(CpdfObserver.LOADED, getPageCount());
	}

	/** renames the file within its folder and updates the state's path and file name */
	public void rename(RenderState state, String newName) {
		File from = new File(path);
		File to = new File(from.getParentFile(), newName);
		if (from.renameTo(to)) {
			path = to.getPath();
			state.docPath = path;
			state.fileName = newName;
		}
	}

	/** writes the document with its current annotations to target; over the open file through a temporary file */
	public void save(String target) throws IOException {
		File out = new File(target);
		boolean self = out.getCanonicalFile().equals(new File(path).getCanonicalFile());
		File file = self ? File.createTempFile("save", ".pdf", out.getParentFile()) : out;
		PdfObjectWriter writer = new PdfObjectWriter(document, file.getPath());
		writer.setTransformer(new ObjectTransformer() {
			public PDFStream transformStream(int objno, int generation, PDFStream s) {
				return s;
			}

			/** a page gets an /Annots array of its current annotations */
			public PDFDict transformDict(PDFDict d) {
				int page = 0;
				for (int i = 0; i < document.pages.list.size(); i++) {
					if (document.pages.list.get(i).dict == d) {
						page = i + 1;
					}
				}
				if (page == 0) {
					return d;
				}
				PDFDict result = new PDFDict(null);
				result.map.putAll(d.map);
				PDFArray annots = new PDFArray(null);
				for (CpdfAnnotation a : annotations) {
					if (a.page == page) {
						annots.add(a.toDict(new PDFDict(null)));
					}
				}
				result.put("/Annots", annots);
				return result;
			}

			public PDFArray transformValue(PDFArray a) {
				return a;
			}

			public void processStreamData(PDFStream s) {
			}
		});
		try {
			writer.write();
			if (self && !file.renameTo(out)) {
				throw new IOException("cannot replace " + target);
			}
		} finally {
			if (self) {
				file.delete();
			}
		}
	}
}
