/*
 * On run, builds the website intent through IntentUtils with the screen as context and starts it
 * from that screen, so the intent is made at run time.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.Intent;

import com.tf.thinkdroid.common.util.IntentUtils;

final class WebsiteRunnable implements Runnable
{

    public final void run()
    {
        Intent websiteSalesCall = IntentUtils.createIntent(screen, IntentUtils.WEBSITE);
        screen.startActivity(websiteSalesCall);
    }

    WebsiteRunnable(UnifiedRenderScreen renderscreen)
    {
        screen = renderscreen;
    }

	final UnifiedRenderScreen screen;
}
