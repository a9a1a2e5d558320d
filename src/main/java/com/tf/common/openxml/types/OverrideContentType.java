/*
 * Binds one part name to a content type. ContentTypes keys overrides by this URI, so a later entry
 * for the part replaces the earlier one.
 */
package com.tf.common.openxml.types;

import java.net.URI;

public final class OverrideContentType {

	/** With a leading slash, e.g. "/ppt/presentation.xml". */
	public final URI partName;
	public final ContentType contentType;

	public OverrideContentType(URI partName, ContentType contentType) {
		this.partName = partName;
		this.contentType = contentType;
	}
}
