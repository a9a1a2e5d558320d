package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.pdf.pdf.BadCatalogException;
import com.tf.thinkdroid.pdf.pdf.DamagedException;
import com.tf.thinkdroid.pdf.pdf.EncryptedException;
import com.tf.thinkdroid.pdf.pdf.OpenFileException;
import com.tf.thinkdroid.pdf.pdf.PdfFlags;

/**
 * Opens the document on its own thread and reports the outcome to the observer.
 */
final class RenderView$5 extends Thread {
    final RenderView view;
    final String filePath;
    final String newFilePath;
    
    RenderView$5(RenderView view, String filePath, String newFilePath) {
        super();
        this.view = view;
        this.filePath = filePath;
        this.newFilePath = newFilePath;
    }
    
    @Override
    public final void run() {
        view.viewData.loaded = false;
        // Message resource reported to the observer once loading ends; -1 means none.
        int errorMessage = -1;
        try {
            view.viewData.observer.pdfUpdate(2, 0);
            if (filePath != null) {
                view.viewData.newPath = newFilePath;
                view.viewData.cpdf.open(filePath, newFilePath, view.viewData.observer);
            } else {
                errorMessage = 2131165744;
            }
        } catch (BadCatalogException e) {
            errorMessage = 2131165742;
        } catch (DamagedException e) {
            errorMessage = 2131165545;
        } catch (EncryptedException e) {
            // A wrong password is reported once and the flag is reset, so the next attempt starts
            // clear.
            if (PdfFlags.wrongPassword) {
                errorMessage = 2131165747;
                PdfFlags.wrongPassword = false;
            } else if (view.viewData.encrypted) {
                RenderView.access$9800(view, true);
                if (newFilePath == null) {
                    view.viewData.observer.pdfUpdate(4, 0);
                } else {
                    view.viewData.observer.pdfUpdate(20, 0);
                }
            } else {
                errorMessage = 2131165747;
            }
        } catch (OpenFileException e) {
            errorMessage = 2131165744;
        } catch (Exception e) {
            if (RenderView.access$9100(view, filePath)) {
                errorMessage = 2131165633;
            } else if (view.viewData.cpdf != null) {
                errorMessage = 2131165745;
            }
        } catch (OutOfMemoryError e) {
            errorMessage = 2131165746;
        } finally {
            RenderView.access$8900(view, null);
            if (errorMessage != -1) {
                view.viewData.observer.pdfUpdate(1, errorMessage);
            }
            // During a reload the encrypted flag is kept; otherwise it is cleared after each
            // attempt.
            if (!view.reloading) {
                view.viewData.encrypted = false;
            }
        }
    }
}
