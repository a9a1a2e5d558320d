package com.tf.show.doc;

import com.tf.drawing.ColorMap;
import com.tf.drawing.ShapeList;
import com.tf.show.doc.drawingmodel.ShowAutoShape;

public class Slide {

	public String name;
	public final ShapeList shapes = new ShapeList();
	public final ShowAutoShape background = new ShowAutoShape();
	public boolean followsMasterBackground = true;
	/** A master's colour map; a slide's override, or null to follow its master. */
	public ColorMap colorMap;
	/** A slide's layout. */
	public Slide layout;
	/** Not loaded from the source package; sourceIndex is its zero-based position there. */
	public boolean empty;
	public boolean modified = true;
	public int sourceIndex;

	public boolean hasName() {
		return name != null;
	}

	public String getName() {
		return name;
	}

	public ShapeList getShapes() {
		return shapes;
	}

	public ShowAutoShape getBackground() {
		return background;
	}

	public boolean followsMasterBackground() {
		return followsMasterBackground;
	}

	public ColorMap getColorMap() {
		return colorMap;
	}

	public ColorMap getColorMapOverride() {
		return colorMap;
	}

	public boolean isMaster() {
		return false;
	}

	/** Loads an empty slide; without a source package it has nothing to read. */
	public void initialize() {
		empty = false;
	}
}
