package com.tf.drawing.openxml.drawingml.defaultImpl.im;

/** The DrawingML context that the writers pass along. */
public class DrawingMLImportContext {
}
