package com.tf.thinkdroid.pdf.pdf;

/** The document is encrypted and no or a wrong password was given, or it can't be written. */
public class EncryptedException extends RuntimeException {
}
