package com.tf.show.filter.event;

import java.util.EventObject;

/** The progress of a filter (the source): current of total parts written. */
public class ShowFilterEvent extends EventObject {

	public final ShowFilterElement element;
	public final int current;
	public final int total;

	public ShowFilterEvent(Object filter, ShowFilterElement element, int current, int total) {
		super(filter);
		this.element = element;
		this.current = current;
		this.total = total;
	}
}
