package com.tf.cvcalc.doc;

import com.tf.drawing.DefaultShape;

/** A shape that hosts an OLE object. */
public class CVHostControlShape extends DefaultShape {

	/** The OLE object's prog id, e.g. "Excel.Sheet.12"; null for a control that holds none. */
	public String progId;

	public boolean isOleObject() {
		return progId != null;
	}
}
