/*
 * A shape whose only defined property is FILL, and only once a fill format has been set.
 */
package com.tf.drawing;

public class DefaultShape implements IShape {

	public FillFormat fillFormat;
	private Object container;

	@Override
	public boolean isDefined(int property) {
		return property == FILL && fillFormat != null;
	}

	@Override
	public FillFormat getFillFormat() {
		return fillFormat;
	}

	@Override
	public void setContainer(Object container) {
		this.container = container;
	}
}
