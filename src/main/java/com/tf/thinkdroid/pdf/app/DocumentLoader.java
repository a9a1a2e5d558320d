/*
 * Opens a PDF on its own thread and reports the outcome to the view's observer: STARTED first,
 * then at most one ERROR with a message resource, or a password request for an encrypted file.
 * Each exception type maps to its own message. The finally block clears the view's loader and,
 * unless reloading, its encrypted flag.
 */
package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.pdf.cpdf.CpdfObserver;
import com.tf.thinkdroid.pdf.pdf.BadCatalogException;
import com.tf.thinkdroid.pdf.pdf.DamagedException;
import com.tf.thinkdroid.pdf.pdf.EncryptedException;
import com.tf.thinkdroid.pdf.pdf.OpenFileException;
import com.tf.thinkdroid.pdf.pdf.PdfFlags;

final class DocumentLoader extends Thread {
    final RenderView view;
    final String filePath;
    final String newFilePath;
    
    DocumentLoader(RenderView view, String filePath, String newFilePath) {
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
            view.viewData.observer.pdfUpdate(CpdfObserver.STARTED, 0);
            // A null path reports the open-failed message without trying to open anything.
            if (filePath != null) {
                view.viewData.newPath = newFilePath;
                view.viewData.cpdf.open(filePath, newFilePath, view.viewData.observer);
            } else {
                errorMessage = R.string.msg_open_failed;
            }
        } catch (BadCatalogException e) {
            errorMessage = R.string.msg_bad_catalog;
        } catch (DamagedException e) {
            errorMessage = R.string.msg_damaged;
        } catch (EncryptedException e) {
            // The wrong-password flag is reset once reported, so the next attempt starts without
            // it.
            if (PdfFlags.wrongPassword) {
                errorMessage = R.string.msg_wrong_password;
                PdfFlags.wrongPassword = false;
            } else if (view.viewData.encrypted) {
                view.needsPassword = true;
                if (newFilePath == null) {
                    view.viewData.observer.pdfUpdate(CpdfObserver.PASSWORD, 0);
                } else {
                    view.viewData.observer.pdfUpdate(CpdfObserver.PASSWORD_NEW_PATH, 0);
                }
            } else {
                errorMessage = R.string.msg_wrong_password;
            }
        } catch (OpenFileException e) {
            errorMessage = R.string.msg_open_failed;
        } catch (Exception e) {
            if (RenderView.isNotPdf(filePath)) {
                errorMessage = R.string.msg_not_pdf;
            } else if (view.viewData.cpdf != null) {
                errorMessage = R.string.msg_load_failed;
            }
        } catch (OutOfMemoryError e) {
            errorMessage = R.string.msg_out_of_memory;
        } finally {
            view.loader = null;
            if (errorMessage != -1) {
                view.viewData.observer.pdfUpdate(CpdfObserver.ERROR, errorMessage);
            }
            if (!view.reloading) {
                view.viewData.encrypted = false;
            }
        }
    }
}
