package com.tf.thinkdroid.pdf.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tf.thinkdroid.common.util.StorageUtils;
import com.tf.thinkdroid.pdf.cpdf.CpdfDocument;
import com.tf.thinkdroid.pdf.render.PageRenderer;

import java.io.File;
import java.io.FileOutputStream;

/** Exports the open document into the export folder: a PDF with its annotations, or a PNG a page at the dpi given. */
final class ExportTask extends AsyncTask<Void, Void, String> {
	private final UnifiedRenderScreen screen;
	private final String fileName;
	private final boolean exportPdf;
	private final int dpi;

	/** inFile: the document's file, which is open in the screen */
	ExportTask(UnifiedRenderScreen screen, String inFile, String fileName, boolean exportPdf, int dpi) {
		this.screen = screen;
		this.fileName = fileName;
		this.exportPdf = exportPdf;
		this.dpi = dpi;
	}

	/** the export folder, or null when the export failed */
	@Override
	protected String doInBackground(Void... none) {
		File folder = new File(StorageUtils.getStoragePath(screen) + File.separator + StorageUtils.appDirName + File.separator + "export");
		folder.mkdirs();
		CpdfDocument doc = screen.renderView.viewData.cpdf;
		try {
			if (exportPdf) {
				screen.renderView.saveModifiedAnnots(new File(folder, fileName).getPath(), false, false);
			}
			String base = fileName.replaceFirst("\\.[^.]*$", "");
			for (int page = 1; !exportPdf && page <= doc.getPageCount(); page++) {
				Bitmap bitmap = Bitmap.createBitmap(doc.getPageWidth(page) * dpi / 72, doc.getPageHeight(page) * dpi / 72, Bitmap.Config.ARGB_8888);
				PageRenderer.draw(new Canvas(bitmap), doc, page, dpi / 72f, null, 0);
				try (FileOutputStream out = new FileOutputStream(new File(folder, base + "_" + page + ".png"))) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
			}
			return folder.getPath();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(String folder) {
		Toast.makeText(screen, folder != null ? screen.getString(R.string.exported, folder) : screen.getString(R.string.msg_error), Toast.LENGTH_LONG).show();
	}
}
