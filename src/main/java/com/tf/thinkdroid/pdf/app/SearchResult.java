package com.tf.thinkdroid.pdf.app;

/** One match of a search: its page, its place among the page's matches, and the sentence it is in. */
final class SearchResult {
	final SearchManager manager;
	final String query;
	final int page;
	/** the match's number on its page, from 0 */
	final int index;
	/** the sentence of the match */
	final String context;
	/** where the match starts in the sentence */
	final int offset;
	final byte type;

	SearchResult(SearchManager manager, String query, int page, int index, String context, int offset, byte type) {
		this.manager = manager;
		this.query = query;
		this.page = page;
		this.index = index;
		this.context = context;
		this.offset = offset;
		this.type = type;
	}
}
