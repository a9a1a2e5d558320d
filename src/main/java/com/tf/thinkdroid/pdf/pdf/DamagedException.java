package com.tf.thinkdroid.pdf.pdf;

/** The file is not a readable PDF: no header or no cross-reference data. */
public class DamagedException extends RuntimeException {
}
