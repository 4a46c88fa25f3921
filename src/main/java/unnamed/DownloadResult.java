package unnamed;

import java.util.Collections;
import java.util.Set;

/**
 * Multi-role record, kind 0 in every use. As a downloaded EPUB's outcome it carries the saved
 * file and what the link said about the loan (transaction, early return, source, expiry, note).
 * As the container handed to a component's factory it lets the factory get only the dependencies
 * the component declared, from delegate. As a tag manager service's configuration it holds the
 * service's context, listener, config provider, helper, executor and scheduler.
 */
public final class DownloadResult {
    public final int kind;

    public Object filePath;
    public Object noteText;
    public Object sourceId;
    public Object expirationDate;
    public Object earlyReturn;
    public Object transactionId;

    public Set directTypes = Collections.emptySet();
    public Set providerTypes = Collections.emptySet();
    public Set deferredTypes = Collections.emptySet();
    public Set setDirectTypes = Collections.emptySet();
    public Set setProviderTypes = Collections.emptySet();
    public Object delegate;

    public Object context;
    public Object listener;
    public Object configProvider;
    public Object helper;
    public Object executor;
    public Object scheduler;

    public DownloadResult(int kind) {
        this.kind = kind;
    }

    /** A declared direct dependency of the component; any other request is refused. */
    public Object get(Object key) {
        if (!directTypes.contains(key)) {
            throw new IllegalArgumentException("Attempting to request an undeclared dependency " + key + ".");
        }
        return ((ComplicationState) delegate).get(key);
    }
}
