package com.tf.thinkdroid.pdf.app;

import android.net.Uri;

import com.tf.thinkdroid.pdf.cpdf.CpdfDocument;
import com.tf.thinkdroid.pdf.cpdf.CpdfObserver;

import java.io.File;

/** The viewer's state of the open document. */
public class RenderState {
	public CpdfDocument cpdf;
	public CpdfObserver observer;
	/** the path of the open document's file */
	public String docPath;
	/** where the user knows the document (a content URI's real path), as given */
	public String newPath;
	public String fileName;
	public Uri uri;
	/** the copy of a content URI's document */
	public File tempFile;
	public boolean loaded;
	public boolean encrypted;
	/** the page shown, the first is 1 */
	public int currentPage = 1;
	/** the annotations changed since the document was opened or saved */
	public boolean modified;
	/** the text of the page that is read aloud, and how far it is read */
	TextReader textReader;
	int textPosition;
	/** the pages one below the other */
	public boolean continuousScroll;
}
