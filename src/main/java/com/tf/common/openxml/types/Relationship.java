/*
 * One relationship from a source part: its id, its type, its target as a URI and its target mode.
 */
package com.tf.common.openxml.types;

import java.net.URI;
import java.net.URISyntaxException;

public final class Relationship {

	public final String id;
	public final String type;
	public final URI target;
	/** "External" for a target outside the package, or null. */
	public final String targetMode;

	/**
	 * Throws URISyntaxException for an unparsable target and NullPointerException for a null
	 * target.
	 */
	public Relationship(String id, String type, String target, String targetMode) throws URISyntaxException {
		this.id = id;
		this.type = type;
		this.target = new URI(target);
		this.targetMode = targetMode;
	}
}
