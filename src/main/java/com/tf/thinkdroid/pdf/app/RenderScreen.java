package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

/** A screen that shows a document in its RenderView. */
public abstract class RenderScreen extends Activity {
	/** hears the motion codes: the page view's swipes, and 12 when the sensor was covered */
	Handler motionHandler;

	public void showToastMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public void showLoadingIndicator() {
		findViewById(R.id.loading).setVisibility(View.VISIBLE);
	}

	public void hideLoadingIndicator() {
		findViewById(R.id.loading).setVisibility(View.GONE);
	}
}
