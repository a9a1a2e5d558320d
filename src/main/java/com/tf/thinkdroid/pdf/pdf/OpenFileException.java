package com.tf.thinkdroid.pdf.pdf;

/** The file is missing or can't be read. */
public class OpenFileException extends RuntimeException {
}
