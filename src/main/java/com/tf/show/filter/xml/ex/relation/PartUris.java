package com.tf.show.filter.xml.ex.relation;

import java.net.URI;

/** The presentation's part URIs, without a leading slash. */
public final class PartUris {

	public static final URI PRESENTATION = PartUriFactory.create("ppt/presentation.xml");
	/** The part whose relationships the package writer collects. */
	public static final URI RELATIONSHIP_SOURCE = PRESENTATION;
	public static final URI PRESENTATION_PROPERTIES = PartUriFactory.create("ppt/presProps.xml");
	public static final URI VIEW_PROPERTIES = PartUriFactory.create("ppt/viewProps.xml");
	public static final URI TABLE_STYLES = PartUriFactory.create("ppt/tableStyles.xml");
	public static final URI VBA_PROJECT = PartUriFactory.create("ppt/vbaProject.bin");

	/** An XML part in the folder, e.g. ("ppt/slides", "slide1") gives "ppt/slides/slide1.xml". */
	public static URI partUri(String folder, String name) {
		return PartUriFactory.create(folder + "/" + name + ".xml");
	}
}
