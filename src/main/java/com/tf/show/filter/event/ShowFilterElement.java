package com.tf.show.filter.event;

/**
 * The kinds of part a progress event reports on; only SLIDE exists.
 */
public enum ShowFilterElement {
	SLIDE
}
