/*
 * An MSOColor that carries ordered DrawingML colour transforms, such as alpha;
 * EGColorChoiceExporter writes each transform as a child of the colour element.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl;

import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.MSOColor;
import com.tf.drawing.color.operations.ColorOperations;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class DrawingMLMSOColor extends MSOColor {

	/**
	 * The exporter writes these in the order they were added.
	 */
	public final List<ColorOperations> operations = new ArrayList<>();

	public DrawingMLMSOColor(Color rgb, ColorSchemeKey key) {
		super(rgb, key);
	}

	public void addOperation(ColorOperations operation) {
		operations.add(operation);
	}
}
