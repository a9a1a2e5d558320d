/*
 * Kinds of theme style; FILL is the only one.
 */
package com.tf.drawing;

public enum StyleType {
	FILL
}
