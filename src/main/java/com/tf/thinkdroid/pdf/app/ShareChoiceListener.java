/*
 * Turns a tap on the share dialog's item list into one of the screen's two static share actions,
 * run on the screen this listener was built with.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

/**
 * Item 0 runs handleFirstChoice and item 1 runs handleSecondChoice; other items are ignored.
 */
final class ShareChoiceListener
	implements DialogInterface.OnClickListener
{

	@Override
	public final void onClick(DialogInterface dialog, int item)
	{
		if(item == 0)
		{
			UnifiedRenderScreen.handleFirstChoice(screen);
		} else
		if(item == 1)
			UnifiedRenderScreen.handleSecondChoice(screen);
	}

	/**
	 * The options menu's share item builds this with its own screen.
	 */
	ShareChoiceListener(UnifiedRenderScreen documentviewfragment)
	{
		screen = documentviewfragment;
	}

	final UnifiedRenderScreen screen;
}
