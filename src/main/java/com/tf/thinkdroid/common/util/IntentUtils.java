package com.tf.thinkdroid.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tf.thinkdroid.pdf.app.R;

/** Intents that the app starts. */
public final class IntentUtils {
	/** the app's web site */
	public static final int WEBSITE = 6;

	/** the intent of the type, null for a type without one */
	public static Intent createIntent(Context context, int type) {
		return type == WEBSITE ? new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.website_url))) : null;
	}
}
