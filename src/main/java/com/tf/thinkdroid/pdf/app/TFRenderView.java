/*
 * A RenderView that adjusts the sibling tasktbModeManager view when window insets arrive.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.tf.base.Debug;

public class TFRenderView extends RenderView {

	public TFRenderView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}
	
	@Override
	protected boolean fitSystemWindows(Rect insets) {
		if (Debug.isEnabled()) {
			Log.d("TFRenderView", "fitSystemWindows(" + insets + ")");
		}
		
		// Sets the toolbar's bottom margin to the bottom inset. The parent must hold this view
		// with RelativeLayout parameters, or the cast or the lookup fails.
		View toolBarList = ((View)this.getParent()).findViewById(R.id.tasktbModeManager);
		RelativeLayout.LayoutParams toolBarListLayoutParams = (RelativeLayout.LayoutParams)toolBarList.getLayoutParams();
		toolBarListLayoutParams.bottomMargin = insets.bottom;
		
		return super.fitSystemWindows(insets);
	}
}
