package com.tf.show.filter.xml.ex.relation;

import java.net.URI;

public final class PartUriFactory {

	/** A part URI from a package path without a leading slash, e.g. "ppt/theme/theme2.xml". */
	public static URI create(String path) {
		return URI.create(path);
	}
}
