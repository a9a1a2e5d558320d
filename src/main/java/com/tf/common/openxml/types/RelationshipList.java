package com.tf.common.openxml.types;

import com.tf.common.openxml.exceptions.DuplicatedRelationshipIdException;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

/** The relationships of one part, the source (the package root is the empty URI). */
public class RelationshipList {

	public final URI source;
	private final List<Relationship> relationships = new ArrayList<>();

	public RelationshipList(URI source) {
		this.source = source;
	}

	public List<Relationship> getRelationships() {
		return relationships;
	}

	public void add(Relationship relationship) {
		for (Relationship r : relationships) {
			if (r.id.equals(relationship.id)) {
				throw new DuplicatedRelationshipIdException(r.id);
			}
		}
		relationships.add(relationship);
	}

	/** Relates the target part under the next id, rId1, rId2, …, relative to the source's folder, and returns the id. */
	@SneakyThrows
	public String add(URI type, URI target) {
		String folder = source.getPath().substring(0, source.getPath().lastIndexOf('/') + 1), up = "";
		while (!target.getPath().startsWith(folder)) {
			folder = folder.substring(0, folder.lastIndexOf('/', folder.length() - 2) + 1);
			up += "../";
		}
		String id = "rId" + (relationships.size() + 1);
		add(new Relationship(id, type.toString(), up + target.getPath().substring(folder.length()), null));
		return id;
	}

	/** The first relationship of the type, or null. */
	public Relationship getRelationshipByType(URI type) {
		for (Relationship r : relationships) {
			if (r.type.equals(type.toString())) {
				return r;
			}
		}
		return null;
	}
}
