package com.tf.show.filter.xml.ex;

import com.tf.common.openxml.OpenXmlReader;
import com.tf.common.openxml.types.Relationship;
import com.tf.common.openxml.types.RelationshipList;
import com.tf.show.filter.xml.ex.relation.PartUriFactory;
import com.tf.show.filter.xml.ex.relation.PartUris;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.SneakyThrows;

/** The root relationships and the source package's parts. */
final class PackageHandler {

	private final PresentationPackageWriter pkg;

	PackageHandler(PresentationPackageWriter pkg) {
		this.pkg = pkg;
	}

	void addRelationship(URI target, URI type) {
		pkg.packageWriter.relationships.add(type, target);
	}

	/** Copies a source slide as slide<slideNumber + 1>, its notes slide, comments and VML drawing under the numbers given; returns their flags. */
	@SneakyThrows
	int copySlide(int sourceIndex, int slideNumber, int notesNumber, int commentNumber, int drawingIndex) {
		OpenXmlReader reader = reader();
		if (reader == null) {
			return 0;
		}
		String slide = "ppt/slides/slide" + (sourceIndex + 1) + ".xml";
		// source part -> new part, retargeted where related
		Map<String, String> names = new LinkedHashMap<>();
		names.put(slide, PartUris.partUri("ppt/slides", "slide" + (slideNumber + 1)).getPath());
		String[][] kinds = {{"/notesSlide", "ppt/notesSlides", "notesSlide" + notesNumber}, {"/comments", "ppt/comments", "comment" + commentNumber},
				{"/vmlDrawing", "ppt/drawings", "vmlDrawing" + drawingIndex}};
		int flags = 0;
		for (Relationship r : reader.getRelationships(slide).getRelationships()) {
			for (int k = 0; k < kinds.length; k++) {
				if (r.type.endsWith(kinds[k][0])) {
					flags |= 1 << k;
					names.put(OpenXmlReader.resolve(slide, r), PartUris.partUri(kinds[k][1], kinds[k][2]).getPath());
				}
			}
		}
		for (Map.Entry<String, String> part : names.entrySet()) {
			RelationshipList relationships = new RelationshipList(PartUriFactory.create(part.getValue()));
			for (Relationship r : reader.getRelationships(part.getKey()).getRelationships()) {
				String name = names.get(OpenXmlReader.resolve(part.getKey(), r));
				// the parts are all one folder below ppt/
				relationships.add(new Relationship(r.id, r.type, name == null ? r.target.toString() : "../" + name.substring(4), r.targetMode));
			}
			pkg.packageWriter.writePart(relationships.source, reader.getPart(part.getKey()), relationships);
		}
		return flags;
	}

	/** A source part's relationships; none for a part that the source lacks, or without a source. */
	RelationshipList getPart(String partName) {
		OpenXmlReader reader = reader();
		return reader == null ? new RelationshipList(PartUriFactory.create(partName)) : reader.getRelationships(partName);
	}

	private OpenXmlReader reader() {
		return (OpenXmlReader) pkg.packageWriter.properties.get("ooxml.reader");
	}
}
