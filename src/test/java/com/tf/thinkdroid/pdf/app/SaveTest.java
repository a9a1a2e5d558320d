/*
 * Exercises saving, discarding, save-as, renaming and sharing through the options menu of
 * UnifiedRenderScreen. annotated gives the loaded document an unsaved highlight. menu clicks an
 * item and returns the newest dialog, and click presses a dialog button. Each helper idles the
 * main looper so that posted handlers run before the test asserts.
 */
package com.tf.thinkdroid.pdf.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.SpannableString;

import com.tf.thinkdroid.pdf.cpdf.CpdfDocument;
import com.tf.thinkdroid.pdf.pdf.TestPdfs;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static UnifiedRenderScreen annotated(UnifiedRenderScreen screen) {
		// The highlight covers this selection. Type 12 is what getType reports for it once it has
		// been saved and reopened, and 0xffffff00 is opaque yellow in ARGB.
		screen.renderView.selection = new RectF(10, 10, 50, 50);
		screen.renderView.addAnnotation(12, "Highlight", null, 0xffffff00);
		return screen;
	}

	static AlertDialog menu(UnifiedRenderScreen screen, int item) {
		// Menu items are clicked by id, and these ids are the string resource ids of their titles.
		shadowOf(screen).clickMenuItem(item);
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void savesInPlaceOrNotAtAll() throws Exception {
		File file = TestPdfs.pages(tmp.newFile("a.pdf"), "");
		// Saving a local file writes it in place without asking, so reopening it straight away
		// finds the new annotation.
		menu(annotated(RenderScreenTest.start(file)), R.string.save);
		CpdfDocument saved = new CpdfDocument();
		// Opens with a null password and an observer that ignores every notification.
		saved.open(file.getPath(), null, (w, a) -> {});
		assertEquals(12, saved.annotations.get(0).getType());

		byte[] before = Files.readAllBytes(file.toPath());
		UnifiedRenderScreen screen = annotated(RenderScreenTest.start(file));
		// Back with an unsaved change asks first, and the negative button discards it, finishes
		// the screen and leaves the bytes untouched.
		screen.onBackPressed();
		click((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(screen.isFinishing());
		assertArrayEquals(before, Files.readAllBytes(file.toPath()));

		screen = annotated(RenderScreenTest.start(file));
		// The file is deleted after loading, so the save finds nothing to write over and only
		// shows a toast.
		file.delete();
		menu(screen, R.string.save);
		assertEquals("The file no longer exists.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savesAContentDocumentAs() throws Exception {
		Uri uri = Uri.parse("content://docs/doc.pdf");
		byte[] pdf = Files.readAllBytes(TestPdfs.pages(tmp.newFile(), "").toPath());
		// The shadow content resolver serves these bytes for the content Uri, standing in for a
		// document provider.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(pdf));
		UnifiedRenderScreen screen = Robolectric.buildActivity(UnifiedRenderScreen.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
		RenderScreenTest.waitForLoader(screen);
		// Saving a content document opens a dialog. Its negative button leaves the document
		// loaded.
		click(menu(annotated(screen), R.string.save), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(screen.renderView.viewData.loaded);
		// The positive button saves into external storage under the Uri's last path segment and
		// makes that file the current document. The saved file is larger than the source because
		// it holds the added annotation.
		click(menu(screen, R.string.save), AlertDialog.BUTTON_POSITIVE);
		File saved = new File(Environment.getExternalStorageDirectory(), "doc.pdf");
		assertEquals(saved.getPath(), screen.renderView.viewData.docPath);
		assertEquals("doc.pdf", screen.getTitle());
		assertFalse(screen.renderView.viewData.modified);
		assertTrue(saved.length() > pdf.length);
	}

	@Test
	public void renamesAndShares() throws Exception {
		UnifiedRenderScreen screen = RenderScreenTest.start(TestPdfs.pages(tmp.newFile("a.pdf"), ""));
		// The second name already carries an extension in a different case and is kept exactly as
		// typed.
		for (String name : new String[] { "b", "c.PDF" }) {
			RenameDialog rename = (RenameDialog) menu(screen, R.string.rename);
			rename.nameField.setText(name);
			click(rename, AlertDialog.BUTTON_POSITIVE);
		}
		assertTrue(new File(tmp.getRoot(), "c.PDF").exists());
		assertEquals("c.PDF", screen.renderView.viewData.fileName);
		// With a null destination, the filter drops '/' and ':' from the four typed characters and
		// keeps "ab".
		assertEquals("ab", new FileNameFilter(screen).filter(new SpannableString("a/:b"), 0, 4, null, 0, 0).toString());

		// The first share choice starts a chooser whose wrapped intent is ACTION_SEND with the
		// document as its stream extra.
		shadowOf(menu(screen, R.string.share)).clickOnItem(0);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
