package com.tf.drawing.color.operations;

/** A colour transform: the DrawingML element's name and its value. */
public final class ColorOperations {

	public final String name;
	public final int value;

	private ColorOperations(String name, int value) {
		this.name = name;
		this.value = value;
	}

	/** Alpha from 0 to 1, kept in thousandths of a percent: 0.5 gives 50000. */
	public static ColorOperations createAlpha(float alpha) {
		return new ColorOperations("alpha", Math.round(alpha * 100000));
	}
}
