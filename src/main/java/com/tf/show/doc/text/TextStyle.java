package com.tf.show.doc.text;

import com.tf.drawing.MSOColor;

/** Paragraph and run properties; null ones are not set. Lengths are in EMU, the size in hundredths of a point. */
public class TextStyle {

	/** l, ctr, r or just */
	public String align;
	public Integer marginLeft;
	public Integer indent;
	public Integer size;
	public Boolean bold;
	public Boolean italic;
	public MSOColor color;
	/** An index into the document's font table. */
	public Integer font;
}
