package com.tf.thinkdroid.pdf.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.tf.thinkdroid.pdf.pdf.PdfDocument;

/**
 * Stand-in for the PDF page renderer, which this project does not rebuild: it draws a white page of the
 * page's size with a thin border, the page's text lines (PdfDocument.getPageText) from the top, the find
 * range's characters on a highlight, and the page number at the bottom.
 */
public final class PageRenderer {
	/** draws the page at (0, 0) in points times scale; findRange is {start, end} in the page's text, or null */
	public static void draw(Canvas canvas, PdfDocument doc, int page, float scale, int[] findRange, int findColor) {
		float w = doc.getPageWidth(page) * scale, h = doc.getPageHeight(page) * scale, margin = 20 * scale;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		canvas.drawRect(0, 0, w, h, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.GRAY);
		canvas.drawRect(0, 0, w, h, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(10 * scale);
		Paint highlight = new Paint();
		highlight.setColor(findColor);
		float y = margin + 10 * scale;
		int offset = 0;
		for (String line : doc.getPageText(page, null).split("\n")) {
			if (findRange != null && findRange[1] > offset && findRange[0] < offset + line.length()) {
				int start = Math.max(findRange[0] - offset, 0), end = Math.min(findRange[1] - offset, line.length());
				canvas.drawRect(margin + paint.measureText(line, 0, start), y - 10 * scale,
					margin + paint.measureText(line, 0, end), y + 3 * scale, highlight);
			}
			paint.setColor(Color.BLACK);
			canvas.drawText(line, margin, y, paint);
			y += 14 * scale;
			offset += line.length() + 1;
		}
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.DKGRAY);
		canvas.drawText(String.valueOf(page), w / 2, h - 10 * scale, paint);
	}
}
