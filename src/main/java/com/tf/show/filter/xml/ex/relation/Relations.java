package com.tf.show.filter.xml.ex.relation;

import com.tf.common.openxml.types.RelationshipList;
import com.tf.show.filter.xml.ex.PresentationPackageWriter;

import java.net.URI;

/** The relationships of the part being written, the source. */
public final class Relations extends RelationshipList {

	/** The package that a slide's OLE objects add their data to. */
	public PresentationPackageWriter pkg;

	public Relations(URI source) {
		super(source);
	}
}
