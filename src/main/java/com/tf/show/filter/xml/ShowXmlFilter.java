package com.tf.show.filter.xml;

import com.tf.show.doc.ShowDoc;
import com.tf.show.filter.event.ShowFilterEvent;
import com.tf.show.filter.xml.ex.PackageWriter;
import com.tf.show.filter.xml.ex.PresentationPackageWriter;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.function.Consumer;

/** Writes a presentation as an Open XML package and reports the progress to its listeners. */
public final class ShowXmlFilter {

	public final EventDispatcher eventDispatcher = new EventDispatcher();

	/** The filter's listeners; each gets every event. */
	public static final class EventDispatcher extends ArrayList<Consumer<ShowFilterEvent>> {

		public void dispatch(ShowFilterEvent event) {
			forEach(listener -> listener.accept(event));
		}
	}

	/** Writes .pptx, .pptm (with the VBA project) or .thmx as the extension (or file name) ends; the stream stays open. */
	public void write(ShowDoc doc, OutputStream out, String extension) {
		PresentationPackageWriter pkg = new PresentationPackageWriter(out, extension, extension.endsWith(".thmx") ? 306 : 304, doc);
		new PackageWriter(this, pkg, doc).save();
		pkg.close();
	}
}
