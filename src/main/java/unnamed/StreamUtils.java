package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ServiceConnection;
import android.net.Uri;

import com.brivavan.mobile.android.mediaconsole.OmcApplication;
import com.brivavan.mobile.android.mediaconsole.framework.FeedLink;
import com.brivavan.mobile.android.mediaconsole.framework.FeedNugget;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.Closeable;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Closing streams and connections, unbinding services and unregistering receivers without letting
 * a failure escape, plus the argument and state checks of the media parsers; and the library
 * sources: the library finder's Atom feeds and the sources the app knows.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    public static void closeInput(Closeable input) {
        closeQuietly(input);
    }

    public static void closeInputQuietly(Closeable input) {
        closeQuietly(input);
    }

    public static void closeOutput(Closeable output) {
        closeQuietly(output);
    }

    public static void closeOutputQuietly(Closeable output) {
        closeQuietly(output);
    }

    public static void disconnect(HttpURLConnection connection) {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Throwable ignored) {
            }
        }
    }

    /** Unbinds the connection; a connection that is not bound (IllegalArgumentException) is ignored. */
    public static void unbindQuietly(Context context, ServiceConnection connection) {
        if (context != null && connection != null) {
            try {
                context.unbindService(connection);
            } catch (Throwable ignored) {
            }
        }
    }

    public static void unbindSafely(Context context, ServiceConnection connection) {
        unbindQuietly(context, connection);
    }

    public static void safeUnbindService(Context context, ServiceConnection connection) {
        unbindQuietly(context, connection);
    }

    public static void unbind(Context context, ServiceConnection connection) {
        unbindQuietly(context, connection);
    }

    public static void unbindService(Context context, ServiceConnection connection) {
        unbindQuietly(context, connection);
    }

    public static void unbindServiceCallback(Context context, ServiceConnection connection) {
        unbindQuietly(context, connection);
    }

    public static void unbindServiceQuietly(Context context, ServiceConnection connection) {
        unbindQuietly(context, connection);
    }

    public static void unbindServiceSafely(Context context, ServiceConnection connection) {
        unbindQuietly(context, connection);
    }

    /** Unregisters the receiver; one that is not registered is ignored. */
    public static void unregisterQuietly(Context context, BroadcastReceiver receiver) {
        if (context != null && receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Throwable ignored) {
            }
        }
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        unregisterQuietly(context, receiver);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        unregisterQuietly(context, receiver);
    }

    public static void unregisterReceiverSafely(Context context, BroadcastReceiver receiver) {
        unregisterQuietly(context, receiver);
    }

    public static void safeUnregisterReceiver(Context context, BroadcastReceiver receiver) {
        unregisterQuietly(context, receiver);
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkStateNotNull(T reference) {
        if (reference == null) {
            throw new IllegalStateException();
        }
        return reference;
    }

    /** The parser's format must have been read from the identification header first. */
    public static <T> T requireFormat(T format) {
        return checkStateNotNull(format);
    }

    /**
     * A status number the settings message does not know reads as 0 (unrecognized); it knows the
     * value type codes 1 to 15 that DialogParcelUtils.newFieldValue writes.
     */
    public static int resolveStatus(int status) {
        return status >= 1 && status <= 15 ? status : 0;
    }

    // ------------------------------------------------------------------ library sources

    private static String childText(Element element, String tag) {
        NodeList list = element.getElementsByTagName(tag);
        return list.getLength() > 0 && list.item(0).getParentNode() == element ? list.item(0).getTextContent() : null;
    }

    private static ArrayList links(Element element) {
        ArrayList links = new ArrayList();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "link".equals(((Element) n).getTagName())) {
                FeedLink link = new FeedLink();
                link.href = ((Element) n).getAttribute("href");
                link.type = ((Element) n).getAttribute("type");
                link.rel = ((Element) n).getAttribute("rel");
                links.add(link);
            }
        }
        return links;
    }

    private static boolean isFeed(FeedLink link) {
        return link.type != null && link.type.startsWith("application/atom+xml");
    }

    /**
     * Reads a library-finder feed (Atom). Each entry keeps its title, summary and links; an entry
     * whose link is another feed holds that feed's address in feedUrl, a library its site in url.
     * A feed whose entries are all libraries is locked: its libraries are picked, not opened. A
     * feed with no entries is null (nothing found).
     */
    public static FeedNugget fetchFeed(Uri uri) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setRequestProperty("User-Agent", StorageUtils.getUserAgent(null));
        InputStream in = null;
        try {
            in = connection.getInputStream();
            Element root = XmlUtils.parseDocument(in, false, true, true).getDocumentElement();
            FeedNugget feed = new FeedNugget();
            feed.title = childText(root, "title");
            feed.subtitle = childText(root, "subtitle");
            feed.feedUrl = uri.toString();
            feed.url = feed.feedUrl;
            feed.links = links(root);
            feed.entries = new ArrayList();
            boolean allLibraries = true;
            NodeList entries = root.getElementsByTagName("entry");
            for (int i = 0; i < entries.getLength(); i++) {
                Element e = (Element) entries.item(i);
                FeedNugget entry = new FeedNugget();
                entry.title = childText(e, "title");
                entry.subtitle = childText(e, "summary");
                entry.description = childText(e, "content");
                entry.links = links(e);
                for (Object o : entry.links) {
                    FeedLink link = (FeedLink) o;
                    if (isFeed(link)) {
                        entry.feedUrl = link.href;
                    } else if (entry.url == null) {
                        entry.url = link.href;
                    }
                }
                allLibraries &= entry.feedUrl == null;
                feed.entries.add(entry);
            }
            feed.children = feed.entries;
            feed.isLocked = feed.entries.size() > 0 && allLibraries;
            return feed.entries.isEmpty() ? null : feed;
        } finally {
            closeQuietly(in);
            disconnect(connection);
        }
    }

    /** A library of the finder as a source to add: its name, place and site. */
    public static SourceNugget toSourceNugget(FeedNugget entry) {
        SourceNugget source = new SourceNugget();
        String url = entry.url != null ? entry.url : entry.feedUrl;
        String path = url == null ? "" : Uri.parse(url).getPath();
        String[] segments = path == null ? new String[0] : path.split("/");
        source.nameId = segments.length > 0 ? segments[segments.length - 1] : url;
        source.name = entry.title;
        source.description = entry.getSummary();
        source.websiteUrl = url;
        source.opacUrl = url;
        source.isLibrary = true;
        return source;
    }

    private static MediaDatabase database() {
        return new MediaDatabase(OmcApplication.instance, 10);
    }

    /** The source the app knows under this id; an empty one when none. */
    public static SourceNugget parseSource(String nameId) {
        SourceNugget source = database().findSourceByNameId(nameId);
        return source != null ? source : new SourceNugget();
    }

    /** A loan's transaction id starts with its source's id, before "~". */
    public static SourceNugget sourceFromTransaction(String transaction) {
        int end = transaction.indexOf('~');
        return parseSource(end > 0 ? transaction.substring(0, end) : transaction);
    }

    /** The known source, available when its site answers now. */
    public static SourceNugget findSourceByKey(String nameId) {
        SourceNugget source = parseSource(nameId);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(source.websiteUrl).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(10000);
            source.isAvailable = connection.getResponseCode() < 400;
        } catch (Exception e) {
            source.isAvailable = false;
        } finally {
            disconnect(connection);
        }
        return source;
    }
}
