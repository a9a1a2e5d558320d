package com.tf.drawing;

/** A reference to a theme style by index, with its colour and alpha (0 to 255). */
public class StyleRef {

	public final int refIdx;
	public final MSOColor color;
	public final int alpha;

	public StyleRef(int refIdx, MSOColor color, int alpha) {
		this.refIdx = refIdx;
		this.color = color;
		this.alpha = alpha;
	}
}
