package com.tf.thinkdroid.pdf.pdf;

/** A page number outside 1 to the page count, or a file that is not a PDF. */
public class BadPageNumException extends RuntimeException {
}
