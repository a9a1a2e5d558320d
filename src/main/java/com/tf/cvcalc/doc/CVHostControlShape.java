package com.tf.cvcalc.doc;

import com.tf.drawing.DefaultShape;

import java.awt.Rectangle;

/** A shape that hosts an OLE object. */
public class CVHostControlShape extends DefaultShape {

	/** The OLE object's prog id, e.g. "Excel.Sheet.12"; null for a control that holds none. */
	public String progId;
	/** The OLE object's data, its embedding part. */
	public byte[] data;
	/** In EMU. */
	public final Rectangle bounds = new Rectangle();

	public boolean isOleObject() {
		return progId != null;
	}
}
