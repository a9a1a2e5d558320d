/*
 * Opens the document named by the launching intent in a RenderView, shows a hint balloon on first
 * run, and drives the viewer's options menu. Every menu action works through renderView and its
 * viewData (RenderState), and all of them are skipped until that state is loaded. A proximity
 * sensor, registered only while the screen is resumed, makes motionHandler receive message 12 once
 * the sensor stays covered for a second. The share dialog reaches back into this class through
 * handleFirstChoice and handleSecondChoice.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tf.base.Debug;

import java.io.File;

/** The viewer's screen: opens the document of its intent and shows it. */
public class UnifiedRenderScreen extends RenderScreen implements SensorEventListener {
	/** the hint balloon, and where and what it shows */
	public PopupWindow balloonPopup;
	public View balloonAnchor;
	public String balloonText;
	/** a covered proximity sensor sends code 12 when it stays covered */
	private final Runnable coverHeld = () -> motionHandler.sendEmptyMessage(12);

	/**
	 * renderView and motionHandler must be assigned before open() and before onResume registers
	 * the sensor, because onSensorChanged and the menu handlers use them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Debug.init(this);
		setContentView(R.layout.render_screen);
		renderView = (RenderView) findViewById(R.id.render_view);
		motionHandler = new MotionHandler(this);
		open(getIntent());
		SharedPreferences prefs = getSharedPreferences("viewer", MODE_PRIVATE);
		// The flag is written before the balloon is shown, so the hint appears at most once for
		// these preferences, even if showing it fails.
		if (!prefs.getBoolean("hintShown", false)) {
			prefs.edit().putBoolean("hintShown", true).apply();
			balloonAnchor = findViewById(R.id.tasktbModeManager);
			balloonText = getString(R.string.hint);
			// Posted rather than run here, so the balloon is built on a later turn of the main
			// thread, after onCreate has returned.
			renderView.post(new BalloonRunnable(this));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SensorManager sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
		Sensor proximity = sensors.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		// Devices without a proximity sensor get no listener, so message 12 is never sent on them.
		if (proximity != null) {
			sensors.registerListener(this, proximity, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	/**
	 * Unregistering here pairs with the registration in onResume, so no sensor events arrive while
	 * paused.
	 */
	@Override
	protected void onPause() {
		((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
		super.onPause();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Every reading cancels the pending message, and only a covered reading re-arms it. For
		// example, covered at 0 ms and uncovered at 400 ms sends nothing, while staying covered
		// past 1000 ms sends 12.
		motionHandler.removeCallbacks(coverHeld);
		if (event.values[0] < event.sensor.getMaximumRange()) {
			motionHandler.postDelayed(coverHeld, 1000);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Each item id is its own string resource id, which is what onOptionsItemSelected and
	 * onPrepareOptionsMenu compare against.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, R.string.save, 0, R.string.save);
		menu.add(0, R.string.rename, 0, R.string.rename);
		menu.add(0, R.string.share, 0, R.string.share);
		menu.add(0, R.string.search, 0, R.string.search);
		menu.add(0, R.string.continuous, 0, R.string.continuous).setCheckable(true);
		menu.add(0, R.string.export, 0, R.string.export);
		menu.add(0, R.string.read_aloud, 0, R.string.read_aloud);
		menu.add(0, R.string.website, 0, R.string.website);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.string.read_aloud).setTitle(renderView.reading ? R.string.stop_reading : R.string.read_aloud);
		return true;
	}

	/** asks for the text and lists the matches of all pages; a tap on one goes to it */
	private void search() {
		EditText field = new EditText(this);
		new AlertDialog.Builder(this).setTitle(R.string.search).setView(field).setNegativeButton(R.string.cancel, null)
			.setPositiveButton(R.string.ok, (d, w) -> {
				SearchManager manager = SearchManager.getInstance();
				ListView list = (ListView) findViewById(R.id.search_results);
				list.setAdapter(manager.resultAdapter);
				list.setOnItemClickListener((parent, view, position, id) -> manager.gotoResult(position));
				list.setVisibility(View.VISIBLE);
				// Earlier results are cleared before the new query starts, so the shared adapter
				// lists only this query's matches.
				manager.clearSearch(true);
				manager.startSearch(field.getText().toString(), 1, true);
			}).show();
	}

	/** back first closes the search results, which ends the search */
	@Override
	public void onBackPressed() {
		View list = findViewById(R.id.search_results);
		// A visible results list is what marks a search as active; the first back press hides it
		// and ends the search, and a later one leaves the screen.
		if (list.getVisibility() == View.VISIBLE) {
			list.setVisibility(View.GONE);
			SearchManager.getInstance().finishSearch(false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		RenderState state = renderView.viewData;
		// Before the document has loaded, no item acts on the half-filled state.
		if (!state.loaded) {
			return super.onOptionsItemSelected(item);
		} else if (item.getItemId() == R.string.save) {
			save(false, null);
		} else if (item.getItemId() == R.string.rename) {
			new RenameDialog(this, state.fileName, state.cpdf, renderView).show();
		} else if (item.getItemId() == R.string.share) {
			new AlertDialog.Builder(this).setItems(R.array.share_items, new ShareChoiceListener(this)).show();
		} else if (item.getItemId() == R.string.search) {
			search();
		} else if (item.getItemId() == R.string.export) {
			// Two dialogs are chained: the format is picked first, then the quality, and both
			// indexes go to ExportChoiceListener together.
			new AlertDialog.Builder(this).setItems(R.array.export_formats, (d, format) -> new AlertDialog.Builder(this)
				.setItems(R.array.export_qualities, (q, quality) -> new ExportChoiceListener(this).onOptionSelected(format, quality)).show()).show();
		} else if (item.getItemId() == R.string.read_aloud && renderView.reading) {
			renderView.cancelTTS();
		} else if (item.getItemId() == R.string.read_aloud) {
			renderView.readAloud();
		} else if (item.getItemId() == R.string.website) {
			renderView.post(new WebsiteRunnable(this));
		} else if (item.getItemId() == R.string.continuous) {
			renderView.viewData.continuousScroll = !renderView.viewData.continuousScroll;
			item.setChecked(renderView.viewData.continuousScroll);
			// Going to the current page again makes the view lay itself out in the new scroll mode
			// without moving the reader.
			renderView.gotoPage(renderView.getPageNum(), false);
		}
		return true;
	}

	/** sends a copy of the document */
	static void handleFirstChoice(UnifiedRenderScreen screen) {
		RenderState state = screen.renderView.viewData;
		// The document is copied to a send file first, and the share starts only in the copy's
		// callback, with the copy's URI rather than the open file's.
		PdfFileUtils.copyFile(screen, file -> PdfFileUtils.shareFile(screen, state.fileName, Uri.fromFile(file)),
			new File(state.docPath), PdfFileUtils.createSendFile(screen, state.fileName), true);
	}

	/** opens the document with another app */
	static void handleSecondChoice(UnifiedRenderScreen screen) {
		// The chooser wraps a plain PDF view intent, so the user picks the app; it is posted to
		// start on a later turn of the main thread.
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(screen.renderView.viewData.docPath)), "application/pdf");
		screen.renderView.post(new StartActivityRunnable(screen, Intent.createChooser(view, null)));
	}
}
