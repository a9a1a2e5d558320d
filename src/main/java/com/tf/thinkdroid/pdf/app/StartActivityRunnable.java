/*
 * Keeps a screen and an intent so that starting the activity waits until run is called, wherever a
 * Runnable is accepted.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.Intent;

final class StartActivityRunnable implements Runnable
{

    public final void run()
    {
        screen.startActivity(intent);
    }

    StartActivityRunnable(UnifiedRenderScreen renderscreen, Intent intent1)
    {
        screen = renderscreen;
        intent = intent1;
    }

    final UnifiedRenderScreen screen;
    final Intent intent;
}
