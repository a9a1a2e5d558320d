/*
 * Builds one vertical search-result row: a bold title line showing the query over a description
 * whose matched range is set in bold. The constructor fixes layout and padding once; setTitle and
 * setDesc can be called again later to refill the same two text views.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.StyleSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

class SearchView extends LinearLayout
{
	final SearchManager manager;
    private TextView titleView;
    private TextView descView;

    public SearchView(SearchManager manager, Context context, String query, String text, int queryStart, int queryEnd)
    {
        super(context);
        this.manager = manager;
        setOrientation(LinearLayout.VERTICAL);
        // The dimension is truncated to whole pixels; the title gets no bottom padding and the
        // description no top padding, so the two lines sit together.
        int padding = (int)getResources().getDimension(R.dimen.search_padding);
        titleView = new TextView(context);
        titleView.setPadding(padding, padding, padding, 0);
        setTitle(query);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        descView = new TextView(context);
        descView.setContentDescription(query);
        descView.setPadding(padding, 0, padding, padding);
        setDesc(text, queryStart, queryEnd);
        addView(descView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDesc(String text, int start, int end)
    {
        // The SPANNABLE buffer type makes getText return a Spannable, which the cast on the next
        // line relies on.
        descView.setText(text, TextView.BufferType.SPANNABLE);
        Spannable sp = (Spannable)descView.getText();
        // start and end must lie within text.
        sp.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setTitle(String title)
    {
        // Passing the current typeface with the BOLD style keeps the font family and changes only
        // the weight.
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        titleView.setText(title);
    }
}
