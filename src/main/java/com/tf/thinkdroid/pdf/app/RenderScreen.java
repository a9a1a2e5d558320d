package com.tf.thinkdroid.pdf.app;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A screen that shows a document in its RenderView: opening, saving and closing it. */
public abstract class RenderScreen extends Activity {
	RenderView renderView;
	/** hears the motion codes: the page view's swipes, and 12 when the sensor was covered */
	Handler motionHandler;
	/** the save that waits for the storage permission */
	private DialogInterface.OnClickListener pendingSave;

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

	public void showToastMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public void showLoadingIndicator() {
		findViewById(R.id.loading).setVisibility(View.VISIBLE);
	}

	public void hideLoadingIndicator() {
		findViewById(R.id.loading).setVisibility(View.GONE);
	}

	/** saves the annotations: closing, then the screen closes; with an intent, its document opens next */
	void save(boolean closing, Intent next) {
		pendingSave = new SaveListener(renderView, closing, closing, next);
		pendingSave.onClick(null, 0);
	}

	/** asks whether to save the changed annotations before closing, or before the next document */
	void askToSave(boolean closing, Intent next) {
		pendingSave = new SaveListener(renderView, closing, closing, next);
		new AlertDialog.Builder(this).setMessage(R.string.save_changes).setPositiveButton(R.string.save, pendingSave)
			.setNegativeButton(R.string.dont_save, new DontSaveListener(renderView, closing, closing, next)).show();
	}

	/** saves a copy of the document to the storage, after asking when ask; close: the screen closes when the copy is declined */
	public void showSaveAs(boolean ask, boolean close) {
		if (!ask) {
			new SaveAsListener(renderView).onClick(null, 0);
			return;
		}
		new AlertDialog.Builder(this).setMessage(R.string.save_as).setPositiveButton(R.string.ok, new SaveAsListener(renderView))
			.setNegativeButton(R.string.cancel, (d, w) -> {
				if (close) {
					renderView.closeDoc(true);
				}
			}).show();
	}

	/** true when the storage permission is asked for (below Android 11): the save then waits for the answer */
	public boolean checkPermission(int requestCode) {
		if (Build.VERSION.SDK_INT >= 30 || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			return false;
		}
		requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, requestCode);
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
		if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED && pendingSave != null) {
			pendingSave.onClick(null, 0);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (renderView.viewData.modified) {
			askToSave(false, intent);
		} else {
			renderView.closeDoc(false);
			onNewIntentContinued(intent, true);
		}
	}

	/** takes the intent as the screen's; load: opens its document */
	public void onNewIntentContinued(Intent intent, boolean load) {
		setIntent(intent);
		if (load) {
			open(intent);
		}
	}

	@Override
	public void onBackPressed() {
		if (renderView.viewData.modified) {
			askToSave(true, null);
		} else {
			renderView.closeDoc(true);
		}
	}
}
