package com.tf.show.doc;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLTheme;
import com.tf.show.doc.text.TextStyle;

import java.util.ArrayList;
import java.util.List;

public class Master extends Slide {

	public final ShowDoc showDoc;
	/** By type (1 title, 2 body, 6 other) and level (0 to 8); null where a level has no style. */
	public final TextStyle[][] textStyles = new TextStyle[7][9];
	public final List<Slide> layouts = new ArrayList<>();
	public DrawingMLTheme theme;

	public Master(ShowDoc showDoc) {
		this.showDoc = showDoc;
	}

	public TextStyle getTextStyle(int type, int level) {
		return textStyles[type][level];
	}

	@Override
	public boolean isMaster() {
		return true;
	}
}
