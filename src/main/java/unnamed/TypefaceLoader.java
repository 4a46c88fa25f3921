/*
 * Turns a font-family resource into a Typeface. The static block picks an SDK-specific
 * implementation once per class load. createFromFamily handles two kinds of entry. A provider
 * entry may match a named system font, hit the download cache, fetch on a pool thread and wait
 * with an optional timeout, or queue an asynchronous fetch shared by everyone asking for the same
 * key. A file-family entry goes to the chosen implementation. Non-null results are stored in
 * typefaceCache, except a matched system font, which returns before that step.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.res.FontResourcesParserCompat.FamilyResourceEntry;
import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import androidx.core.content.res.FontResourcesParserCompat.ProviderResourceEntry;
import androidx.core.content.res.ResourcesCompat.FontCallback;
import androidx.core.provider.FontRequest;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class TypefaceLoader {
    /**
     * Chosen by SDK level: 29 and up, then 28, then 26. Below 26 the Api24 form is used if its
     * reflected method was found, otherwise the legacy form.
     */
    public static DialogParcelUtils implementation;
    /**
     * Holds resolved typefaces under keys from createCacheKey.
     */
    public static final MemoryCache typefaceCache = new MemoryCache(16);

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            implementation = new CustomFallbackFontLoader();
        } else if (Build.VERSION.SDK_INT >= 28) {
            implementation = new FamilyTypefaceCreator();
        } else if (Build.VERSION.SDK_INT >= 26) {
            implementation = new BaseTypefaceCreator();
        } else {
            Method method = Api24TypefaceImpl.method;
            if (method == null) {
                Log.w("TypefaceCompatApi24Impl", "Unable to collect necessary private methods.Fallback to legacy implementation.");
            }
            if (method != null) {
                implementation = new Api24TypefaceImpl();
            } else {
                implementation = new LegacyTypefaceImpl();
            }
        }
    }

    /**
     * Package "com.app", str "f", i2 0, i 42 and i3 1 give "com.app-f-0-42-1".
     */
    public static String createCacheKey(Resources resources, int i, String str, int i2, int i3) {
        return resources.getResourcePackageName(i) + "-" + str + "-" + i2 + "-" + i + "-" + i3;
    }

    /**
     * With z true, the provider's fetch strategy and timeout decide whether to block. With z
     * false, the method blocks only when there is no callback, and waits without a limit.
     */
    public static Typeface createFromFamily(Context context, FamilyResourceEntry familyEntry, Resources resources, int i, String str, int i2, int i3, FontCallback fontCallback, boolean z) {
        boolean z2;
        Typeface typeface = null;
        if (familyEntry instanceof ProviderResourceEntry) {
            ProviderResourceEntry providerEntry = (ProviderResourceEntry) familyEntry;
            String str2 = providerEntry.getSystemFontFamilyName();
            Typeface create;
            if (str2 != null && !str2.isEmpty()) {
                create = Typeface.create(str2, 0);
                Typeface create2 = Typeface.create(Typeface.DEFAULT, 0);
                // Typeface.create falls back to the default for unknown names, so equality with
                // the default means no system font matched.
                if (create == null || create.equals(create2)) {
                    create = null;
                }
            } else {
                create = null;
            }
            if (create != null) {
                if (fontCallback != null) {
                    fontCallback.callbackSuccessAsync(create, null);
                }
                // This early return skips typefaceCache.
                return create;
            }
            if (z) {
                z2 = providerEntry.getFetchStrategy() == 0;
            } else {
                z2 = fontCallback == null;
            }
            // -1 means no timeout, so the blocking path fetches on the calling thread instead of
            // the executor.
            int i5 = z ? providerEntry.getTimeout() : -1;
            Handler handler = FontCallback.getHandler(null);
            DownloadController downloadController = new DownloadController(14, false);
            downloadController.callback = fontCallback;
            FontRequest fontRequest = providerEntry.getRequest();
            ContextHolder2 contextHolder2 = new ContextHolder2(downloadController, 8, handler);
            if (z2) {
                MemoryCache callerWrapper = FontCache.cache;
                // FontCache keys join the request identifier and i3, so identifier X with i3 = 1
                // gives "X-1".
                String str3 = fontRequest.getIdentifier() + "-" + i3;
                Typeface cachedTypeface = (Typeface) FontCache.cache.get(str3);
                if (cachedTypeface == null) {
                    if (i5 == -1) {
                        TypefaceResult fetchTypeface = FontCache.fetchTypeface(str3, context, fontRequest, i3);
                        contextHolder2.setResult(fetchTypeface);
                        typeface = fetchTypeface.a;
                    } else {
                        FetchTask fetchTask = new FetchTask(str3, context, fontRequest, i3, 0);
                        try {
                            try {
                                try {
                                    // The fetch runs on the FontCache pool, and the caller waits
                                    // at most i5 milliseconds.
                                    TypefaceResult typefaceResult = (TypefaceResult) FontCache.executor.submit(fetchTask).get(i5, TimeUnit.MILLISECONDS);
                                    contextHolder2.setResult(typefaceResult);
                                    typeface = typefaceResult.a;
                                } catch (TimeoutException unused) {
                                    // Turning the timeout into an InterruptedException sends it
                                    // down the same path as an interrupt: failure -3 is posted and
                                    // typeface stays null.
                                    throw new InterruptedException("timeout");
                                }
                            } catch (InterruptedException unused2) {
                                FailureRunnable failureRunnable = new FailureRunnable(-3, (DownloadController) contextHolder2.controller, 0);
                                ((Handler) contextHolder2.handler).post(failureRunnable);
                            }
                        } catch (ExecutionException e) {
                            // Only the fetch task's own exception escapes, wrapped as unchecked.
                            throw new RuntimeException(e);
                        }
                    }
                } else {
                    // A cache hit is delivered to the callback through the handler and also
                    // returned at once.
                    handler.post(new MainThreadJob(downloadController, 5, cachedTypeface));
                    typeface = cachedTypeface;
                }
            } else {
                MemoryCache callerWrapper2 = FontCache.cache;
                String str4 = fontRequest.getIdentifier() + "-" + i3;
                Typeface cachedTypeface2 = (Typeface) FontCache.cache.get(str4);
                if (cachedTypeface2 == null) {
                    ResultNotifier resultNotifier = new ResultNotifier(0, contextHolder2);
                    boolean alreadyPending;
                    // The lock makes the check and the registration atomic, so simultaneous
                    // requests for one key share one pending list.
                    synchronized (FontCache.lock) {
                        ArrayList arrayList = (ArrayList) FontCache.pending.getOrDefault(str4, null);
                        if (arrayList != null) {
                            arrayList.add(resultNotifier);
                            alreadyPending = true;
                        } else {
                            ArrayList arrayList2 = new ArrayList();
                            arrayList2.add(resultNotifier);
                            FontCache.pending.put(str4, arrayList2);
                            alreadyPending = false;
                        }
                    }
                    // only the first request for a key starts a fetch
                    if (!alreadyPending) {
                        FetchTask fetchTask2 = new FetchTask(str4, context, fontRequest, i3, 1);
                        ThreadPoolExecutor threadPoolExecutor = FontCache.executor;
                        ResultNotifier resultNotifier2 = new ResultNotifier(1, str4);
                        // Replies go to the calling thread's looper, or to the main looper when
                        // that thread has none.
                        Handler handler2 = Looper.myLooper() == null ? new Handler(Looper.getMainLooper()) : new Handler();
                        ErrorDialogRunnable errorDialogRunnable = new ErrorDialogRunnable();
                        errorDialogRunnable.task = fetchTask2;
                        errorDialogRunnable.callback = resultNotifier2;
                        errorDialogRunnable.handler = handler2;
                        // The asynchronous path leaves typeface null; the result reaches the
                        // registered notifiers later.
                        threadPoolExecutor.execute(errorDialogRunnable);
                    }
                } else {
                    handler.post(new MainThreadJob(downloadController, 5, cachedTypeface2));
                    typeface = cachedTypeface2;
                }
            }
        } else {
            // Any non-provider entry must be a family of font files; other subtypes fail the cast.
            typeface = implementation.createFromFontInfo(context, new FontFamilyEntry(((FontFamilyFilesResourceEntry) familyEntry).getEntries()), resources, i3);
            // The callback hears success, or failure code -3 when the implementation returned
            // null.
            if (fontCallback != null) {
                if (typeface != null) {
                    fontCallback.callbackSuccessAsync(typeface, null);
                } else {
                    fontCallback.callbackFailAsync(-3, null);
                }
            }
        }
        if (typeface != null) {
            // Cached under the resource key, which differs from the FontCache request key.
            typefaceCache.put(createCacheKey(resources, i, str, i2, i3), typeface);
        }
        return typeface;
    }
}
