package com.tf.thinkdroid.pdf.app;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.tf.thinkdroid.pdf.cpdf.CpdfAnnotation;

import java.util.ArrayList;

/** The annotations drawn over the pages; those of the current page are the ones a tap can select. */
final class AnnotationLayer {
	private final RenderView view;
	/** the annotations of the current page */
	final ArrayList<CpdfAnnotation> shown = new ArrayList<CpdfAnnotation>();

	AnnotationLayer(RenderView view) {
		this.view = view;
	}

	/** takes the annotations of the current page anew and redraws */
	void refresh() {
		shown.clear();
		if (view.viewData.loaded) {
			for (CpdfAnnotation a : view.viewData.cpdf.annotations) {
				if (a.page == view.viewData.currentPage) {
					shown.add(a);
				}
			}
		}
		view.post(new InvalidateRunnable(view));
	}

	/** draws the page's annotations */
	void draw(Canvas canvas, int page) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		for (CpdfAnnotation a : view.viewData.cpdf.annotations) {
			if (a.page != page) {
				continue;
			}
			RectF rect = view.toView(page, a.rect);
			paint.setColor(a.color != 0 ? a.color : Color.BLACK);
			paint.setStrokeWidth(Math.max(1, a.lineWidth));
			if (a.type == 12 || a.type == 1) {
				paint.setAlpha(a.type == 12 ? 0x60 : 0xff);
				canvas.drawRect(rect, paint);
			} else if (a.type == 10 || a.type == 11 || a.type == 13) {
				float y = a.type == 13 ? rect.centerY() : rect.bottom;
				canvas.drawLine(rect.left, y, rect.right, y, paint);
			} else {
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawRect(rect, paint);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.BLACK);
				canvas.drawText(a.contents == null ? "" : a.contents, rect.left + 4, rect.top + paint.getTextSize() + 2, paint);
			}
			if (a == view.selected) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(Color.BLUE);
				canvas.drawRect(rect, paint);
				paint.setStyle(Paint.Style.FILL);
			}
		}
	}

}
