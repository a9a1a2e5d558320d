package com.tf.common.framework.context;

public enum ContextFlag {
	/** Saving leaves the VBA project out of the package's content types. */
	STRIP_MACROS
}
