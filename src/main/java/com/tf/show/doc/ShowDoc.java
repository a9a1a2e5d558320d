package com.tf.show.doc;

import java.util.ArrayList;
import java.util.List;

public class ShowDoc {

	/** The font names that text styles refer to by index. */
	public final List<String> fontTable = new ArrayList<>();
}
