package com.tf.show.filter.xml.ex;

import com.tf.common.openxml.types.RelationshipList;
import com.tf.show.filter.xml.ex.relation.PartUriFactory;

import java.net.URI;

/** The root relationships and the source package's parts. */
final class PackageHandler {

	private final PresentationPackageWriter pkg;

	PackageHandler(PresentationPackageWriter pkg) {
		this.pkg = pkg;
	}

	void addRelationship(URI target, URI type) {
		pkg.packageWriter.relationships.add(type, target);
	}

	/** Copies a source slide's parts; returns the flags of what was copied. Without a source package: nothing. */
	int copySlide(int sourceIndex, int slideNumber, int notesNumber, int commentNumber, int drawingIndex) {
		return 0;
	}

	/** A source part's relationships; none for a part that the source lacks, or without a source. */
	RelationshipList getPart(String partName) {
		return new RelationshipList(PartUriFactory.create(partName));
	}
}
