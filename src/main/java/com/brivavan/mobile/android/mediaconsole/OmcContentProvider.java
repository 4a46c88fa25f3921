/*
 * Serves EPUB resources held by the bound OmcService to content-URI readers. getType maps a URI to
 * the media type of its spine item. openFile streams the resource bytes through a pipe that a
 * background thread fills. The service is bound in onCreate and unbound in shutdown. While service
 * is null, getType's exception is swallowed and it returns null, and openFile returns null.
 * Insert, delete, update and query do nothing.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayInputStream;
import java.net.URLDecoder;

import unnamed.FontFamily;
import unnamed.OmcServiceConnection;
import unnamed.AppUtils;
import unnamed.SpineItem;
import unnamed.TransferThread;

public class OmcContentProvider extends ContentProvider {

	public final OmcServiceConnection serviceConnection = new OmcServiceConnection(25, this);
	public OmcService service = null;

	@Override
	public final int delete(Uri uri, String s, String[] as) {
		return 0;
	}

	@Override
	public final String getType(Uri uri) {
		String mimeType = null;
		if (uri == null) {
			return null;
		}
		String url = uri.toString();
		try {
			if (service.epubDocument != null) {
				// Strips the image-viewer path segment so those URLs resolve to the same spine
				// item as plain ones.
				if (url.contains("_omcimgviewer/")) {
					url = url.replace("_omcimgviewer/", "");
				}
				String path = url.replace("content://com.brivavan.mobile.android.mediaconsole.ocp/", "");
				SpineItem entry = service.epubDocument.findItem(path);
				// Retry with the decoded path if the encoded one is unknown
				if (entry.size.longValue() == 0L && url.contains("%")) {
					// A size of 0 is treated as not found. The lookup is then retried with the
					// percent-decoded path, for example "a%20b.xhtml" becomes "a b.xhtml".
					entry = service.epubDocument.findItem(URLDecoder.decode(path, "UTF-8"));
				}
				mimeType = entry.mediaType;
			}
		} catch (Throwable ignored) {
		}
		return mimeType;
	}

	@Override
	public final Uri insert(Uri uri, ContentValues contentvalues) {
		return null;
	}

	@Override
	public final boolean onCreate() {
		Context context = getContext();
		Intent intent = new Intent(context, OmcService.class);
		context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		return true;
	}

	@Override
	public final ParcelFileDescriptor openFile(Uri uri, String s) {
		ParcelFileDescriptor[] pipe = null;

		try {
			if (service != null) {
				String url = uri.toString();

				// Fonts are recognised by ".ttf" or by "otf" anywhere in the URL.
				boolean doProcessing = (url.contains(".ttf") || url.contains("otf"));
				boolean docss = url.contains(".css");
				byte[] resourceBytes = new byte[0];
				// CSS is served only when "epubCSS" is true. Fonts are served only when "epubCSS"
				// is true and the family preference is Default. Every other resource is always
				// served. For example, a font request with family "Serif" leaves resourceBytes as
				// an empty array, so the reader gets an empty pipe.
				if(docss || doProcessing) {
					AppUtils.initPreferences(this.getContext());
					docss = AppUtils.preferences.getBoolean("epubCSS", true);
					AppUtils.initPreferences(this.getContext());
					String family = AppUtils.preferences.getString("epubFontFamily", "Serif");
					// An unknown family name makes valueOf throw. The catch logs code 3028, and
					// null is returned.
					boolean defaultFamily = (FontFamily.valueOf(family).equals(FontFamily.Default));
					if (doProcessing) {
						docss = (docss) && defaultFamily;
					}
				} else {
					docss = true;
				}

				if(docss) {
					resourceBytes = service.getEpubResource(url);
				}

				if(resourceBytes != null) {
					// The read end is returned to the caller, and a TransferThread is given the
					// byte stream and the write end, so openFile returns without waiting for the
					// copy. The auto-close stream closes the write end when it is closed.
					pipe = ParcelFileDescriptor.createPipe();

					ByteArrayInputStream stream = new ByteArrayInputStream(resourceBytes, 0, (int)resourceBytes.length);
					ParcelFileDescriptor.AutoCloseOutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]);
					TransferThread transferThread = new TransferThread(1);
					transferThread.input = stream;
					transferThread.output = out;
					transferThread.start();
				}
			}
		} catch (Throwable e) {
			AppUtils.logError(3028, e);
		}
		return (pipe != null) ? pipe[0] : null;
	}

	@Override
	public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public final void shutdown() {
		try {
			Context context = getContext();
			// Exceptions are ignored, for example when the connection was never bound.
			context.unbindService(serviceConnection);
		} catch (Exception ignored) {
		}
		super.shutdown();
	}

	@Override
	public final int update(Uri uri, ContentValues contentvalues, String s, String[] as) {
		return 0;
	}
}
