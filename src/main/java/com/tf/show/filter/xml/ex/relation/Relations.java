package com.tf.show.filter.xml.ex.relation;

import com.tf.common.openxml.types.RelationshipList;

import java.net.URI;

/** The relationships of the part being written, the source. */
public final class Relations extends RelationshipList {

	public Relations(URI source) {
		super(source);
	}
}
