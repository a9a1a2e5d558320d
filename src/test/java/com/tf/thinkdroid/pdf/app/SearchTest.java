/*
 * Checks text search end to end. search opens the search dialog from the menu, types the query and
 * confirms, then waits up to about five seconds for the SearchManager singleton to finish before
 * reading the results list.
 */
package com.tf.thinkdroid.pdf.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tf.thinkdroid.pdf.pdf.TestPdfs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** searches through the menu and runs the screen until the search has ended */
	static ListView search(UnifiedRenderScreen screen, String query) throws Exception {
		shadowOf(screen).clickMenuItem(R.string.search);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(query);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The search runs off the main looper, so this polls the shared singleton. A second idle
		// then delivers the posted results to the list.
		for (int i = 0; i < 1000 && SearchManager.getInstance().isSearching(); i++) {
			Thread.sleep(5);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) screen.findViewById(R.id.search_results);
	}

	@Test
	public void findsHighlightsAndClears() throws Exception {
		// "cat" and "CAT" each appear once, on pages 1 and 3, so matching ignores case. The middle
		// page gives no row.
		UnifiedRenderScreen screen = RenderScreenTest.start(TestPdfs.text(tmp.newFile(),
			"The cat sat. A dog ran.", "Nothing here.", "No dog. Then a CAT came back."));
		ListView list = search(screen, "cat");
		assertEquals(2, list.getAdapter().getCount());
		// Child 1 of a result row holds the sentence that contains the match.
		TextView row = (TextView) ((SearchView) list.getAdapter().getView(1, null, list)).getChildAt(1);
		assertEquals("Then a CAT came back.", row.getText().toString());
		list.performItemClick(null, 1, 1);
		RenderView view = screen.renderView;
		assertEquals(3, view.getPageNum());
		// The range is end-exclusive within the page's line: "No dog. " is 8 characters and "Then
		// a " is 7 more, so CAT spans 15..18.
		assertArrayEquals(new int[] { 15, 18 }, view.getFindRange());
		// The first back press only clears the highlight and keeps the screen open.
		screen.onBackPressed();
		assertNull(view.getFindRange());
		assertFalse(screen.isFinishing());

		search(screen, "horse");
		assertEquals("No matches found.", ShadowToast.getTextOfLatestToast());
	}
}
