package com.tf.show.doc.table.style.factory;

import java.util.LinkedHashMap;

/** The table styles' names by id, and the id of the default style. */
public class TableStyleList extends LinkedHashMap<String, String> {

	public String defaultId = "{5C22544A-7EE6-4342-B048-85BDC9FD1C3A}";
}
