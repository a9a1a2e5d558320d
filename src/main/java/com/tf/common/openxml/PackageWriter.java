package com.tf.common.openxml;

import com.tf.common.openxml.types.ContentType;
import com.tf.common.openxml.types.ContentTypeTable;
import com.tf.common.openxml.types.ContentTypes;
import com.tf.common.openxml.types.DefaultContentType;
import com.tf.common.openxml.types.OverrideContentType;
import com.tf.common.openxml.types.Relationship;
import com.tf.common.openxml.types.RelationshipList;
import com.tf.io.xml.XmlWriter;

import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import lombok.SneakyThrows;

/** Writes an Open XML package (a ZIP); part URIs have no leading slash, e.g. "ppt/presentation.xml". */
public class PackageWriter {

	/** The caller's settings; "ooxml.reader" holds the OpenXmlReader of the package being converted. */
	public final Map<String, Object> properties = new HashMap<>();
	/** The package-root relationships (_rels/.rels). */
	public final RelationshipList relationships = new RelationshipList(URI.create(""));
	private final ContentTypeTable contentTypes = new ContentTypeTable();
	/** The parts written; a part's id is its position. */
	private final List<String> parts = new ArrayList<>();
	/** The internal relationship targets; when converting, close() copies those not written from the source. */
	private final List<String> targets = new ArrayList<>();
	private final ZipOutputStream zip;

	public PackageWriter(OutputStream out) {
		zip = new ZipOutputStream(out);
		contentTypes.addDefault(new DefaultContentType("rels", new ContentType("application/vnd.openxmlformats-package.relationships+xml")));
		contentTypes.addDefault(new DefaultContentType("xml", new ContentType("application/xml")));
	}

	public boolean isConverting() {
		return properties.containsKey("ooxml.reader");
	}

	protected ContentTypeTable getContentTypeTable() {
		return contentTypes;
	}

	/** -1 for a part that is not written. */
	public int getPartId(String partName) {
		return parts.indexOf(partName);
	}

	public boolean hasPart(int partId) {
		return partId >= 0 && partId < parts.size();
	}

	/** Writes the part and any relationships; a part is written once. */
	public void writePart(URI partUri, byte[] data, RelationshipList relationships) {
		write(partUri.getPath(), data);
		if (relationships != null) {
			writeRelationships(relationships);
		}
	}

	public void registerPart(URI partUri, ContentType type) {
		registerPartName(partUri.getPath(), type);
	}

	/** An XML part, or one whose extension has a Default of another type, by its name, any other by its extension; when converting, into the source's content types, the base of the table. */
	public void registerPartName(String partName, ContentType type) {
		ContentTypes table = isConverting() ? ((OpenXmlReader) properties.get("ooxml.reader")).contentTypes : contentTypes;
		String extension = partName.substring(partName.lastIndexOf('.') + 1);
		if (type.mimeType.endsWith("xml") || table.getDefaults().stream()
				.anyMatch(d -> d.extension.equals(extension) && !d.contentType.mimeType.equals(type.mimeType))) {
			table.addOverride(new OverrideContentType(URI.create("/" + partName), type));
		} else {
			table.addDefault(new DefaultContentType(extension, type));
		}
	}

	/** Writes [Content_Types].xml. */
	public void writeContentTypes(ContentTypes types) {
		StringBuilder xml = start("Types", "content-types");
		for (DefaultContentType type : types.getDefaults()) {
			element(xml, "Default", "Extension", type.extension, "ContentType", type.contentType.mimeType);
		}
		for (OverrideContentType type : types.getOverrides()) {
			element(xml, "Override", "PartName", type.partName.toString(), "ContentType", type.contentType.mimeType);
		}
		write("[Content_Types].xml", xml.append("</Types>").toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Writes e.g. "ppt/_rels/presentation.xml.rels", or "_rels/.rels" for the root. */
	public void writeRelationships(RelationshipList list) {
		StringBuilder xml = start("Relationships", "relationships");
		for (Relationship r : list.getRelationships()) {
			element(xml, "Relationship", "Id", r.id, "Type", r.type, "Target", r.target.toString(), "TargetMode", r.targetMode);
			if (!"External".equals(r.targetMode)) {
				targets.add(OpenXmlReader.resolve(list.source.getPath(), r));
			}
		}
		String source = list.source.getPath();
		int name = source.lastIndexOf('/') + 1;
		write(source.substring(0, name) + "_rels/" + source.substring(name) + ".rels",
				xml.append("</Relationships>").toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Finishes the ZIP; the stream stays open. */
	@SneakyThrows
	public void close() {
		writeRelationships(relationships);
		OpenXmlReader reader = (OpenXmlReader) properties.get("ooxml.reader");
		for (int i = 0; reader != null && i < targets.size(); i++) {
			String name = targets.get(i);
			if (!parts.contains(name) && reader.getPart(name) != null) {
				RelationshipList rels = reader.getRelationships(name);
				writePart(URI.create(name), reader.getPart(name), rels.getRelationships().isEmpty() ? null : rels);
			}
		}
		writeContentTypes(getContentTypeTable());
		zip.finish();
	}

	@SneakyThrows
	private void write(String name, byte[] data) {
		if (!parts.contains(name)) {
			parts.add(name);
			zip.putNextEntry(new ZipEntry(name));
			zip.write(data);
			zip.closeEntry();
		}
	}

	private static StringBuilder start(String root, String namespace) {
		return new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n<").append(root)
				.append(" xmlns=\"http://schemas.openxmlformats.org/package/2006/").append(namespace).append("\">");
	}

	/** Attributes as name, value pairs; null values are left out. */
	private static void element(StringBuilder xml, String name, String... attributes) {
		xml.append('<').append(name);
		for (int i = 0; i < attributes.length; i += 2) {
			if (attributes[i + 1] != null) {
				xml.append(' ').append(attributes[i]).append("=\"").append(XmlWriter.escape(attributes[i + 1])).append('"');
			}
		}
		xml.append("/>");
	}
}
