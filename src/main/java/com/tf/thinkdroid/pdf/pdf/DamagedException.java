package com.tf.thinkdroid.pdf.pdf;

/** The PDF's structure is broken: no cross-reference data. */
public class DamagedException extends RuntimeException {
}
