package com.tf.thinkdroid.pdf.pdf;

/** A page number outside 1 to the page count. */
public class BadPageNumException extends RuntimeException {
}
