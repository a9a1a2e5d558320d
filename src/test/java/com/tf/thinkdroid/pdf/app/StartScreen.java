package com.tf.thinkdroid.pdf.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): launches the screen on the PDF of -Dpdf=..., runs it until loaded, prints the
 * title, the page count and any toast, and writes a screenshot of the window to -Dpng=... (target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {
	@Test
	public void start() throws Exception {
		UnifiedRenderScreen screen = RenderScreenTest.start(new File(System.getProperty("pdf")));
		System.out.println("title: " + screen.getTitle() + "\npages: " + screen.renderView.getNumPages()
			+ "\ntoast: " + ShadowToast.getTextOfLatestToast());
		View window = screen.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream(System.getProperty("png", "target/screen.png"))) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
