/*
 * Shows the screen's hint balloon again at its anchor for seven seconds, first dismissing any
 * balloon still open.
 */
package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.common.util.samsung.SamsungUtils;

final class BalloonRunnable implements Runnable
{

    public final void run()
    {
        if(screen.balloonPopup != null){
            screen.balloonPopup.dismiss();
        }
        // The helper stores the new popup in screen.balloonPopup, which the next run dismisses.
        SamsungUtils.showDropboxBalloon(screen, screen.balloonAnchor, 7, screen.balloonText, true);
    }

    BalloonRunnable(UnifiedRenderScreen renderscreen)
    {
        screen = renderscreen;
    }

    final UnifiedRenderScreen screen;
}
