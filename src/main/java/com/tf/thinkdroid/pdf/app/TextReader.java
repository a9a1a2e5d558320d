package com.tf.thinkdroid.pdf.app;

import java.text.BreakIterator;

/** The text of the page that is read aloud. */
final class TextReader {
	final String text;

	TextReader(String text) {
		this.text = text;
	}

	/** the text from position on, or null when nothing but white space is left */
	String getTextAfter(int position) {
		return position < text.length() && !text.substring(position).trim().isEmpty() ? text.substring(position) : null;
	}

	/** where the sentence that starts at position ends */
	int sentenceEnd(int position) {
		BreakIterator sentences = BreakIterator.getSentenceInstance();
		sentences.setText(text);
		int end = sentences.following(position);
		return end == BreakIterator.DONE ? text.length() : end;
	}
}
