package unnamed;

import android.content.Context;

import androidx.core.provider.FontRequest;

import java.util.concurrent.Callable;

/** Fetches a provider font for its cache key (FontCache.fetchTypeface); kind 0 waits with a timeout, 1 answers the waiting notifiers. */
public final class FetchTask implements Callable<TypefaceResult> {
    public final String key;
    public final Context context;
    public final FontRequest request;
    public final int style;
    public final int kind;

    public FetchTask(String key, Context context, FontRequest request, int style, int kind) {
        this.key = key;
        this.context = context;
        this.request = request;
        this.style = style;
        this.kind = kind;
    }

    @Override
    public TypefaceResult call() {
        return FontCache.fetchTypeface(key, context, request, style);
    }
}
