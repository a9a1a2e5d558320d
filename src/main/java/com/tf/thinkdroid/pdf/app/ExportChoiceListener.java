/*
 * Turns the export dialog's choices into an export task and starts it on the document open in the
 * screen's render view.
 */
package com.tf.thinkdroid.pdf.app;

import android.os.AsyncTask;
import android.os.Build;

import com.tf.thinkdroid.common.dialog.ExportOptionListener;

final class ExportChoiceListener implements ExportOptionListener {

    @Override
    public final void onOptionSelected(int choice, int quality){
        boolean exportPdf;
        int quality_int;
        // Choice 1 exports a PDF; 0 and any other value export images.
        switch (choice){
            case 0:{
                exportPdf = false;
                break;
            }
            case 1:{
                exportPdf = true;
                break;
            }
            default:{
                exportPdf = false;
            }
        }
        // Quality becomes the dpi: 0 gives 72, 1 gives 150, anything else 72. At 150, a page width
        // of 612 renders 612 * 150 / 72 = 1275 pixels wide.
        switch (quality){
            case 0:{
                quality_int = 72;
                break;
            }
            case 1:{
                quality_int = 150;
                break;
            }
            default:{
                quality_int = 72;
            }
        }

        RenderState state = screen.renderView.getRenderState();
        // With no render state, nothing is exported.
        if (state != null){
            String inFile = state.docPath;

            ExportTask task = new ExportTask(screen, inFile, state.fileName, exportPdf, quality_int);
            // From Honeycomb on, the task is run explicitly on the thread-pool executor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else{
                task.execute();
            }
        }
    }

    ExportChoiceListener(UnifiedRenderScreen unifiedrenderscreen)
    {
        screen = unifiedrenderscreen;
    }

    final UnifiedRenderScreen screen;
}
