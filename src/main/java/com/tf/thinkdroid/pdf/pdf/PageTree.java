/*
 * Walks the page tree depth-first when built, giving each node PageAttributes made from its
 * parent's. Every node without a /Kids array is added as a page, so list holds the pages in
 * document order.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.util.Vector;

/** The page tree flattened into its pages, in order. */
public final class PageTree {
	public final Vector<PageEntry> list = new Vector<PageEntry>();

	PageTree(PDFDict root) {
		add(root, null);
	}

	private void add(PDFDict node, PageAttributes parent) {
		PageAttributes attributes = new PageAttributes(parent, node);
		Object kids = node.get("/Kids");
		if (kids instanceof PDFArray) {
			for (int i = 0; i < ((PDFArray) kids).size(); i++) {
				Object kid = ((PDFArray) kids).getResolved(i);
				if (kid instanceof PDFDict) {
					add((PDFDict) kid, attributes);
				}
			}
		} else {
			list.add(new PageEntry(node, attributes));
		}
	}

	/** the page, the first is 1 */
	public final PageEntry getPage(int n) {
		// n counts from 1; an n outside 1 to size makes Vector.get throw.
		return list.get(n - 1);
	}
}
