package com.tf.common.openxml.types;

/** The content types under the name the package writer uses. */
public class ContentTypeTable extends ContentTypes {
}
