/*
 * Holds a presentation for the export filter: masters that own their layouts, the slides, slide
 * size, font table, VBA bytes, table styles and a document context. Layouts are reachable only
 * through their masters, and getLayouts flattens them in master order; the writers number
 * slideLayout parts by that flat order.
 */
package com.tf.show.doc;

import com.tf.common.framework.context.DocumentContexts;
import com.tf.show.doc.table.style.factory.TableStyleList;

import java.awt.Dimension;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ShowDoc {

	/** The font names that text styles refer to by index. */
	public final List<String> fontTable = new ArrayList<>();
	public final List<Master> masters = new ArrayList<>();
	/**
	 * PresentationWriter gives the slide at index n the sldId 256 + n.
	 */
	public final List<Slide> slides = new ArrayList<>();
	/** In EMU. */
	public final Dimension slideSize = new Dimension(9144000, 6858000);
	/** The VBA project's bytes; empty when there is none. */
	public final ByteArrayOutputStream vbaProject = new ByteArrayOutputStream();
	private final TableStyleList tableStyleList = new TableStyleList();
	private final DocumentContexts context = new DocumentContexts();

	public TableStyleList getTableStyleList() {
		return tableStyleList;
	}

	public DocumentContexts getContext() {
		return context;
	}

	public int getMasterCount() {
		return masters.size();
	}

	public int getSlideCount() {
		return slides.size();
	}

	public Slide getSlide(int index) {
		return slides.get(index);
	}

	/** The masters' layouts in order. */
	public List<Slide> getLayouts() {
		// Master 1's layouts come first, then master 2's, and so on, so a layout's index here plus
		// one is its slideLayout number.
		List<Slide> layouts = new ArrayList<>();
		for (Master master : masters) {
			layouts.addAll(master.layouts);
		}
		return layouts;
	}

	public int getLayoutCount() {
		// Builds the flattened list again on every call.
		return getLayouts().size();
	}
}
