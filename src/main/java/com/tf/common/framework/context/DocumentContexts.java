/*
 * Holds a document's set of context flags and its I/O context. getContext returns the one that the
 * ShowDoc carries, and isEnabled tests one flag.
 */
package com.tf.common.framework.context;

import com.seltatec.io.IoContext;
import com.tf.show.doc.ShowDoc;

import java.util.EnumSet;

/** A document's context: its flags and I/O context. */
public final class DocumentContexts {

	/**
	 * Starts empty; callers add flags straight into this public set.
	 */
	public final EnumSet<ContextFlag> flags = EnumSet.noneOf(ContextFlag.class);
	private final IoContext ioContext = new IoContext();

	public static DocumentContexts getContext(ShowDoc doc) {
		return doc.getContext();
	}

	public boolean isEnabled(ContextFlag flag) {
		return flags.contains(flag);
	}

	public IoContext getIoContext() {
		return ioContext;
	}
}
