/*
 * Binds a file extension, without its dot, to a content type for a Default entry.
 */
package com.tf.common.openxml.types;

public final class DefaultContentType {

	public final String extension;
	public final ContentType contentType;

	public DefaultContentType(String extension, ContentType contentType) {
		this.extension = extension;
		this.contentType = contentType;
	}
}
