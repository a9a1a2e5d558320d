package com.tf.thinkdroid.pdf.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** The rows of the search results: the query above the sentence with the match in bold. */
final class ResultAdapter extends BaseAdapter {
	private final SearchManager manager;

	ResultAdapter(SearchManager manager) {
		this.manager = manager;
	}

	@Override
	public int getCount() {
		return manager.results.size();
	}

	@Override
	public Object getItem(int position) {
		return manager.results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchResult r = (SearchResult) getItem(position);
		return new SearchView(manager, parent.getContext(), r.query, r.context, r.offset, r.offset + r.query.length());
	}
}
