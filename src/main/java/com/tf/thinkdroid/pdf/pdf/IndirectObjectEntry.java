/*
 * Holds one resolved object and its generation, which PdfObjectWriter stores at the object's new
 * number.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * indirect object entry.
 */
public final class IndirectObjectEntry {
	final PdfObjectWriter owner;
	/**
	 * Null for the placeholder entry that PdfObjectWriter stores at object number 0.
	 */
	Object 				  object;
	int                   generation;
	
	IndirectObjectEntry(PdfObjectWriter aOwner, Object aObject, int aGeneration) {
		owner = aOwner;
		object = aObject;
		generation = aGeneration;
	}
}
