package com.tf.cvcalc.doc;

import com.tf.drawing.DefaultShape;

/** A shape that hosts an OLE object. */
public class CVHostControlShape extends DefaultShape {
}
