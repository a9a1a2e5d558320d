package com.tf.drawing;

/** A solid fill of the colour, or no fill when the colour is null. */
public class FillFormat {

	public final MSOColor color;

	public FillFormat(MSOColor color) {
		this.color = color;
	}
}
