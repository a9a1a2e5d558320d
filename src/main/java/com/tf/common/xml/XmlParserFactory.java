/*
 * Builds an XmlPullParser with namespace handling and validation set as requested; OpenXmlReader
 * turns both off, so element names keep their prefixes.
 */
package com.tf.common.xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class XmlParserFactory {

	public static XmlPullParser newPullParser(boolean namespaceAware, boolean validating) throws XmlPullParserException {
		// A new factory on each call, so one parser's settings never carry over to the next.
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(namespaceAware);
		factory.setValidating(validating);
		return factory.newPullParser();
	}
}
