package unnamed;

import android.os.Messenger;

import java.security.cert.X509Certificate;
import java.util.List;

/**
 * Holder of several roles. For the DRM activation it holds the activation service's addresses and
 * certificates (parsed by AdeptUtils.parseServiceInfo, kept in the activation record); for the
 * session client bound to the sessions service, its messenger and the messages queued while
 * unbound; for a transition, the captured views by name, id and item id; for a collection built
 * from a type description, its source, the elements added (items) and removed (callbacks) since it
 * was built, which onAdded and onRemoved keep; for a scope of the tag rules' script
 * runtime, the evaluator (an EventQueue) that runs it.
 */
public final class CollectionContext {

    public String authUrl;
    public String userInfoUrl;
    public X509Certificate activationCertificate;
    public X509Certificate authenticationCertificate;

    public Messenger messenger;
    public Object pendingQueue;
    public Object dispatcherContext;
    public Object threadLocal;

    public Object namedViews;
    public Object idViews;
    public Object longIdViews;
    public Object keyedViews;

    public Object contextSource;
    public Object typeDescriptor;
    public Object items;
    public Object callbacks;

    public Object holder;

    /** An element put into the collection: it is no longer removed, or else it is added. */
    public void onAdded(Object element) {
        if (!((List) callbacks).remove(element)) {
            ((List) items).add(element);
        }
    }

    /** An element taken out of the collection: it is no longer added, or else it is removed. */
    public void onRemoved(Object element) {
        if (!((List) items).remove(element)) {
            ((List) callbacks).add(element);
        }
    }
}
