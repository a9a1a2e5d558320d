package com.tf.thinkdroid.common.util.samsung;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tf.thinkdroid.pdf.app.UnifiedRenderScreen;

/** The hint balloons of the screen. */
public final class SamsungUtils {
	/** shows text in a balloon at the anchor for the seconds given, the screen's balloonPopup; a tap outside hides it when outsideTouchable */
	public static void showDropboxBalloon(UnifiedRenderScreen screen, View anchor, int seconds, String text, boolean outsideTouchable) {
		TextView view = new TextView(screen);
		view.setText(text);
		view.setPadding(16, 16, 16, 16);
		view.setBackgroundColor(0xfffff8c0);
		PopupWindow popup = new PopupWindow(view, -2, -2);
		popup.setOutsideTouchable(outsideTouchable);
		popup.showAsDropDown(anchor);
		anchor.postDelayed(popup::dismiss, seconds * 1000L);
		screen.balloonPopup = popup;
	}
}
