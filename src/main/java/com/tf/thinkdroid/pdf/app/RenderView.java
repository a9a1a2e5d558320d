package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Rect;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tf.thinkdroid.pdf.cpdf.CpdfAnnotation;
import com.tf.thinkdroid.pdf.cpdf.CpdfDocument;
import com.tf.thinkdroid.pdf.cpdf.CpdfObserver;
import com.tf.thinkdroid.common.util.ActionUtils;
import com.tf.thinkdroid.pdf.render.PageRenderer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Shows the pages of the open document: page turning, continuous scrolling, zoom. */
public class RenderView extends View {
	static final float MIN_ZOOM = 0.5f, MAX_ZOOM = 4;
	/** the space between pages in continuous mode, in pixels */
	private static final int GAP = 8;

	public final RenderState viewData = new RenderState();
	final Context context;
	final Activity activity;
	/** the document is opened again, with a password */
	boolean reloading;
	/** a password is needed to open the document */
	boolean needsPassword;
	ToolBar zoomControls;
	/** the scale over the fit to the view's width */
	float zoom = 1;
	/** how far the pages are scrolled up, in pixels: within the page, or from the first page in continuous mode */
	float scroll;
	/** how far the pages are moved left, in pixels, while they are wider than the view */
	float offsetX;
	Thread loader;
	/** the search match that is highlighted: {start, end} in the text of findPage, or null */
	private int[] findRange;
	private int findPage, findColor;
	final AnnotationLayer annotationLayer = new AnnotationLayer(this);
	/** the rectangle being selected for a new annotation, in view pixels, or null */
	RectF selection;
	private PointF selectionStart;
	/** the annotation that a tap selected, or null */
	CpdfAnnotation selected;
	private AlertDialog stickyNote;
	private TextToSpeech tts;
	/** the document is read aloud */
	boolean reading;
	/** 3: the page that is shown next is read from its start */
	private int readState;
	private final GestureDetector gestures;
	/** scroll where the gesture began: a fling turns the page from there */
	private float downScroll;

	public RenderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		activity = (Activity) context;
		viewData.observer = new CpdfObserver() {
			public void pdfUpdate(int what, int arg) {
				if (what == ENCRYPTED) {
					viewData.encrypted = true;
				} else {
					activity.runOnUiThread(() -> update(what, arg));
				}
			}
		};
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				downScroll = scroll;
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				scroll = downScroll;
				syncVisiblePage();
				int code = Math.abs(vx) > Math.abs(vy) ? (vx > 0 ? 1 : 2) : (vy < 0 ? 3 : 4);
				((RenderScreen) activity).motionHandler.sendEmptyMessage(code);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				moveBy(dx, dy);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (CpdfAnnotation a : annotationLayer.shown) {
					if (toView(a.page, a.rect).contains(e.getX(), e.getY())) {
						selected = a;
						showAnnotationMenu(a);
						return true;
					}
				}
				zoomControls.show(true);
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				selectionStart = new PointF(e.getX(), e.getY());
				selection = new RectF(e.getX(), e.getY(), e.getX(), e.getY());
			}
		});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		zoomControls = (ToolBar) ((View) getParent()).findViewById(R.id.tasktbModeManager);
		zoomControls.zoomControls.setOnZoomInClickListener(new ZoomInListener(this));
		zoomControls.zoomControls.setOnZoomOutClickListener(new ZoomOutListener(this));
	}

	/** opens the document at path on the loader thread; reload: again, with the password given */
	void openDocument(String path, String newPath, boolean reload) {
		reloading = reload;
		viewData.modified = false;
		viewData.docPath = path;
		viewData.fileName = ToastHelper.toFileName(newPath != null ? newPath : path);
		viewData.currentPage = 1;
		if (viewData.cpdf == null) {
			viewData.cpdf = new CpdfDocument();
		}
		if (!reload) {
			viewData.cpdf.password = null;
		}
		loader = new DocumentLoader(this, path, newPath);
		loader.start();
	}

	/** an update of the loader, on the UI thread */
	private void update(int what, int arg) {
		RenderScreen screen = (RenderScreen) activity;
		if (what == CpdfObserver.STARTED) {
			screen.showLoadingIndicator();
			return;
		}
		screen.hideLoadingIndicator();
		if (what == CpdfObserver.ERROR) {
			Toast.makeText(activity, arg, Toast.LENGTH_LONG).show();
		}
		if (what == CpdfObserver.LOADED) {
			viewData.loaded = true;
			needsPassword = false;
			post(new RefreshRunnable(this));
			activity.setTitle(viewData.fileName);
			SearchManager.getInstance().documentRef = new WeakReference(viewData.cpdf);
			SearchManager.getInstance().renderViewRef = new WeakReference(this);
		} else if (what == CpdfObserver.ERROR && !(reloading && arg == R.string.msg_wrong_password)) {
			activity.finish();
		} else if (needsPassword) {
			EditText field = new EditText(activity);
			field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			new AlertDialog.Builder(activity).setTitle(R.string.password).setView(field).setCancelable(false)
				.setPositiveButton(R.string.ok, (d, w) -> {
					viewData.cpdf.password = field.getText().toString();
					openDocument(viewData.docPath, viewData.newPath, true);
				})
				.setNegativeButton(R.string.cancel, (d, w) -> activity.finish()).show();
		}
	}

	/** true when the file does not start with %PDF */
	static boolean isNotPdf(String path) {
		byte[] head = new byte[4];
		try (FileInputStream in = new FileInputStream(path)) {
			return in.read(head) < 4 || !new String(head, "ISO-8859-1").equals("%PDF");
		} catch (IOException e) {
			return true;
		}
	}

	/** adds an annotation of the type over the selection, with the line width stored for the type */
	void addAnnotation(int type, String subject, String contents, int color) {
		int page = viewData.currentPage;
		float s = scale(page), top = viewTop(page), h = viewData.cpdf.getPageHeight(page);
		float[] rect = { (selection.left + offsetX) / s, h - (selection.bottom - top) / s, (selection.right + offsetX) / s, h - (selection.top - top) / s };
		viewData.cpdf.annotations.add(new CpdfAnnotation(page, type, rect, color, subject, contents, ZoomPrefs.getLineWidth(context, type)));
		clearSelection(true);
		redrawAnnotations();
	}

	/** a rectangle of the page (x1 y1 x2 y2, y up) in view pixels */
	RectF toView(int page, float[] rect) {
		float s = scale(page), top = viewTop(page), h = viewData.cpdf.getPageHeight(page);
		return new RectF(rect[0] * s - offsetX, top + (h - rect[3]) * s, rect[2] * s - offsetX, top + (h - rect[1]) * s);
	}

	/** the menu of a new annotation over the selection */
	private void showSelectionMenu() {
		ActionCallback[] actions = { new HighlightAction(this), new UnderlineAction(this), new SquigglyAction(this), new StrikeOutAction(this), new FreeTextAction(this) };
		String[] items = context.getResources().getStringArray(R.array.annotation_types);
		new AlertDialog.Builder(activity).setItems(items, (d, i) -> {
			if (i < actions.length) {
				actions[i].onRequest();
			} else {
				EditText field = new EditText(activity);
				stickyNote = new AlertDialog.Builder(activity).setTitle(R.string.note).setView(field)
					.setPositiveButton(R.string.ok, (n, w) -> new StickyNoteCallback(this).onMessage(field.getText().toString()))
					.setNegativeButton(R.string.cancel, null).setOnDismissListener(new StickyNoteDismissListener(this)).show();
			}
		}).setOnCancelListener(new SelectionCancelListener(this)).show();
	}

	/** the menu of a selected annotation: its line width, delete */
	private void showAnnotationMenu(CpdfAnnotation a) {
		invalidate();
		new AlertDialog.Builder(activity).setItems(R.array.annotation_menu, (d, i) -> {
			if (i == 0) {
				String[] widths = { "0", "0.5", "1", "2", "3", "5", "9" };
				new AlertDialog.Builder(activity).setTitle(R.string.line_width)
					.setItems(Arrays.copyOfRange(widths, a.getType() == 7 ? 0 : 1, 7), new LineWidthListener(this, a))
					.setOnCancelListener(new LineWidthCancelListener(this)).show();
			} else {
				new AlertDialog.Builder(activity).setMessage(R.string.delete_annotation).setPositiveButton(R.string.ok,
					new DeleteAnnotationListener(this, a)).setNegativeButton(R.string.cancel, new FinishEditingListener(this)).show();
			}
		}).setNegativeButton(R.string.close, new FinishEditingListener(this)).show();
	}

	void dismissAddStickyNoteAnnotationDialog() {
		if (stickyNote != null) {
			stickyNote.dismiss();
			stickyNote = null;
		}
		clearSelection(true);
	}

	/** drops the selected rectangle and annotation */
	void clearSelection(boolean redraw) {
		selection = null;
		selected = null;
		if (redraw) {
			invalidate();
		}
	}

	void finishEditing() {
		clearSelection(true);
	}

	/** redraws the annotations after a change of them */
	void redrawAnnotations() {
		viewData.modified = true;
		annotationLayer.refresh();
	}

	/** writes the document with its annotations to path; the saved file is then the open one's */
	void saveModifiedAnnots(String path, boolean markSaved, boolean keepPath) throws IOException {
		viewData.cpdf.save(path);
		viewData.modified &= !markSaved;
		if (keepPath) {
			viewData.cpdf.path = path;
		}
	}

	/** a small picture of page 1 in the cache folder */
	void saveThumbnail() throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(120, 120 * viewData.cpdf.getPageHeight(1) / viewData.cpdf.getPageWidth(1), Bitmap.Config.ARGB_8888);
		PageRenderer.draw(new Canvas(bitmap), viewData.cpdf, 1, 120f / viewData.cpdf.getPageWidth(1), null, 0);
		try (FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), viewData.fileName + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	void saveRecent() {
		ActionUtils.addToRecent((UnifiedRenderScreen) activity, viewData.docPath);
	}

	void doSaveAs(File src, File dst) {
		PdfFileUtils.copyFile(context, new SaveAsCallback(this), src, dst, true);
	}

	/** reads the document aloud from the current page: a page at a time, or a sentence at a time in continuous mode */
	void readAloud() {
		reading = true;
		if (tts != null) {
			readPage();
			return;
		}
		tts = new TextToSpeech(context, status -> readPage());
		tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
			@Override
			public void onStart(String id) {
			}

			@Override
			public void onDone(String id) {
				if (reading) {
					post(new ReadNextRunnable(RenderView.this));
				}
			}

			@Override
			public void onError(String id) {
			}
		});
	}

	private void readPage() {
		viewData.textReader = new TextReader(viewData.cpdf.getPageText(viewData.currentPage, null));
		viewData.textPosition = 0;
		speak(viewData.continuousScroll ? nextSentence(true) : viewData.textReader.text);
	}

	void speak(String text) {
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "read");
	}

	void setReadState(int readState) {
		this.readState = readState;
		// in continuous mode ReadNextRunnable marks the page after it has turned it
		post(this::refreshView);
	}

	/** the sentence at the reading position; move: the position goes past it */
	String nextSentence(boolean move) {
		int start = viewData.textPosition, end = viewData.textReader.sentenceEnd(start);
		viewData.textPosition = move ? end : start;
		return viewData.textReader.text.substring(start, end);
	}

	public void cancelTTS() {
		reading = false;
		readState = 0;
		if (tts != null) {
			tts.stop();
		}
	}

	/** stops reading aloud and searching, closes the document, and the screen when finish */
	void closeDoc(boolean finish) {
		cancelTTS();
		if (viewData.loaded) {
			SearchManager.getInstance().stopSearch();
			viewData.cpdf.close();
		}
		viewData.loaded = false;
		if (finish) {
			activity.finish();
		}
	}

	public RenderState getRenderState() {
		return viewData;
	}

	public int getPageNum() {
		return viewData.currentPage;
	}

	public int getNumPages() {
		return viewData.loaded ? viewData.cpdf.getPageCount() : 0;
	}

	/** pixels a point: the page's width fits the view's, times the zoom */
	private float scale(int page) {
		return getWidth() * zoom / viewData.cpdf.getPageWidth(page);
	}

	private float pageHeight(int page) {
		return scale(page) * viewData.cpdf.getPageHeight(page);
	}

	/** where the page's top is in the view */
	private float viewTop(int page) {
		return (viewData.continuousScroll ? pageTop(page) : 0) - scroll;
	}

	/** the scroll at which the page starts in continuous mode */
	private float pageTop(int page) {
		float top = 0;
		for (int i = 1; i < page; i++) {
			top += pageHeight(i) + GAP;
		}
		return top;
	}

	public void gotoPage(int page, boolean animate) {
		viewData.currentPage = page;
		scroll = viewData.continuousScroll ? pageTop(page) : 0;
		refreshView();
	}

	public void gotoPage(int page, Object location, boolean animate, boolean remember) {
		gotoPage(page, animate);
	}

	/** moves one screen down or up; in a page at its end, on to the next or previous page */
	public void scrollScreenful(boolean down, boolean animate) {
		int page = viewData.currentPage;
		if (reading && viewData.continuousScroll) {
			// read aloud: the page being read is shown, the next one when its text has run out
			gotoPage(viewData.textReader.getTextAfter(viewData.textPosition) != null ? page : page + 1, animate);
			return;
		}
		if (!viewData.continuousScroll && (down ? scroll + getHeight() >= pageHeight(page) : scroll <= 0)) {
			if (page + (down ? 1 : -1) >= 1 && page + (down ? 1 : -1) <= getNumPages()) {
				gotoPage(page + (down ? 1 : -1), animate);
			}
			return;
		}
		moveBy(0, down ? getHeight() : -getHeight());
	}

	/** moves what is shown, within the page (the pages in continuous mode) */
	void moveBy(float dx, float dy) {
		float end = viewData.continuousScroll ? pageTop(getNumPages() + 1) - GAP : pageHeight(viewData.currentPage);
		offsetX = Math.max(0, Math.min(offsetX + dx, getWidth() * (zoom - 1)));
		scroll = Math.max(0, Math.min(scroll + dy, end - getHeight()));
		syncVisiblePage();
	}

	/** in continuous mode, makes the page at the top of the view the current one */
	public void syncVisiblePage() {
		int page = viewData.currentPage;
		while (viewData.continuousScroll && page < getNumPages() && pageTop(page + 1) <= scroll) {
			page++;
		}
		while (viewData.continuousScroll && page > 1 && pageTop(page) > scroll) {
			page--;
		}
		viewData.currentPage = page;
		refreshView();
	}

	/** goes to the page and highlights the match of the query nearest to the offset; location is "offset:query" */
	public void gotoLocation(int page, int type, String location, int x, boolean animate) {
		int offset = Integer.parseInt(location.substring(0, location.indexOf(':')));
		String query = location.substring(location.indexOf(':') + 1);
		Matcher m = Pattern.compile(query, Pattern.CASE_INSENSITIVE | Pattern.LITERAL).matcher(viewData.cpdf.getPageText(page, null));
		findRange = null;
		while (m.find()) {
			if (findRange == null || Math.abs(m.start() - offset) < Math.abs(findRange[0] - offset)) {
				findRange = new int[] { m.start(), m.end() };
			}
		}
		findPage = page;
		gotoPage(page, animate);
	}

	public void setFindColor(int color) {
		findColor = color;
	}

	public int[] getFindRange() {
		return findRange;
	}

	public void setFindRange(int[] range) {
		findRange = range;
	}

	public void zoomIn() {
		zoom = Math.min(MAX_ZOOM, zoom * 1.25f);
		moveBy(0, 0);
	}

	public void zoomOut() {
		zoom = Math.max(MIN_ZOOM, zoom / 1.25f);
		moveBy(0, 0);
	}

	/** shows the page number and redraws */
	public void refreshView() {
		if (activity.getActionBar() != null) {
			activity.getActionBar().setSubtitle(context.getString(R.string.page_of, viewData.currentPage, getNumPages()));
		}
		annotationLayer.refresh();
		if (readState == 3) {
			readState = 0;
			readPage();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!viewData.loaded) {
			return;
		}
		canvas.drawColor(Color.DKGRAY);
		float top = -scroll;
		for (int page = viewData.continuousScroll ? 1 : viewData.currentPage; page <= getNumPages() && top < getHeight(); page++) {
			float height = pageHeight(page);
			if (top + height > 0) {
				canvas.save();
				canvas.translate(-offsetX, top);
				PageRenderer.draw(canvas, viewData.cpdf, page, scale(page), page == findPage ? findRange : null, findColor);
				canvas.restore();
				annotationLayer.draw(canvas, page);
			}
			top += height + GAP;
			if (!viewData.continuousScroll) {
				break;
			}
		}
		if (selection != null) {
			Paint paint = new Paint();
			paint.setColor(0x400000ff);
			canvas.drawRect(selection, paint);
		}
	}

	/** a drag after a long press selects a rectangle; its release shows the menu of a new annotation */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (selectionStart != null && event.getAction() == MotionEvent.ACTION_MOVE) {
			selection.set(Math.min(selectionStart.x, event.getX()), Math.min(selectionStart.y, event.getY()),
				Math.max(selectionStart.x, event.getX()), Math.max(selectionStart.y, event.getY()));
			invalidate();
		} else if (selectionStart != null && event.getAction() == MotionEvent.ACTION_UP) {
			selectionStart = null;
			showSelectionMenu();
		}
		gestures.onTouchEvent(event);
		return true;
	}

	@Override
	protected boolean fitSystemWindows(Rect insets) {
		post(new RelayoutRunnable(this));
		return super.fitSystemWindows(insets);
	}
}
