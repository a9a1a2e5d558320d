/*
 * A RelativeLayout toolbar, inflated from R.layout.toolbar with zoom controls, that starts hidden
 * and fades in or out over 500 ms.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.ZoomControls;

public class ToolBar extends RelativeLayout
{
	public ZoomControls zoomControls;
	
	public ToolBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.toolbar, this, true);
		
		zoomControls = (ZoomControls)findViewById(R.id.zoom_controls);
		// hidden by default
		this.setVisibility(View.GONE);
	}

    public void show(boolean showing)
    {
        // Calling show(true) while the bar is visible cancels the running fade and a pending hide,
        // then schedules a hide after 3000 ms. Calling show(true) while it is hidden fades it in
        // with no hide scheduled. Calling show(false) while it is hidden does nothing.
        if(showing){
            hideHandler.removeMessages(1);
            if(isShown()){
                clearAnimation();
                hideHandler.sendEmptyMessageDelayed(1, 3000L);
                return;
            }
        } else if(!isShown()){
            return;
        }
        Animation animation = new AlphaAnimation(showing ? 0.0F : 1.0F,
            showing ? 1.0F : 0.0F);
        animation.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationEnd(Animation arg0) {
				// The final visibility is set only when the fade ends, so a fade-out keeps the bar
				// visible until it is fully transparent.
				if (!showing) {
					setVisibility(View.GONE);
				} else {
					setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationStart(Animation animation) {
				
			}
        	
        });
        
        // The view must be visible for the alpha animation to be drawn, in either direction.
        setVisibility(VISIBLE);
        animation.setDuration(500L);
        animation.startNow();
        startAnimation(animation);
    }
    
    ToolBar.ToolBarHandler hideHandler = new ToolBar.ToolBarHandler(this);
    
    /**
     * Turns message 1 into show(false), which is the delayed auto-hide. It holds a strong
     * reference to its toolbar.
     */
    static class ToolBarHandler extends Handler
    {

        @Override
        public void handleMessage(Message msg)
        {
            if(mToolBar != null){
                if(msg.what == 1){
                    mToolBar.show(false);
                }
            }
        }

        ToolBarHandler(ToolBar pane)
        {
            mToolBar = pane;
        }
        
        ToolBar mToolBar;
    }
}
