package com.tf.thinkdroid.pdf.app;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.StyleSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A result row with a bold query title above the description text, where the matched range is
 * styled.
 */
class SearchManager$SearchView extends LinearLayout
{
	final SearchManager manager;
    private TextView titleView;
    private TextView descView;

    public SearchManager$SearchView(SearchManager searchmanager, Context context, String query, String text, int queryStart, int queryEnd)
    {
        super(context);
        manager = searchmanager;
        setOrientation(LinearLayout.VERTICAL);
        // The title has no bottom padding and the description no top padding, so the two sit
        // together.
        int padding = (int)getResources().getDimension(2131361917);
        titleView = new TextView(context);
        titleView.setPadding(padding, padding, padding, 0);
        setTitle(query);
        addView(titleView, new android.widget.LinearLayout.LayoutParams(-1, -2));
        descView = new TextView(context);
        descView.setContentDescription(query);
        descView.setPadding(padding, 0, padding, padding);
        setDesc(text, queryStart, queryEnd);
        addView(descView, new android.widget.LinearLayout.LayoutParams(-1, -2));
    }

    public void setDesc(String text, int start, int end)
    {
        descView.setText(text, android.widget.TextView.BufferType.SPANNABLE);
        Spannable sp = (Spannable)descView.getText();
        // StyleSpan(1) is Typeface.BOLD and 33 is SPAN_EXCLUSIVE_EXCLUSIVE. start and end must lie
        // within text.
        sp.setSpan(new StyleSpan(1), start, end, 33);
    }

    public void setTitle(String title)
    {
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        titleView.setText(title);
    }
}
