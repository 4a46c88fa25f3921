package unnamed;

import android.content.Context;

import androidx.core.provider.FontRequest;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Fetches a provider font for its cache key (FontCache.fetchTypeface); kind 0 waits with a timeout, 1 answers the waiting notifiers.
 * As a component of the component registrar it holds the factory that builds it, the dependencies it declares and the
 * event types it publishes (ComponentProvider).
 */
public final class FetchTask implements Callable<TypefaceResult> {
    public final String key;
    public final Context context;
    public final FontRequest request;
    public final int style;
    public final int kind;

    public DatabaseFunction factory;
    public Set dependencies = Collections.emptySet();
    public Set publishedEvents = Collections.emptySet();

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
