/*
 * Shows one EPUB content item at a time inside a web view and turns pages by animating the view's
 * horizontal scroll in steps of one page width. loadContent must run first: it sets the page
 * width, content, theme and spine position that the paging, page-count and bookmark methods read.
 * Moves between spine items are not made here; they are requested as handler messages and reported
 * upward. Text selection runs as a loop: a custom action-mode menu lists the selection items, the
 * page's script trims the selection, and the script calls back through the "APP" interface.
 */
package com.brivavan.mobile.android.epub;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brivavan.mobile.android.mediaconsole.OmcApplication;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;

import java.util.Date;
import java.util.List;

import unnamed.SplashRunnable;
import unnamed.ActivationStore;
import unnamed.AnimatorListener;
import unnamed.BookmarkType;
import unnamed.ChromeClient;
import unnamed.ColorScheme;
import unnamed.CryptoUtils;
import unnamed.GestureListener;
import unnamed.MediaImportHelper;
import unnamed.MultiTaskRunnable;
import unnamed.AppUtils;
import unnamed.PageWebViewClient;
import unnamed.DictionaryEntry;
import unnamed.TapListener;

@SuppressLint({ "SetJavaScriptEnabled", "ViewConstructor" })
public class EpubPager extends RelativeLayout implements MenuItem.OnMenuItemClickListener {
	public static final int DEFAULT_PAGE = 0;

	public final Activity activity;
	public GestureDetector gestureDetector; 
	public final int animationDuration = 350;
	public EpubView webView;
	public boolean ignoreTouch = false; 
	public boolean trackballEnabled = false; 
	public boolean singlePage = false; 
	public boolean animated = true; 
	public boolean ready = true;

	public ActionMode actionMode;
	public ActionMode.Callback actionModeCallback;

	public int pageIndex = 0;
	public int spineIndex = 0;
	public final int secondsPerMinute = 60;
	// Passed to the page script as the length limit when a selection is trimmed.
	public final int selectionLimit;
	public int partId; 
	public int bookPosition = 0; 
	public float scale = 0; 
	public int pageWidth = 0; 
	public final DecelerateInterpolator interpolator;
	// Stays -1 until loadContent stores the real count.
	public int spineCount = -1; 
	public int sleepMinutes = 0; 
	public int contentWidth = 0; 
	public EpubContentItem currentItem = null; 
	public int fontSize; 
	public ColorScheme theme = null; 
	public String bookmarkText = ""; 
	public String baseUrl= ""; 
	public BookmarkNugget bookmark = null; 
	public MediaNugget media = null; 
	public NavPoint navPoint = null; 
	public OmcService service = null; 
	public Handler handler;
	public final Dialog popup = null;
	public View overlay = null; 
	public ObjectAnimator scrollAnimator = null;
	public List selectionItems = null;
	public final SplashRunnable sleepRunnable = new SplashRunnable(17, this);

	// Each selection item becomes one menu entry, and the entry's position in the list is its id.
	// The web view setup is wrapped in a catch-all, so webView can stay null, and many methods
	// check for that. The overlay is added after the web view so it draws on top of it.
	public EpubPager(Activity activity, Handler handler, OmcService serviceInstance, View.OnTouchListener touchListener, List selection) {
		super(activity);
		this.selectionLimit = 200;
		this.interpolator = new DecelerateInterpolator(2.0f);
		GestureListener gl = new GestureListener(this, 1);
		tapListener = new TapListener(0, this);
		animatorListener = new AnimatorListener(this);
		ChromeClient wcc = new ChromeClient(this);
		webViewClient = new PageWebViewClient(0, this);

		this.activity = activity;
		gestureDetector = new GestureDetector(this.activity, gl);
		service = serviceInstance;
		this.handler = handler;
		selectionItems = selection;

		setOnTouchListener(touchListener);

		sleepMinutes = AppUtils.getScreenTimeout(this.activity);

		try {
			webView = new EpubView(this.activity);
			webView.scrollable = false;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.setMargins(0, 0, 0, 0);
			webView.setLayoutParams(lp);
			webView.setBackgroundColor(0);
			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);
			webView.setClipChildren(true);
			webView.setClipToPadding(true);
			webView.setFocusable(false);
			webView.setPadding(0, 0, 0, 0);
			webView.clearCache(true);
			webView.clearHistory();
			// Exposes this pager to page scripts as "APP", which is how the script reaches
			// receiveSelectedText.
			webView.addJavascriptInterface(this, "APP");
			webView.setWebChromeClient(wcc);
			webView.setWebViewClient(webViewClient);
			webView.setOnTouchListener(touchListener);
			addView(webView);
		} catch (Exception e) {}

		overlay = new View(this.activity);
		overlay.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		addView(overlay);
	}

	public final TapListener tapListener;
	public final AnimatorListener animatorListener;
	public final PageWebViewClient webViewClient; 

	// Runs only while trackballEnabled is true, and clears that flag so repeated input cannot
	// start a second turn. Inside the current item it scrolls one page. At the first or last page
	// it asks the handler to change spine items. At the start or end of the book it shows a toast
	// and sets the flag again, because no scroll or load will follow.
	public final void turnPage(boolean isNextPage) {
		dismissPopups();
		if (trackballEnabled) {
			if (handler != null) {
				handler.sendEmptyMessage(30024);
			}

			trackballEnabled = false;

			int page = getCurrentPage();
			if ((isNextPage && page < getPageCount()) || (!isNextPage && page > 1)) {
				scrollToPage((isNextPage ? page + 1 : page - 1), animated);
			} else {
				if (isNextPage) {
					if (spineIndex < spineCount - 1) {
						if (handler != null) {
							handler.sendEmptyMessage(30021);
						}
					} else {
						Toast.makeText(activity, activity.getString(R.string.epub_bookEnd), Toast.LENGTH_SHORT).show();
						trackballEnabled = true;
					}
				} else {
					if (spineIndex > 0) {
						if (handler != null) {
							handler.sendEmptyMessage(30022);
						}
					} else {
						Toast.makeText(activity, activity.getString(R.string.epub_bookStart), Toast.LENGTH_SHORT).show();
						trackballEnabled = true;
					}
				}
			}
		}
	}

	public final void resetFocus() {
		try {
			if (webView != null) {
				webView.setFocusable(true);
			}
			if (handler != null) {
				handler.sendEmptyMessageDelayed(30006, 300L);
			}

			scheduleSleep(sleepMinutes);
			trackballEnabled = true;
		} catch (IllegalArgumentException iae) {}
	}

	// Example: contentWidth 1000 with pageWidth 360 gives ceil(2.78) = 3 pages. A zero pageWidth
	// is not guarded against.
	public final int getPageCount() {
		int result = 0;
		try {
			if (webView != null) {
				result = (int)Math.ceil((double)contentWidth / pageWidth);
				if (singlePage) {
					result = 1;
				}
			}
		} catch (Throwable t) {}
		return result;
	}

	// Converts the pixel scroll offset to the same units as pageWidth before dividing. Example: a
	// 720 offset with pageWidth 360 gives 1 + 2 = page 3, and scroll 0 gives page 1.
	public final int getCurrentPage() {
		int result = 0;
		try {
			if (webView != null) {
				result = 1 + (int)Math.ceil((float)CryptoUtils.pxToDp(activity, webView.getScrollX()) / pageWidth);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return result;
	}

	// The element's left offset is found by adding offsetLeft up the offsetParent chain. The
	// result comes back as a JavaScript alert, which the installed chrome client receives; an id
	// with no matching element reports 0.
	public final void scrollToAnchor() {
		dismissPopups();
		if ((navPoint != null) && (navPoint.contentSrc.contains("#"))) {
			try {
				String anchor = navPoint.contentSrc;
				// Example: "ch1.xhtml#sec2" yields "sec2". Backslashes are escaped before quotes
				// so that the backslashes added for quotes are not doubled, and the id stays
				// inside the string literal.
				String anchorId = anchor.substring(anchor.lastIndexOf("#") + 1).replace("\\", "\\\\").replace("\"", "\\\"");
				// Reports the anchor's horizontal offset through alert()
				String query = "javascript:function findPos(obj){var curleft = "
					+ "0; if (obj.offsetParent) {do {curleft += obj.offsetLeft;"
					+ "} while (obj = obj.offsetParent);} return curleft;} "
					+ "function findAnchor() {var anchor = document.getElementById("
					+ "\"" + anchorId + "\"); "
					+ "if (anchor != null) {alert(findPos(anchor));}"
					+ "else{alert(0);} } findAnchor();";
				webView.loadUrl(query);
			} catch (Throwable t) {
				AppUtils.logError(3022, t);
			}
		} else if (webView != null) {
			webView.scrollTo(0, 0);
		}
	}

	// Page 0 and page 1 both map to offset 0. Otherwise the target is (page - 1) * pageWidth,
	// converted to pixels, which reverses getCurrentPage.
	public final void scrollToPage(int page, boolean allowanimation) {
		try {
			int scrollX = webView.getScrollX();

			int x = (page == 0) ? 0 : CryptoUtils.dpToPx(activity, ((page - 1) * pageWidth));

			if (scrollX < 0) {
				scrollX = 0;
			}

			if (x != scrollX) {
				if (webView != null) {
					// A running animator is cancelled so that two animations do not write scrollX
					// at the same time.
					if ((scrollAnimator != null) && (scrollAnimator.isStarted())) {
						scrollAnimator.cancel();
					}
					scrollAnimator = ObjectAnimator.ofInt(webView, "scrollX", new int[] { scrollX, x });
					scrollAnimator.addListener(animatorListener);
					scrollAnimator.setInterpolator(interpolator);
					// When animation is off, a zero-length animator is still used so that
					// animatorListener is notified in both cases.
					scrollAnimator.setDuration(allowanimation ? animationDuration : 0);
					scrollAnimator.start();
				}
			}
		} catch (Throwable t) {
			AppUtils.logError(3023, t);
		}
	}

	public final void dismissPopups() {
		try {
			if (actionMode != null) {
				actionMode.finish();
				actionMode = null;
				// Turns web view scrolling back on, which startActionModeForChild switched off
				// while the selection menu was open.
				webView.scrollable = true;
			} else if ((popup != null) && (popup.isShowing())) {
				popup.dismiss();
			}
		} catch (Exception e) {
			AppUtils.logError(3019, e);
		}
	}

	// Stops and clears the previous load, then paints the pager and overlay in the theme
	// background and brings the overlay to the front. It then stores the state the paging methods
	// read and loads either XHTML or a single image.
	public final void loadContent(EpubContentItem item, MediaNugget media, BookmarkNugget bookmark, NavPoint navPoint,
			int spineIndex, int spineCount, int pageWidth, int pageIndex, int position, float scale, ColorScheme theme) {
		OmcService service = this.service;
		if (webView != null) {
			if  (webView.getUrl() != null) {
				webView.stopLoading();
			}
			webView.clearHistory();
		}

		if (webView != null) {
			setBackgroundColor(Color.parseColor(theme.backgroundColor));
			this.overlay.setBackgroundColor(Color.parseColor(theme.backgroundColor));
			this.overlay.bringToFront();
			this.overlay.setVisibility(VISIBLE);

			webView.clearCache(false);

			this.bookmark = bookmark;
			try {
				String chapterName;
				try {
					chapterName = MediaImportHelper.getChapterName(service, service.epubDocument, spineIndex);
				} catch (Exception e) {
					e.printStackTrace();
					chapterName = "";
				}
				this.bookmarkText = chapterName;
			} catch (Exception e) {}

			this.theme = theme;

			this.pageIndex = pageIndex;
			this.spineIndex = spineIndex;
			this.fontSize = AppUtils.getEpubFontSize(activity);
			this.media = media;
			this.navPoint = navPoint;
			this.currentItem = item;
			this.bookPosition = position;

			AppUtils.getEpubFontSize(activity);

			pageIndex = CryptoUtils.dpToPx(activity, pageIndex);
			position = CryptoUtils.dpToPx(activity, position);

			try {
				// The part id is the first part of the media; if lookup fails, the previous partId
				// is kept.
				this.partId = ((PartNugget) service.loadParts(media.sequence).get(0)).partNumber;
			} catch (Exception e) {}

			this.scale = scale;
			this.pageWidth = pageWidth;
			pageWidth = CryptoUtils.dpToPx(activity, pageWidth);
			this.spineCount = spineCount;

			WebSettings settings = webView.getSettings();
			settings.setDefaultFontSize(fontSize);
			settings.setDefaultFixedFontSize(fontSize);

			settings.setJavaScriptEnabled(true);

			// Items without a body are shown as base64 encoded images
			if (currentItem.content.contains("<body")) {
				this.baseUrl = "content://com.brivavan.mobile.android.mediaconsole.ocp/";
				// Example: the file name "text/ch1.xhtml" adds "text/", so relative links in the
				// chapter resolve against its folder.
				if (currentItem.fileName.contains("/")) {
					this.baseUrl += (currentItem.fileName.substring(0, currentItem.fileName.lastIndexOf("/")) + "/");
				}
				webView.loadDataWithBaseURL(baseUrl, currentItem.content, "application/xhtml+xml", "UTF-8", null);
			} else {
				this.baseUrl = "";
				settings.setUseWideViewPort(true);
				settings.setLoadWithOverviewMode(true);
				settings.setBuiltInZoomControls(true);
				settings.setSupportZoom(true);
				webView.loadData(currentItem.content, "image/jpeg", "base64");
			}
		}
	}

	// The menu item id is the index into selectionItems, set in startActionModeForChild. The
	// chosen entry's name becomes the application language, and the page's trim function receives
	// that index and the limit. The script then answers through receiveSelectedText.
	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		OmcApplication application = (OmcApplication) activity.getApplication();
		application.language = ((DictionaryEntry)selectionItems.get(item.getItemId())).name;
		String query = "javascript:new function(){omcTrimSelectionToLength(0, " + item.getItemId() + ", " + selectionLimit + ");}";
		webView.loadUrl(query, null);
		return true;
	}

	public final void postSelectedText(String text, DictionaryEntry item, boolean toast) {
		if (text.length() > 0) {
			activity.runOnUiThread(new MultiTaskRunnable(this, toast, item, text));
		}
	}

	@Override
	public final boolean onTrackballEvent(MotionEvent event) {
		// Action 2 is MotionEvent.ACTION_MOVE. The sign of the horizontal movement picks the
		// direction, and every event is consumed.
		if (event.getAction() == 2) {
			if ((activity != null) && (trackballEnabled)) {
				float x = event.getX();
				boolean isNext = x * event.getXPrecision() > 0.0F;
				if (x != 0.0F) {
					turnPage(isNext);
				}
			}
		}
		return true;
	}

	public final void sendPageNumber(int pageNumber) {
		if (handler != null) {
			Message m = new Message();
			m.what = 30013;
			Bundle bundle = new Bundle();
			bundle.putInt("pageNumber", pageNumber);
			m.setData(bundle);

			handler.sendMessage(m);
		}
	}

	// Nothing is saved until the web view reports a positive horizontal scroll range. The position
	// is the fraction of pages before the current one; for example, page 3 of 4 gives 0.5. Only
	// user bookmarks show a message and send the created broadcast.
	public final void addBookmark(BookmarkType type) {
		try {
			if ((webView == null) || (media == null)) {
				return;
			}

			if (service == null) {
				return;
			}

			int range = webView.getScrollRange();
			if (range > 0) {
				BookmarkNugget bookmark = new BookmarkNugget(); 
				bookmark.mediaId = media.sequence;
				bookmark.created = new Date();
				bookmark.type = type;
				bookmark.partNumber = spineIndex;
				bookmark.partId = partId;
				bookmark.position = ((float) (getCurrentPage() - 1) / getPageCount());
				bookmark.title = bookmarkText;
				bookmark.odmId = media.identifier;
				bookmark.mediaType = media.kind;
				bookmark.mediaFormat = media.state;
				bookmark.spineInfo = media.spineInfo;

				service.saveBookmark(bookmark, true, true);
				if (type.equals(BookmarkType.User)) {
					Context context = activity;
					ActivationStore.showMessage(context, context.getResources().getText(R.string.bookmark_created).toString() + " " + bookmark.title, Boolean.FALSE);
					context.sendBroadcast(new Intent("com.brivavan.mobile.android.mediaconsole.BookmarkCreatedEvent"));
				}
			}
		} catch (Exception e) {
			AppUtils.logError(3029, e);
		}
	}

	// Any pending sleepRunnable is removed first, so only one is ever queued. Zero minutes posts
	// it at once; otherwise it is delayed minutes * 60000 ms, for example 120000 ms for 2 minutes,
	// and the screen is kept on until then.
	public final void scheduleSleep(int minutes) {
		try {
			if (handler == null) {
				return;
			}

			sleepMinutes = minutes;
			handler.removeCallbacks(sleepRunnable);

			if (sleepMinutes == 0) {
				handler.post(sleepRunnable);
			} else {
				setKeepScreenOn(true);
				handler.postDelayed(sleepRunnable, sleepMinutes * 60000);
			}
		} catch (Exception e) {}
	}

	// Visibility is forwarded only to the web view; the pager's own visibility is left as it is.
	@Override
	public final void setVisibility(int visibility) {
		if (webView != null) {
			webView.setVisibility(visibility);
		}
	}

	// Called from page script on a background thread, not the UI thread, which is why
	// postSelectedText moves the work to the UI thread. Here limit is the selection-item index,
	// and a positive remainder asks for a toast. An out-of-range index or null text is ignored.
	@JavascriptInterface
	public void receiveSelectedText(String text, int limit, int remainder) {
		if ((selectionItems == null) || (limit < 0) || (limit >= selectionItems.size()) || (text == null)) {
			return;
		}
		DictionaryEntry item = (DictionaryEntry)selectionItems.get(limit);
		postSelectedText(text, item, remainder > 0);
	}

	// Replaces the system selection menu with one entry per selection item. The entry whose name
	// ends with the current language gets order 0 and comes first; the others are ordered i + 1.
	// Web view scrolling is switched off until dismissPopups ends the mode.
	@Override
	public final ActionMode startActionModeForChild(View originalView, ActionMode.Callback cb, int mode) {
		this.actionModeCallback = cb;
		this.actionMode = super.startActionModeForChild(originalView, cb, mode);
		if (actionMode != null) {
			Menu menu = actionMode.getMenu();
			menu.clear();
			webView.scrollable = false;

			String currentLanguage = OmcApplication.instance.language;
			int i = 0;

			while (i < selectionItems.size()) {
				menu.add(0, i,
					((DictionaryEntry)selectionItems.get(i)).name.endsWith(currentLanguage) ? 0 : i + 1,
					((DictionaryEntry)selectionItems.get(i)).label).setOnMenuItemClickListener(this);
				++i;
			}

			actionMode.invalidateContentRect();
		}

		return actionMode;
	}
}
