/*
 * Tests exporting pages as images or PDF, reading pages aloud and the one-time hint under
 * Robolectric with native graphics. export picks a format and a quality in the export dialogs,
 * waits for the toast that ends the export and returns the export folder.
 */
package com.tf.thinkdroid.pdf.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.tf.thinkdroid.pdf.cpdf.CpdfDocument;
import com.tf.thinkdroid.pdf.pdf.TestPdfs;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExportAndReadTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static File export(UnifiedRenderScreen screen, int format, int quality) throws Exception {
		SaveTest.menu(screen, R.string.export).getListView().performItemClick(null, format, format);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(quality);
		// Polls up to 1000 times 5 ms; a toast already shown ends the wait at once, so callers
		// reset toasts between exports.
		for (int i = 0; i < 1000 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return new File(Environment.getExternalStorageDirectory(), "PdfViewer/export");
	}

	@Test
	public void exportsImagesAndPdf() throws Exception {
		UnifiedRenderScreen screen = RenderScreenTest.start(TestPdfs.pages(tmp.newFile("two.pdf"), "", ""));
		File folder = export(screen, 0, 1);
		for (int page = 1; page <= 2; page++) {
			try (DataInputStream png = new DataInputStream(new FileInputStream(new File(folder, "two_" + page + ".png")))) {
				// Skips the 8-byte PNG signature and the IHDR length and type, so the next two
				// ints are width and height.
				png.skipBytes(16);
				// Quality item 1 renders at 150 dpi: 612 * 150 / 72 = 1275 wide by 792 * 150 / 72
				// = 1650 high.
				assertEquals(612 * 150 / 72, png.readInt());
				assertEquals(792 * 150 / 72, png.readInt());
			}
		}
		ShadowToast.reset();
		// The exported PDF keeps the annotation of the annotated screen, of type 12.
		export(SaveTest.annotated(screen), 1, 0);
		CpdfDocument copy = new CpdfDocument();
		copy.open(new File(folder, "two.pdf").getPath(), null, (w, a) -> {});
		assertEquals(12, copy.annotations.get(0).getType());
	}

	@Test
	public void readsAloudPageByPageOrSentenceBySentenceUntilStopped() throws Exception {
		UnifiedRenderScreen screen = RenderScreenTest.start(TestPdfs.text(tmp.newFile(), "First page. Two.", "Second page."));
		shadowOf(screen).clickMenuItem(R.string.read_aloud);
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// Reporting success to the init listener starts the reading.
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		shadowOf(Looper.getMainLooper()).idle();
		// Reading page by page ends on the last page.
		assertEquals(2, screen.renderView.getPageNum());
		shadowOf(screen).clickMenuItem(R.string.continuous);
		screen.renderView.gotoPage(1, false);
		shadowOf(screen).clickMenuItem(R.string.read_aloud);
		shadowOf(Looper.getMainLooper()).idle();
		// Page mode speaks whole pages; continuous mode splits sentences, so the first page gives
		// "First page. " and then "Two." with its newline.
		assertEquals(Arrays.asList("First page. Two.\n", "Second page.\n", "First page. ", "Two.\n", "Second page.\n"),
			tts.getSpokenTextList());
		assertFalse(screen.renderView.reading);
		screen.renderView.gotoPage(1, false);
		shadowOf(screen).clickMenuItem(R.string.read_aloud);
		// The second click stops reading after the first sentence.
		shadowOf(screen).clickMenuItem(R.string.read_aloud);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("First page. ", tts.getLastSpokenText());
	}

	@Test
	public void showsTheHintOnceAndTheWebsite() throws Exception {
		File file = TestPdfs.pages(tmp.newFile(), "");
		assertTrue(RenderScreenTest.start(file).balloonPopup.isShowing());
		UnifiedRenderScreen screen = RenderScreenTest.start(file);
		// The second start finds the hint already shown and creates no balloon.
		assertNull(screen.balloonPopup);
		shadowOf(screen).clickMenuItem(R.string.website);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
	}
}
