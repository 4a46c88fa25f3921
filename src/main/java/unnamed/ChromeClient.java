package unnamed;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brivavan.mobile.android.epub.EpubPager;

/**
 * The EPUB pager's chrome client. The page scripts report their layout through alert():
 * "OMCbottom:x" gives the offset of the bottom marker, which starts the last page, and a plain
 * number gives the offset of the anchor that a nav point asked for. Offsets are in CSS pixels,
 * the unit of the pager's page width.
 */
public final class ChromeClient extends WebChromeClient {
	public final EpubPager pager;

	public ChromeClient(EpubPager pager) {
		this.pager = pager;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		EpubPager pager = this.pager;
		try {
			if (message.startsWith("OMCbottom:")) {
				pager.contentWidth = (int) Float.parseFloat(message.substring(10)) + pager.pageWidth;
				// Once the pages are counted, the saved place, the reading position or the nav
				// point's anchor is applied (BackgroundTask kind 2, SplashRunnable case 18).
				new BackgroundTask(2, pager).start();
			} else if (pager.pageWidth > 0) {
				pager.scrollToPage(1 + (int) Float.parseFloat(message) / pager.pageWidth, false);
				pager.resetFocus();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		result.confirm();
		return true;
	}
}
