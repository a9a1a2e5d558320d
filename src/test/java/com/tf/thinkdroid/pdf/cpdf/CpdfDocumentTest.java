/*
 * Tests CpdfDocument without Android. open passes a path, a null password and an observer that
 * records each notification code in updates. The tests cover annotations added, changed and
 * removed through save and reopen, renaming, and the exceptions that open and save throw.
 */
package com.tf.thinkdroid.pdf.cpdf;

import static org.junit.Assert.*;

import com.tf.thinkdroid.pdf.app.RenderState;
import com.tf.thinkdroid.pdf.pdf.BadPageNumException;
import com.tf.thinkdroid.pdf.pdf.EncryptedException;
import com.tf.thinkdroid.pdf.pdf.OpenFileException;
import com.tf.thinkdroid.pdf.pdf.TestPdfs;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CpdfDocumentTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * JUnit makes a new instance for each test, so every test starts with an empty list.
	 */
	private final ArrayList<Integer> updates = new ArrayList<Integer>();
	private final CpdfObserver observer = (what, arg) -> updates.add(what);

	private CpdfDocument open(String path) {
		CpdfDocument doc = new CpdfDocument();
		doc.open(path, null, observer);
		return doc;
	}

	@Test
	public void savesAddedChangedAndRemovedAnnotations() throws Exception {
		// Page 2 already carries a link annotation, so reopening must keep annotations that were
		// never added through this API.
		File f = TestPdfs.pages(tmp.newFile(), "", "/Annots [<< /Subtype /Link /Rect [0 0 9 9] >>]");
		CpdfDocument doc = open(f.getPath());
		assertEquals(CpdfObserver.LOADED, (int) updates.get(0));
		// The first constructor argument is the page, as note.page shows after reopening.
		doc.annotations.add(new CpdfAnnotation(1, 12, new float[] { 10, 20, 110, 40 }, 0xffffff00, "Highlight", null, 1));
		doc.annotations.add(new CpdfAnnotation(2, 1, new float[] { 50, 60, 70, 80 }, 0xffff0000, "Note", "Caf\u00e9 \u2615", 1));
		String copy = new File(tmp.getRoot(), "copy.pdf").getPath();
		doc.save(copy);

		doc = open(copy);
		// After reopening, the page-1 highlight comes first, then the existing page-2 link, then
		// the added page-2 note.
		assertEquals(3, doc.annotations.size());
		CpdfAnnotation highlight = doc.annotations.get(0), link = doc.annotations.get(1), note = doc.annotations.get(2);
		assertEquals(-1, link.getType());
		assertEquals(12, highlight.getType());
		assertArrayEquals(new float[] { 10, 20, 110, 40 }, highlight.rect, 0);
		assertEquals(0xffffff00, highlight.color);
		assertEquals(2, note.page);
		assertEquals("Caf\u00e9 \u2615", note.contents);
		// Saves onto the same path the document was opened from.
		doc.annotations.remove(highlight);
		note.setLineWidth(0.5f);
		doc.save(copy);

		doc = open(copy);
		assertEquals(2, doc.annotations.size());
		// With the highlight removed, the note moves to index 1. Its new line width is stored and
		// its color is unchanged.
		assertEquals(0.5f, doc.annotations.get(1).lineWidth, 0);
		assertEquals(0xffff0000, doc.annotations.get(1).color);
	}

	@Test
	public void renamesTheFileAndTheState() throws Exception {
		File f = TestPdfs.pages(tmp.newFile("a.pdf"), "");
		CpdfDocument doc = open(f.getPath());
		RenderState state = new RenderState();
		// The file is renamed in its own directory, and the state's path and file name are updated
		// to match.
		doc.rename(state, "b.pdf");
		assertFalse(f.exists());
		assertEquals(new File(tmp.getRoot(), "b.pdf").getPath(), state.docPath);
		assertEquals("b.pdf", state.fileName);
		assertTrue(new File(state.docPath).exists());
	}

	@Test
	public void throwsWhatTheLoaderCatches() throws Exception {
		// The first two failures leave updates empty, since ENCRYPTED is read as the first code
		// afterwards. Only the encrypted open notifies the observer before it throws.
		assertThrows(OpenFileException.class, () -> open(new File(tmp.getRoot(), "none.pdf").getPath()));
		assertThrows(BadPageNumException.class, () -> open(tmp.newFile().getPath()));
		assertThrows(EncryptedException.class, () -> open("src/test/resources/pdf/aes.pdf"));
		assertEquals(CpdfObserver.ENCRYPTED, (int) updates.get(0));
		CpdfDocument doc = new CpdfDocument();
		// The password must be set before open to be used.
		doc.password = "user";
		doc.open("src/test/resources/pdf/aes.pdf", null, observer);
		assertEquals(2, doc.getPageCount());
		File dir = new File("src/test/resources/pdf");
		int files = dir.list().length;
		// Saving an encrypted document throws and leaves the fixture directory with the same
		// number of entries, so no partial file is left behind.
		assertThrows(EncryptedException.class, () -> doc.save(doc.path));
		assertEquals(files, dir.list().length);
	}
}
