/*
 * Searches the document page by page, on its own thread, from a start page through the last, for
 * the manager's query as literal, case-insensitive text. Each match becomes a result holding the
 * trimmed sentence around it. The thread and the manager share state: it advances
 * manager.searchPage, re-reads the query each page, stops on the cancelled flag, and sends handler
 * messages 4 (page done), 1 (a page's results) and 3 (nothing found).
 */
package com.tf.thinkdroid.pdf.app;

import android.os.Message;

import com.tf.thinkdroid.pdf.pdf.PdfDocument;

import java.text.BreakIterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SearchThread extends Thread
{
    final SearchManager manager;
    final int page;
    final boolean includeResults;

    @Override
    public final void run()
    {
        // The page count is read once; the loop ends after this page.
        int num_pages = ((PdfDocument)this.manager.documentRef.get()).getPageCount();
        this.manager.searchPage = this.page;
        int totalResults = 0;
        Vector v;
        do
        {
            v = new Vector();
            // The query is read again for every page, so a change takes effect from the next page
            // on.
            String q = this.manager.query;
            int page = this.manager.searchPage;
            if (q != null)
            {
                String text = ((PdfDocument)this.manager.documentRef.get()).getPageText(page, null);
                if (text != null)
                {
                    // use break iterator to split results into sentences
                    BreakIterator bi = BreakIterator.getSentenceInstance();
                    bi.setText(text);
                    Pattern pattern = Pattern.compile(q, Pattern.CASE_INSENSITIVE | Pattern.LITERAL);
                    int count = 0;
                    Matcher matcher = pattern.matcher(text);
                    while (matcher.find())
                    {
                        int start;
                        int end;
                        // A query of three or more characters is shrunk by one character at each
                        // end before its sentence is found. Because preceding() returns a boundary
                        // strictly before its offset, a match at 10..13 that starts a sentence at
                        // 10 gives preceding(11) = 10 rather than the previous sentence's start.
                        if (q.length() >= 3)
                        {
                            start = 1 + matcher.start();
                            end = -1 + matcher.end();
                        }
                        else
                        {
                            start = matcher.start();
                            end = matcher.end();
                        }
                        int sentenceStart = bi.preceding(start);
                        if (sentenceStart == BreakIterator.DONE)
                            sentenceStart = 0;
                        int sentenceEnd = bi.following(end);
                        if (sentenceEnd == BreakIterator.DONE)
                            sentenceEnd = text.length();
                        // The offset is taken from the unshrunk match start.
                        int offset = matcher.start() - sentenceStart;
                        String sentence = text.substring(sentenceStart, sentenceEnd);
                        String context = sentence.trim(); // trim the context because we need only meaningful text.
                        if (context.length() < sentence.length())
                        {
                            // move the offset back by the whitespace trimmed from the start
                            char beginChar = context.charAt(0);
                            // Counts the whitespace cut from the front: for " The cat." with the
                            // match at 5, the loop runs once and the offset becomes 4.
                            for (int i = 0; beginChar != sentence.charAt(i); i++)
                            {
                                offset--;
                            }
                        }
                        v.add(new SearchResult(this.manager, q, page, count, context, offset, (byte)0));
                        count++;
                    }
                }
            }

            // Checked after the page is searched, so a cancelled page's matches are never sent.
            if (this.manager.cancelled)
                break;
            if(this.includeResults || this.manager.results.size() <= 0)
                this.manager.handler.sendEmptyMessage(4); // Original result page is not empty view. Do not show loading indicator.
            totalResults += v.size();
            // Without includeResults the matches are only counted and hasResults is set, but
            // nothing is sent.
            if (v.size() > 0 && this.includeResults) {
                Message m = Message.obtain();
                m.what = 1;
                m.obj = v;
                this.manager.handler.sendMessage(m);
                this.manager.hasResults = true;
            } else if (v.size() > 0 && !this.includeResults) {
                this.manager.hasResults = true;
            }
            // Message 3 goes out only when neither this run nor an earlier one found anything.
            if (this.manager.searchPage == num_pages){
                this.manager.hideLoading();
                if (!this.manager.hasResults && totalResults == 0){
                    this.manager.handler.sendEmptyMessage(3);
                }
            }

            this.manager.searchPage++;
        } while (this.manager.searchPage <= num_pages);
        // Also runs after a cancel, so the manager no longer holds this thread.
        this.manager.searchThread = null;
    }


    /**
     * page is the first page searched; includeResults decides whether matches are sent to the
     * handler.
     */
    SearchThread(SearchManager manager, int page, boolean includeResults)
    {
        this.manager = manager;
        this.page = page;
        this.includeResults = includeResults;
    }
}
