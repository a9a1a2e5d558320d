/*
 * Shape contract: fill access, a property test by constant, and a container.
 */
package com.tf.drawing;

public interface IShape {

	int FILL = 1;

	boolean isDefined(int property);

	FillFormat getFillFormat();

	void setContainer(Object container);
}
