/*
 * Drives annotation editing in the PDF viewer through simulated touches under Robolectric. touch
 * dispatches one motion event and runs the main looper; select and tap combine touches into a
 * long-press drag or a tap and return the dialog that appears. The test adds a highlight, a note
 * and a text annotation, changes a line width, deletes the note and cancels a selection.
 */
package com.tf.thinkdroid.pdf.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.tf.thinkdroid.pdf.cpdf.CpdfAnnotation;
import com.tf.thinkdroid.pdf.pdf.TestPdfs;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AnnotationTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static void touch(RenderView view, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** a long press at (x1, y1), a drag to (x2, y2): the selection menu */
	static AlertDialog select(RenderView view, float x1, float y1, float x2, float y2) {
		touch(view, MotionEvent.ACTION_DOWN, x1, y1);
		// Holding for a second lets the long press fire before the drag.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		touch(view, MotionEvent.ACTION_MOVE, x2, y2);
		touch(view, MotionEvent.ACTION_UP, x2, y2);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** a tap at (x, y), then the item of the dialog that it shows */
	static AlertDialog tap(RenderView view, float x, float y, int item) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
		// The returned dialog is the latest one, which may be opened by that item.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void addsChangesAndDeletesAnnotations() throws Exception {
		UnifiedRenderScreen screen = RenderScreenTest.start(TestPdfs.pages(tmp.newFile(), ""));
		RenderView view = screen.renderView;
		List<CpdfAnnotation> annotations = view.viewData.cpdf.annotations;
		// The stored color is set before selecting, so the new highlight takes it.
		screen.getSharedPreferences("annotation", 0).edit().putInt("color", 0xff00ff00).commit();
		// s is screen pixels per PDF point for a 612-point-wide page; rects are in points with y
		// flipped on a 792-point height, so screen y 160 gives 792 - 160 / s.
		float s = view.getWidth() / 612f;
		shadowOf(select(view, 50, 60, 250, 160)).clickOnItem(0);
		CpdfAnnotation highlight = annotations.get(0);
		assertEquals(12, highlight.getType());
		assertEquals(0xff00ff00, highlight.color);
		assertArrayEquals(new float[] { 50 / s, 792 - 160 / s, 250 / s, 792 - 60 / s }, highlight.rect, 0.01f);

		shadowOf(select(view, 50, 200, 100, 250)).clickOnItem(5);
		AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(note).getView()).setText("Call back");
		note.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Call back", annotations.get(1).contents);
		assertEquals(1, annotations.get(1).getType());

		shadowOf(select(view, 50, 300, 150, 350)).clickOnItem(4);
		CpdfAnnotation text = annotations.get(2);
		// Tapping inside the text annotation's rect opens its menu of seven widths.
		AlertDialog widths = tap(view, 100, 325, 0);
		assertEquals(7, shadowOf(widths).getItems().length);
		shadowOf(widths).clickOnItem(0);
		assertEquals(0, text.lineWidth, 0);
		// The chosen width is also stored as a preference.
		assertEquals(0, ZoomPrefs.getLineWidth(screen, 7), 0);
		// A tap inside the highlight's rect opens a menu whose first width is 0.5.
		assertEquals("0.5", shadowOf(tap(view, 150, 110, 0)).getItems()[0]);

		// Item 1 of the note's menu asks for confirmation before deleting it.
		tap(view, 75, 225, 1).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, annotations.size());
		assertFalse(annotations.stream().anyMatch(a -> a.getType() == 1));

		select(view, 300, 400, 350, 450).cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(view.selection);
	}
}
