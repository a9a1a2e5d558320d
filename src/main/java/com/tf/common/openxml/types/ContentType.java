/*
 * Wraps a MIME type string; PackageWriter checks whether it ends in "xml" to choose an override or
 * a default.
 */
package com.tf.common.openxml.types;

public final class ContentType {

	public static final ContentType EXTENDED_PROPERTIES = new ContentType("application/vnd.openxmlformats-officedocument.extended-properties+xml");

	public final String mimeType;

	public ContentType(String mimeType) {
		this.mimeType = mimeType;
	}
}
