/*
 * Moves reading aloud on once a sentence ends, scrolling or turning the page to keep reading, or
 * cancelling speech at the document's end.
 */
package com.tf.thinkdroid.pdf.app;

final class ReadNextRunnable implements Runnable {
  final RenderView view;
  
  ReadNextRunnable(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  @Override
  public final void run() {
    // In continuous scroll, remaining text is spoken after scrolling a screenful. Without
    // remaining text, a scroll reaches the next page and read state 3 is set.
    if (this.view.viewData.continuousScroll) {
      if (this.view.viewData.textReader.getTextAfter(this.view.viewData.textPosition) != null) {
        this.view.scrollScreenful(true, false);
        this.view.speak(this.view.nextSentence(true));
      } else if (this.view.viewData.currentPage < this.view.getNumPages()) {
        this.view.scrollScreenful(true, false);
        this.view.setReadState(3);
      } else {
        this.view.cancelTTS();
      } 
    } else if (this.view.viewData.currentPage < this.view.getNumPages()) {
      // The read state is set before the page turn.
      this.view.setReadState(3);
      this.view.gotoPage(1 + this.view.viewData.currentPage, true);
    } else {
      this.view.cancelTTS();
    } 
  }
}
