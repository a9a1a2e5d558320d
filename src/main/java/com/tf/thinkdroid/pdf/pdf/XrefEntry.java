package com.tf.thinkdroid.pdf.pdf;

/**
 * One cross-reference entry. Type 0 is free; the reader uses 1 for an object at a file offset
 * and 2 for an object inside an object stream (objno is then the stream's object number and
 * offset the object's index in it).
 */
public final class XrefEntry {
	public final int type;
	public final int objno;
	public final int generation;
	public final int offset;

	public XrefEntry(int type, int objno, int generation, int offset) {
		this.type = type;
		this.objno = objno;
		this.generation = generation;
		this.offset = offset;
	}
}
