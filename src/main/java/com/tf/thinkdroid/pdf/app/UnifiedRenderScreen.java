package com.tf.thinkdroid.pdf.app;

import android.app.AlertDialog;
import android.content.Intent;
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

import com.tf.base.Debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The viewer's screen: opens the document of its intent and shows it. */
public class UnifiedRenderScreen extends RenderScreen implements SensorEventListener {
	RenderView renderView;
	/** a covered proximity sensor sends code 12 when it stays covered */
	private final Runnable coverHeld = () -> motionHandler.sendEmptyMessage(12);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Debug.init(this);
		setContentView(R.layout.render_screen);
		renderView = (RenderView) findViewById(R.id.render_view);
		motionHandler = new UnifiedRenderScreen$1(this);
		open(getIntent());
	}

	/** opens the intent's document: a file URI's path, or a copy of a content URI's stream */
	void open(Intent intent) {
		Uri uri = intent.getData();
		if (uri == null) {
			return;
		}
		String path = uri.getPath();
		if ("content".equals(uri.getScheme())) {
			File file = PdfFileUtils.createUniqueFile(this, uri.getLastPathSegment(), false, true, "content");
			try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; ) {
					out.write(buf, 0, n);
				}
			} catch (IOException e) {
				// the loader reports the file that could not be filled
			}
			renderView.viewData.tempFile = file;
			path = file.getPath();
		}
		renderView.viewData.uri = uri;
		renderView.openDocument(path, intent.getStringExtra("local_contenturi_realpath"), false);
	}

	static RenderView renderViewOf(UnifiedRenderScreen screen) {
		return screen.renderView;
	}

	@Override
	protected void onResume() {
		super.onResume();
		SensorManager sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
		Sensor proximity = sensors.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		if (proximity != null) {
			sensors.registerListener(this, proximity, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	protected void onPause() {
		((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
		super.onPause();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		motionHandler.removeCallbacks(coverHeld);
		if (event.values[0] < event.sensor.getMaximumRange()) {
			motionHandler.postDelayed(coverHeld, 1000);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, R.string.search, 0, R.string.search);
		menu.add(0, R.string.continuous, 0, R.string.continuous).setCheckable(true);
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
				manager.clearSearch(true);
				manager.startSearch(field.getText().toString(), 1, true);
			}).show();
	}

	/** back first closes the search results, which ends the search */
	@Override
	public void onBackPressed() {
		View list = findViewById(R.id.search_results);
		if (list.getVisibility() == View.VISIBLE) {
			list.setVisibility(View.GONE);
			SearchManager.getInstance().finishSearch(false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.string.search && renderView.viewData.loaded) {
			search();
			return true;
		} else if (item.getItemId() == R.string.continuous) {
			renderView.viewData.continuousScroll = !renderView.viewData.continuousScroll;
			item.setChecked(renderView.viewData.continuousScroll);
			renderView.gotoPage(renderView.getPageNum(), false);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
