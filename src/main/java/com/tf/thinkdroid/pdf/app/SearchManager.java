package com.tf.thinkdroid.pdf.app;

import android.annotation.TargetApi;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Vector;

/**
 * Runs text searches over the document pages and keeps the found results.
 * Each result can be navigated to in the document view.
 */
public final class SearchManager implements Handler.Callback {
	
	/** Singleton search manager instance **/
	static SearchManager instance;
	/**
	 * Handler(Callback) binds to the calling thread's Looper, so the first getInstance call must
	 * come from a thread that has one. Search-thread messages are then delivered on that thread.
	 */
	protected SearchManager(){
		handler = new Handler(this);
	}
	
	/**
	 * Lazily creates the shared instance on the first call. There is no locking, so that first
	 * call decides which thread owns the handler.
	 */
	public static SearchManager getInstance(){
		if (instance == null) instance = new SearchManager();
		return instance;
	}
	
	/**
	 * Always returns false.
	 */
	public static boolean isEnabled(){
		return false;
	}
	
	
    /** The highlight color filter. */
    private static final ColorFilter highlightFilter = new PorterDuffColorFilter(0xFFCCCCCC, PorterDuff.Mode.MULTIPLY);

    /** The result adapter. */
    ResultAdapter resultAdapter = new ResultAdapter(this);
    
    /** Search result container **/
    Vector results = new Vector();
    
    /** Current result in search result container to see **/
    int currentMatch;
    
    /** Reference to document for page content access **/
    WeakReference documentRef;
    
    /** Search query **/
    String query;
    
    Thread searchThread;
    
    /** Boolean to mark the search completion **/
    Boolean hasResults;
    
    /** Boolean to cancel the search thread **/
    boolean cancelled;
    
    /** Current search page to process search **/
    int searchPage;
    
    WeakReference renderViewRef;
    
    Handler handler;

    /**
     * Checks if selected item is on different page.
     *
     * @param selectedItem the selected item
     * @return true, if is different page
     */
    public final boolean isDifferentPage(int selectedItem) {
    	
    	if (renderViewRef == null) return false;
    	RenderView renderView = (RenderView) renderViewRef.get();
    	if (renderView == null) return false;
    	
        RenderState state = renderView.getRenderState();
        // Returns false when there is no view or no render state. Otherwise it reports whether the
        // shown page differs from selectedItem.
        return state == null? false : ((RenderView) renderViewRef.get()).getRenderState().currentPage != selectedItem;
    }

    /**
     * Goes to result item, performing navigation in the document view.
     *
     * @param whichItem the which item
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public final void gotoResult(int whichItem) {
        // Out-of-range indexes are ignored and leave currentMatch unchanged.
        if (whichItem >= 0 && whichItem < results.size()) {
            RenderView renderView = (RenderView) renderViewRef.get();
            renderView.getContext();
            SearchResult r = (SearchResult) results.elementAt(whichItem);
            // The location string is the offset and the query joined by a colon; offset 12 with
            // query "cat" gives "12:cat".
            String replaceString = Integer.toString(r.offset) + ":" + r.query;
            renderView.setFindColor(0xFF00C000);
            renderView.gotoLocation(r.page, 2, replaceString, 0, false);
            currentMatch = whichItem;
        }
    }
    	
    /**
     * Start search with given query.
     *
     * @param q the q
     */
    public final void startSearch(final String q, final int startPage, final boolean updateResults) {
    	// hasResults is reset before the thread starts, so the new run's completion check begins
    	// from false.
    	query = q;
        hasResults = false;
    	searchThread = new SearchThread(this, startPage, updateResults);
        searchThread.setPriority(Thread.MIN_PRIORITY);
        searchThread.start();
    }

    /**
     * Clear search results.
     *
     * @param clearQuery the clear query
     */
    public final void clearSearch(boolean clearQuery) {
        // stopSearch joins the thread first. Removing the queued page-result messages afterwards
        // guarantees none arrive later.
        stopSearch();
        handler.removeMessages(1);
        handler.removeMessages(2);
        if (clearQuery) {
            currentMatch = -1;
            query = "";
        }
        // Results are kept when clearQuery is false.
        if (results != null && clearQuery) {
            results.removeAllElements();
        }
        resultAdapter.notifyDataSetChanged();

        // renderViewRef must already be set; it is dereferenced without a null check.
        RenderView renderView = (RenderView) renderViewRef.get();
        if (renderView != null && renderView.getFindRange() != null) {
            if (clearQuery)
                renderView.setFindRange(null);
            renderView.invalidate();
        }
    }

    /**
     * Finish search.
     *
     * @param keepSearch the return boolean
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public final void finishSearch(boolean keepSearch) {
		// The view must still be alive, because it is used unchecked when keepSearch is false.
		RenderView mRenderView= (RenderView) renderViewRef.get();
		
        // When keepSearch is true, the running search, the highlight and currentMatch are all left
        // untouched.
        if (!keepSearch) {
    		mRenderView.syncVisiblePage();
            stopSearch();
        }
        if (!keepSearch) {
            if (mRenderView.getFindRange() != null) {
            	mRenderView.setFindRange(null);
            	mRenderView.invalidate();
            }

            currentMatch = -1;
            resultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks if is searching.
     *
     * @return true, if is searching
     */
    public final boolean isSearching() {
    	// The search thread clears searchThread when it ends, so this turns false on completion as
    	// well as on stop.
    	return (searchThread != null);
    }

    /**
     * Stop search.
     */
    public final void stopSearch() {
    	// The run loop checks cancelled after each page, and join blocks the caller until it
    	// exits. Resetting cancelled in finally keeps the next search from stopping at once.
    	hideLoading();
        if (searchThread != null) {
            cancelled = true;
        	searchThread.interrupt();
            try {
            	searchThread.join();
            } catch (Throwable e) {
            } finally {
                cancelled = false;
                searchThread = null;
            }
        }
        
    }

    /**
     * This method will hide the loading indicator
     */
    public final void hideLoading() {
        // This goes through the handler so the indicator is changed on the handler's thread, even
        // when called from the search thread.
        handler.sendEmptyMessage(5);
    }

	/* (non-Javadoc)
	 * @see android.os.Handler.Callback#handleMessage(android.os.Message)
	 */
	@Override
	public final boolean handleMessage(Message msg) {
		// Codes: 1 is a batch of page results, 3 is nothing found, 4 shows the loading indicator
		// and 5 hides it.
		if (msg.what == 1) {
			// new results for a page
			renderViewRef.get();
			// Jumps to the first result only when the list was empty before this batch, so later
			// pages don't move the view.
			boolean recentResultsWasEmpty = results.size() == 0;

			Vector newResults = (Vector) msg.obj;
			results.addAll(newResults);

			resultAdapter.notifyDataSetChanged();

			if (recentResultsWasEmpty) {
				gotoResult(0);
			}

		} else if (msg.what == 3) {
			// nothing found
			RenderScreen screen = (RenderScreen) ((RenderView) renderViewRef.get()).getContext();
			screen.showToastMessage(screen.getResources().getString(R.string.msg_not_found));

		} else if (msg.what == 5) {
			((RenderScreen) ((RenderView) renderViewRef.get()).getContext())
					.hideLoadingIndicator();
		} else if (msg.what == 4) {
			((RenderScreen) ((RenderView) renderViewRef.get()).getContext())
					.showLoadingIndicator();
		}
		// Every message is reported as handled.
		return true;
	}
}
