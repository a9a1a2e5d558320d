package com.tf.thinkdroid.pdf.app;

import android.content.Intent;

import com.tf.thinkdroid.common.util.IntentUtils;

/**
 * Builds the intent IntentUtils creates for this screen and starts it.
 */
final class UnifiedRenderScreen$8 implements Runnable
{

    public final void run()
    {
        Intent websiteSalesCall = IntentUtils.createIntent(screen, 6);
        screen.startActivity(websiteSalesCall);
    }

    UnifiedRenderScreen$8(UnifiedRenderScreen renderscreen)
    {
        screen = renderscreen;
    }

	final UnifiedRenderScreen screen;
}
