package com.tf.thinkdroid.pdf.app;

/** The viewer's state of the open document. */
public class RenderState {
	/** the path of the open document's file */
	public String docPath;
	public String fileName;
}
