/*
 * A rectangle shape with a name, bounds in EMU and plain text paragraphs, written as a p:sp with
 * one a:r per string.
 */
package com.tf.show.doc.drawingmodel;

import com.tf.drawing.DefaultShape;
import com.tf.drawing.StyleRef;
import com.tf.drawing.StyleType;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ShowAutoShape extends DefaultShape {

	public String name = "";
	/** In EMU. */
	public final Rectangle bounds = new Rectangle();
	/** Each paragraph is the text of its runs. */
	public final List<String[]> paragraphs = new ArrayList<>();
	public boolean shadeToTitle;
	/**
	 * An EnumMap holds at most one reference per style type; getStyleRef gives null for a type
	 * never put.
	 */
	public final Map<StyleType, StyleRef> styleRefs = new EnumMap<>(StyleType.class);

	public boolean isShadeToTitle() {
		return shadeToTitle;
	}

	public StyleRef getStyleRef(StyleType type) {
		return styleRefs.get(type);
	}
}
