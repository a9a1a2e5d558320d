/*
 * Unchecked error that RelationshipList.add throws when an id is already listed.
 */
package com.tf.common.openxml.exceptions;

public class DuplicatedRelationshipIdException extends RuntimeException {

	public DuplicatedRelationshipIdException(String id) {
		super("duplicated relationship id " + id);
	}
}
