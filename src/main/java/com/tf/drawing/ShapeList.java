/*
 * A plain ArrayList of shapes under its own type name.
 */
package com.tf.drawing;

import java.util.ArrayList;

public class ShapeList extends ArrayList<IShape> {
}
