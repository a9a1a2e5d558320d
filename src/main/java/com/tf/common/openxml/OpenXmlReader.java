package com.tf.common.openxml;

import com.tf.common.openxml.types.ContentTypeTable;

/** A source package that is being converted. */
public class OpenXmlReader {

	public ContentTypeTable contentTypes;
}
