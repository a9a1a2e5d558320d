package com.tf.thinkdroid.pdf.pdf;

/** The document has no catalog (/Root) or no page tree (/Pages). */
public class BadCatalogException extends RuntimeException {
}
