package unnamed;

import androidx.core.util.Consumer;

import java.util.ArrayList;

/**
 * Takes a font fetch's result. Kind 0 hands it to one request (target its ContextHolder2); kind 1
 * (target the cache key) hands it to every notifier waiting on that key and clears the key. A
 * fetch that threw gives a null result, reported as a load error (-3).
 */
public final class ResultNotifier implements Consumer<TypefaceResult> {
    public final int kind;
    public final Object target;

    public ResultNotifier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(TypefaceResult result) {
        if (kind == 0) {
            ((ContextHolder2) target).setResult(result);
            return;
        }
        ArrayList waiting;
        synchronized (FontCache.lock) {
            waiting = FontCache.pending.remove(target);
        }
        if (waiting == null) {
            return;
        }
        TypefaceResult reply = result != null ? result : new TypefaceResult(-3);
        for (Object notifier : waiting) {
            ((ResultNotifier) notifier).accept(reply);
        }
    }
}
