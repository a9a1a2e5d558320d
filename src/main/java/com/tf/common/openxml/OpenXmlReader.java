package com.tf.common.openxml;

import com.tf.common.openxml.types.ContentType;
import com.tf.common.openxml.types.ContentTypeTable;
import com.tf.common.openxml.types.DefaultContentType;
import com.tf.common.openxml.types.OverrideContentType;
import com.tf.common.openxml.types.Relationship;
import com.tf.common.openxml.types.RelationshipList;
import com.tf.common.xml.XmlParserFactory;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import lombok.SneakyThrows;

import org.xmlpull.v1.XmlPullParser;

/** A source package that is being converted: its parts by name, content types and relationships. */
public class OpenXmlReader {

	public ContentTypeTable contentTypes = new ContentTypeTable();
	private final Map<String, byte[]> parts = new HashMap<>();

	/** Reads the whole package ZIP; the stream stays open. */
	@SneakyThrows
	public OpenXmlReader(InputStream in) {
		ZipInputStream zip = new ZipInputStream(in);
		for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
			parts.put(e.getName(), zip.readAllBytes());
		}
		XmlPullParser parser = parser("[Content_Types].xml");
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				ContentType type = new ContentType(parser.getAttributeValue(null, "ContentType"));
				if (parser.getName().equals("Default")) {
					contentTypes.addDefault(new DefaultContentType(parser.getAttributeValue(null, "Extension"), type));
				} else if (parser.getName().equals("Override")) {
					contentTypes.addOverride(new OverrideContentType(URI.create(parser.getAttributeValue(null, "PartName")), type));
				}
			}
		}
	}

	/** The part's bytes, or null. */
	public byte[] getPart(String partName) {
		return parts.get(partName);
	}

	/** The part's relationships; none for a part without them. */
	@SneakyThrows
	public RelationshipList getRelationships(String partName) {
		RelationshipList list = new RelationshipList(URI.create(partName));
		int name = partName.lastIndexOf('/') + 1;
		String rels = partName.substring(0, name) + "_rels/" + partName.substring(name) + ".rels";
		if (parts.containsKey(rels)) {
			XmlPullParser parser = parser(rels);
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("Relationship")) {
					list.add(new Relationship(parser.getAttributeValue(null, "Id"), parser.getAttributeValue(null, "Type"),
							parser.getAttributeValue(null, "Target"), parser.getAttributeValue(null, "TargetMode")));
				}
			}
		}
		return list;
	}

	/** The path of the source part's relationship target, e.g. "../media/a.png" from "ppt/slides/slide1.xml" is "ppt/media/a.png". */
	public static String resolve(String source, Relationship r) {
		return URI.create(source).resolve(r.target).getPath();
	}

	/** A pull parser over the part, names with their prefixes. */
	@SneakyThrows
	public XmlPullParser parser(String partName) {
		XmlPullParser parser = XmlParserFactory.newPullParser(false, false);
		parser.setInput(new ByteArrayInputStream(parts.get(partName)), null);
		return parser;
	}
}
