package com.tf.common.openxml.types;

public final class ContentType {

	public final String mimeType;

	public ContentType(String mimeType) {
		this.mimeType = mimeType;
	}
}
