package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.common.util.samsung.SamsungUtils;

/**
 * Same steps as the other balloon runnable: dismiss any existing balloon, then show a new one at
 * the anchor.
 */
final class UnifiedRenderScreen$4 implements Runnable
{

    public final void run()
    {
        if (screen.balloonPopup != null){
            screen.balloonPopup.dismiss();
        }
        SamsungUtils.showDropboxBalloon(screen, screen.balloonAnchor, 7, screen.balloonText, true);
    }

    UnifiedRenderScreen$4(UnifiedRenderScreen renderscreen)
    {
        screen = renderscreen;
    }

    final UnifiedRenderScreen screen;
}
