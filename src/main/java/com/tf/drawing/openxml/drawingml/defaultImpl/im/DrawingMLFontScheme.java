package com.tf.drawing.openxml.drawingml.defaultImpl.im;

/** A theme's fonts: the latin typefaces of headings (major) and body text (minor). */
public class DrawingMLFontScheme {

	public final String name;
	public final String majorLatin;
	public final String minorLatin;

	public DrawingMLFontScheme(String name, String majorLatin, String minorLatin) {
		this.name = name;
		this.majorLatin = majorLatin;
		this.minorLatin = minorLatin;
	}
}
