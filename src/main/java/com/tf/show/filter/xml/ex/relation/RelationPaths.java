package com.tf.show.filter.xml.ex.relation;

import java.net.URI;

/** Part names as the content types give them, with a leading slash. */
public final class RelationPaths {

	public static final URI PRESENTATION_PART = URI.create("/" + PartUris.PRESENTATION);
}
