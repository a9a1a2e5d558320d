/*
 * Declares the content types that presentation packages use: the main presentation part, plain or
 * macro-enabled, the theme manager part, and the image formats.
 */
package com.tf.show.filter.xml.im;

import com.tf.common.openxml.types.ContentType;

public final class ShowContentTypes {

	public static final ContentType PRESENTATION_MAIN = new ContentType("application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml");
	/**
	 * A separate main type from the plain one above, under the application/vnd.ms-powerpoint name.
	 */
	public static final ContentType PRESENTATION_MACRO_ENABLED_MAIN = new ContentType("application/vnd.ms-powerpoint.presentation.macroEnabled.main+xml");
	public static final ContentType THEME_MAIN = new ContentType("application/vnd.openxmlformats-officedocument.themeManager+xml");

	/**
	 * Image types by MIME name; EMF and WMF use the x- prefixed names.
	 */
	public static final ContentType IMAGE_GIF = new ContentType("image/gif");
	public static final ContentType IMAGE_BMP = new ContentType("image/bmp");
	public static final ContentType IMAGE_TIFF = new ContentType("image/tiff");
	public static final ContentType IMAGE_PNG = new ContentType("image/png");
	public static final ContentType IMAGE_EMF = new ContentType("image/x-emf");
	public static final ContentType IMAGE_WMF = new ContentType("image/x-wmf");
	public static final ContentType IMAGE_JPEG = new ContentType("image/jpeg");
}
