package unnamed;

import android.os.AsyncTask;

import com.brivavan.mobile.android.epub.EpubContentItem;
import com.brivavan.mobile.android.mediaconsole.Activity_EpubReader;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;

/**
 * Loads a spine item of the open book off the main thread: the reader, then optionally a
 * bookmark to open at. Kind 0 loads the item to show and lays the pager out; kind 1 prefetches
 * the next item into the reader's second pager.
 */
public final class PageLoadTask extends AsyncTask<Object, Void, EpubContentItem> {
	public final Activity_EpubReader activity;
	public final int kind;

	public PageLoadTask(Activity_EpubReader activity, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	protected EpubContentItem doInBackground(Object... params) {
		Activity_EpubReader reader = (Activity_EpubReader) params[0];
		OmcService service = reader.omcService;
		if (params.length > 1) {
			return service.loadEpubContent((BookmarkNugget) params[1]);
		}
		try {
			return service.loadEpubItem(reader.media.sequence, null, reader.navPoint, reader.spineIndex);
		} catch (Exception e) {
			AppUtils.logError(3001, e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(EpubContentItem item) {
		Activity_EpubReader reader = this.activity;
		if (kind == 0) {
			reader.currentItem = item;
			reader.layoutPager();
		} else if (item != null) {
			item.content = Preconditions.layoutContent(reader, item.content, reader.columnWidth, reader.contentHeight,
					reader.sideMargin, reader.useEpubCss, reader.colorScheme, reader.columnCount);
			reader.nextItem = item;
			// Large screens load the prefetched item when the pagers are swapped.
			if (!reader.isLargeScreen && reader.nextPager != null) {
				reader.nextPager.loadContent(item, reader.media, null, null, reader.spineIndex + 1, reader.omcService.getEpubSpineCount(reader.mediaId),
						reader.pageWidth, reader.contentHeight, reader.sideMargin, 0f, reader.colorScheme);
			}
		}
	}
}
