/*
 * Turns motion codes into page moves on the screen's render view. Codes 1 and 3 go back a page, 2
 * and 4 go forward, 12 closes the screen, and all other codes are ignored. Page numbers start at
 * 1, so moves stop at the first and last page.
 */
package com.tf.thinkdroid.pdf.app;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tf.base.Debug;

final class MotionHandler extends Handler
{

    @Override
    public final void handleMessage(Message msg)
    {
        int p;
        int l;
        // Both values are read for every message, before the switch, even for codes that do not
        // use them.
        p = screen.renderView.getPageNum();
        l = screen.renderView.getNumPages();
        switch (msg.what)
        {
            default:
                return;

            case 3:
                if(p > 1){
                    if(Debug.isEnabled()) Log.v("MotionDetection", "Handle TYPE_BOTTOM_TO_TOP");

                    screen.renderView.gotoPage(p - 1, null, false, true);
                }
                break;

            case 4:
                // On the last page, where p equals l, forward codes do nothing; for example, page
                // 5 of 5 stays put.
                if(p < l){
                    if(Debug.isEnabled()) Log.v("MotionDetection", "Handle TYPE_TOP_TO_BOTTOM");

                    screen.renderView.gotoPage(p + 1, null, false, true);
                }
                break;

            case 1:
                if(p > 1){
                    if(Debug.isEnabled()) Log.v("MotionDetection", "Handle TYPE_LEFT_TO_RIGHT");
                    screen.renderView.gotoPage(p - 1, null, false, true);
                }
                break;

            case 2:
                if(p < l){
                    if(Debug.isEnabled()) Log.v("MotionDetection", "Handle TYPE_RIGHT_TO_LEFT");
                    screen.renderView.gotoPage(p + 1, null, false, true);
                }
                break;

            case 12:
                if (Debug.isEnabled()) Log.v("MotionDetection", "Handle TYPE_Z_COVER_LONG");
                screen.finish();
                break;
        }
    }

    MotionHandler(UnifiedRenderScreen renderscreen)
    {
        screen = renderscreen;
    }

    final UnifiedRenderScreen screen;
}
