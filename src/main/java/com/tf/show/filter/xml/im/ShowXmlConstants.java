/*
 * Builds relationship-type URIs and content types for the presentation's parts from two shared
 * prefixes, so most constants differ only in their last name segment. The VBA project relationship
 * and the theme, VML drawing, VBA project and OLE object content types do not fit those prefixes
 * and are spelled out whole.
 */
package com.tf.show.filter.xml.im;

import com.tf.common.openxml.types.ContentType;

import java.net.URI;

/** Relationship types and the content types of the presentation's parts. */
public final class ShowXmlConstants {

	/**
	 * Each rel(name) is the officeDocument relationships namespace plus the name, e.g.
	 * rel("slide") gives .../2006/relationships/slide; only the VBA project type sits under a
	 * different namespace.
	 */
	public static final URI OFFICE_DOCUMENT_REL = rel("officeDocument"), PRESENTATION_PROPERTIES_REL = rel("presProps"),
			VIEW_PROPERTIES_REL = rel("viewProps"), TABLE_STYLES_REL = rel("tableStyles"), THEME_REL = rel("theme"),
			SLIDE_THEME_REL = rel("themeOverride"), SLIDE_MASTER_REL = rel("slideMaster"), SLIDE_LAYOUT_REL = rel("slideLayout"),
			SLIDE_REL = rel("slide"), OLE_OBJECT_REL = rel("oleObject"),
			NOTES_MASTER_REL = rel("notesMaster"), COMMENT_AUTHORS_REL = rel("commentAuthors"),
			VBA_PROJECT_REL = URI.create("http://schemas.microsoft.com/office/2006/relationships/vbaProject");

	/**
	 * pml(name) wraps the name in the presentationml prefix and +xml suffix, e.g. pml("slide")
	 * gives application/vnd.openxmlformats-officedocument.presentationml.slide+xml.
	 */
	public static final ContentType PRESENTATION_PROPERTIES_CONTENT = pml("presProps"), VIEW_PROPERTIES_CONTENT = pml("viewProps"),
			TABLE_STYLES_CONTENT = pml("tableStyles"), SLIDE_MASTER_CONTENT = pml("slideMaster"), SLIDE_LAYOUT_CONTENT = pml("slideLayout"),
			SLIDE_CONTENT = pml("slide"), NOTES_SLIDE_CONTENT = pml("notesSlide"), COMMENTS_CONTENT = pml("comments"),
			THEME_CONTENT = new ContentType("application/vnd.openxmlformats-officedocument.theme+xml"),
			VML_DRAWING_CONTENT = new ContentType("application/vnd.openxmlformats-officedocument.vmlDrawing"),
			VBA_PROJECT_CONTENT = new ContentType("application/vnd.ms-office.vbaProject"),
			OLE_OBJECT_CONTENT = new ContentType("application/vnd.openxmlformats-officedocument.oleObject");

	/**
	 * These helpers are static methods, not fields, so the field initializers above can call them
	 * whatever their textual order.
	 */
	private static URI rel(String type) {
		return URI.create("http://schemas.openxmlformats.org/officeDocument/2006/relationships/" + type);
	}

	private static ContentType pml(String part) {
		return new ContentType("application/vnd.openxmlformats-officedocument.presentationml." + part + "+xml");
	}
}
