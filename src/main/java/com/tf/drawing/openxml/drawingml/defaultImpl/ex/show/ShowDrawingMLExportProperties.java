package com.tf.drawing.openxml.drawingml.defaultImpl.ex.show;

/** The export properties of a presentation's DrawingML. */
public class ShowDrawingMLExportProperties {
}
