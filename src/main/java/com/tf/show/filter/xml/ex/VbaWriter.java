/*
 * Holds the package writer for the VBA part and turns a document's VBA project into bytes.
 */
package com.tf.show.filter.xml.ex;

import com.tf.show.doc.ShowDoc;

final class VbaWriter {

	final PresentationPackageWriter pkgWriter;

	VbaWriter(PresentationPackageWriter pkgWriter) {
		this.pkgWriter = pkgWriter;
	}

	static byte[] toBytes(ShowDoc doc) {
		return doc.vbaProject.toByteArray();
	}
}
