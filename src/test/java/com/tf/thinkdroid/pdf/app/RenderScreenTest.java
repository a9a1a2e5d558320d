/*
 * Drives UnifiedRenderScreen under Robolectric on small generated PDFs and checks page turning,
 * zoom limits, dragging, annotation hit-testing, the error toasts and the password prompt. start
 * builds the activity from a VIEW intent and hands it to waitForLoader, which alternates idling
 * the main looper with short sleeps so that work finishing outside the main looper can post its
 * result. The other screen tests in this package reuse both helpers.
 */
package com.tf.thinkdroid.pdf.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.tf.thinkdroid.pdf.cpdf.CpdfAnnotation;
import com.tf.thinkdroid.pdf.pdf.TestPdfs;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RenderScreenTest {
	/**
	 * JUnit gives each test a fresh directory and deletes it afterwards, so generated files never
	 * leak between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** starts the screen on the file and runs it until the document has loaded, failed or asks for its password */
	static UnifiedRenderScreen start(File file) throws Exception {
		// The screen takes its document from the intent's data Uri, here a file Uri.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
		// setup() carries the activity through creation and resume, but loading may still be
		// running when it returns.
		UnifiedRenderScreen screen = Robolectric.buildActivity(UnifiedRenderScreen.class, intent).setup().get();
		waitForLoader(screen);
		return screen;
	}

	/**
	 * Polls at most 1000 times with 5 ms sleeps, about five seconds in all, and returns quietly on
	 * timeout. The assertions that follow then report the failure. It stops on a loaded document,
	 * on a finishing activity (the error path) or on a showing dialog (the password path).
	 */
	static void waitForLoader(UnifiedRenderScreen screen) throws Exception {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (screen.renderView.viewData.loaded || screen.isFinishing()
				|| ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
				return;
			}
			Thread.sleep(5);
		}
	}

	@Test
	public void opensAndTurnsPages() throws Exception {
		// Three pages with no extra entries inherit a 612 by 792 box, and the title comes from the
		// file name.
		UnifiedRenderScreen screen = start(TestPdfs.pages(tmp.newFile("three.pdf"), "", "", ""));
		RenderView view = screen.renderView;
		assertEquals("three.pdf", screen.getTitle());
		assertEquals("Page 1 of 3", screen.getActionBar().getSubtitle());
		long t = SystemClock.uptimeMillis();
		// A leftward swipe from x 400 to x 100 over 40 ms at a fixed y moves forward exactly one
		// page.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 250, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 300, 0));
		// Handlers posted by the gesture run only at this idle, so the page check must come after
		// it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, view.getPageNum());
		// The messages are only queued here and handled together at the idle that follows; after
		// the six, the last page is showing.
		for (int code : new int[] { 1, 3, 2, 4, 4, 2 }) {
			screen.motionHandler.sendEmptyMessage(code);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, view.getPageNum());
		assertEquals("Page 3 of 3", screen.getActionBar().getSubtitle());
		view.viewData.continuousScroll = true;
		view.gotoPage(1, false);
		for (int page = 2; page <= 3; page++) {
			// a fling down: its drag moves the pages up first
			for (int i = 0; i < 4; i++) {
				// i runs 0..3, giving DOWN at y 100, MOVE at y 250 and y 400, and UP at y 550, 20
				// ms apart.
				int action = i == 0 ? MotionEvent.ACTION_DOWN : i < 3 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
				view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, 400, 100 + 150 * i, 0));
			}
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(page, view.getPageNum());
		}
		// Message 12 leaves the activity finishing.
		screen.motionHandler.sendEmptyMessage(12);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void zoomsAndDragsWithinBounds() throws Exception {
		// One blank page, 612 points wide.
		RenderView view = start(TestPdfs.pages(tmp.newFile(), "")).renderView;
		for (int i = 0; i < 12; i++) {
			// Twelve clicks are enough to reach the clamp at MAX_ZOOM. The assertion after it
			// shows that child 0 steps the other way by a factor of 1.25.
			view.zoomControls.zoomControls.getChildAt(1).performClick();
		}
		assertEquals(RenderView.MAX_ZOOM, view.zoom, 0);
		view.zoomControls.zoomControls.getChildAt(0).performClick();
		assertEquals(RenderView.MAX_ZOOM / 1.25f, view.zoom, 0.001);
		for (int i = 0; i < 12; i++) {
			view.zoomControls.zoomControls.getChildAt(0).performClick();
		}
		assertEquals(RenderView.MIN_ZOOM, view.zoom, 0);
		view.zoom = 2;
		// s is screen pixels per PDF point at zoom 2: the 612-point page spans w pixels at zoom 1,
		// so each point is 2w/612 pixels.
		float w = view.getWidth(), s = 2 * w / 612;
		CpdfAnnotation note = new CpdfAnnotation(1, 1, new float[] { 540, 700, 600, 790 }, 0, null, null, 1);
		view.viewData.cpdf.annotations.add(note);
		// Dragging from x w-5 to x -w asks for a shift of almost 2w, but the offset stops at w,
		// the 2w-wide page minus the view width. The 50-pixel rise becomes a scroll of 50.
		AnnotationTest.touch(view, MotionEvent.ACTION_DOWN, w - 5, 200);
		AnnotationTest.touch(view, MotionEvent.ACTION_MOVE, -w, 150);
		assertEquals(w, view.offsetX, 0);
		assertEquals(50, view.scroll, 0);
		// Trace: x is (w + 0.9w)/s = 1.9 × 306 = 581.4 points, inside 540..600. y plus the scroll
		// of 50 is 45 points below the page top, which is PDF y 792 - 45 = 747, inside 700..790.
		AnnotationTest.touch(view, MotionEvent.ACTION_DOWN, 0.9f * w, 45 * s - 50);
		AnnotationTest.touch(view, MotionEvent.ACTION_UP, 0.9f * w, 45 * s - 50);
		assertSame(note, view.selected);
	}

	@Test
	public void endsInTheErrorToasts() throws Exception {
		// A path that does not exist reaches the toast-and-finish path, not the password dialog.
		UnifiedRenderScreen screen = start(new File(tmp.getRoot(), "missing.pdf"));
		assertEquals("The file cannot be opened.", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		File text = tmp.newFile("text.pdf");
		// A readable file without PDF content gives a different toast from a missing file.
		Files.write(text.toPath(), "plain text".getBytes());
		assertTrue(start(text).isFinishing());
		assertEquals("This is not a PDF file.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void asksForThePasswordUntilItIsRight() throws Exception {
		// This fixture opens with the user password "user".
		UnifiedRenderScreen screen = start(new File("src/test/resources/pdf/aes.pdf"));
		for (String password : new String[] { "wrong", "user" }) {
			// Each round fills the newest dialog. After the wrong password, waitForLoader returns
			// because a new prompt is showing.
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			((EditText) shadowOf(dialog).getView()).setText(password);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			waitForLoader(screen);
			assertEquals(password.equals("user"), screen.renderView.viewData.loaded);
		}
		// The incorrect-password toast is still the latest one after the right password is
		// accepted, so a successful open adds no toast.
		assertEquals("The password is incorrect.", ShadowToast.getTextOfLatestToast());
	}
}
