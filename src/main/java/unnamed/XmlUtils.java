package unnamed;

import android.graphics.Rect;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * DOM helpers for the XML the services return (text of elements, attributes, parsing), plus the
 * index checks and the rectangle splitting of the watch complications' text layout.
 */
public final class XmlUtils {

    public static final String tempFileName = "crashlytics.tmp";

    private XmlUtils() {
    }

    public static Document parseDocument(InputStream in) throws Exception {
        return parseDocument(in, true, true, true);
    }

    /** Parses with the given namespace awareness, comment skipping and CDATA coalescing. */
    public static Document parseDocument(InputStream in, boolean namespaceAware, boolean ignoreComments, boolean coalescing) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(namespaceAware);
        factory.setIgnoringComments(ignoreComments);
        factory.setCoalescing(coalescing);
        return factory.newDocumentBuilder().parse(in);
    }

    public static Document parseXml(InputStream in, boolean namespaceAware, boolean ignoreComments, boolean coalescing) throws Exception {
        return parseDocument(in, namespaceAware, ignoreComments, coalescing);
    }

    public static Document parse(InputStream in, boolean namespaceAware, boolean ignoreComments, boolean coalescing) throws Exception {
        return parseDocument(in, namespaceAware, ignoreComments, coalescing);
    }

    private static Element first(Node node, String tag) {
        NodeList list;
        if (node instanceof Document) {
            list = ((Document) node).getElementsByTagName(tag);
            if (list.getLength() == 0) {
                list = ((Document) node).getElementsByTagNameNS("*", tag);
            }
        } else if (node instanceof Element) {
            list = ((Element) node).getElementsByTagName(tag);
            if (list.getLength() == 0) {
                list = ((Element) node).getElementsByTagNameNS("*", tag);
            }
        } else {
            return null;
        }
        return list.getLength() > 0 ? (Element) list.item(0) : null;
    }

    /** The text of the first element of that name below the node; "" when there is none. */
    public static String getElementText(Node node, String tag) {
        Element element = first(node, tag);
        return element == null ? "" : element.getTextContent();
    }

    public static String getChildText(Node node, String tag) {
        return getElementText(node, tag);
    }

    /** The first element of that name below the node, written out as XML; "" when there is none. */
    public static String getElementXml(Node node, String tag) throws Exception {
        Element element = first(node, tag);
        if (element == null) {
            return "";
        }
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter out = new StringWriter();
        transformer.transform(new DOMSource(element), new StreamResult(out));
        return out.toString();
    }

    /**
     * The first element of that local name in a raw XML string (prefixed or not, such as
     * adept:operatorURL), as it stands there; "" when there is none. The string may be a fragment.
     */
    public static String getElementXml(String xml, String tag) {
        Matcher start = Pattern.compile("<([\\w.-]+:)?" + Pattern.quote(tag) + "(\\s[^>]*)?/?>").matcher(xml);
        if (!start.find()) {
            return "";
        }
        if (start.group().endsWith("/>")) {
            return start.group();
        }
        Matcher end = Pattern.compile("</([\\w.-]+:)?" + Pattern.quote(tag) + "\\s*>").matcher(xml);
        return end.find(start.end()) ? xml.substring(start.start(), end.end()) : "";
    }

    /** The text of the first element of that local name in a raw XML string; "" when there is none. */
    public static String getElementText(String xml, String tag) {
        String element = getElementXml(xml, tag);
        try {
            return element.isEmpty() ? "" : parseDocument(new ByteArrayInputStream(element.getBytes("UTF-8")), false, true, true)
                    .getDocumentElement().getTextContent();
        } catch (Exception e) {
            throw new IllegalArgumentException("Malformed <" + tag + "> element", e);
        }
    }

    /** The attribute's value; "" when the node has no such attribute. */
    public static String getAttributeValue(Node node, String name) {
        if (node == null || node.getAttributes() == null) {
            return "";
        }
        Node attribute = node.getAttributes().getNamedItem(name);
        return attribute == null ? "" : attribute.getNodeValue();
    }

    public static String getAttribute(Node node, String name) {
        return getAttributeValue(node, name);
    }

    public static String readValue(Node node, String name) {
        return getAttributeValue(node, name);
    }

    /** The text between the first &lt;tag&gt; and &lt;/tag&gt; of a raw XML string; "" when absent. */
    public static String extractTag(String xml, String tag) {
        if (xml == null) {
            return "";
        }
        int start = xml.indexOf("<" + tag + ">");
        int end = xml.indexOf("</" + tag + ">");
        if (start < 0 || end < start) {
            return "";
        }
        return xml.substring(start + tag.length() + 2, end);
    }

    public static String orDefault(String value, String fallback) {
        return value != null ? value : fallback;
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable ignored) {
        }
    }

    public static int checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + " out of size " + size);
        }
        return index;
    }

    public static void checkFromToIndex(int from, int to, int size) {
        if (from < 0 || to < from || to > size) {
            throw new IndexOutOfBoundsException("range " + from + ".." + to + " out of size " + size);
        }
    }

    /** A complication is wide when it is more than twice as wide as high. */
    public static boolean isWideRectangle(Rect rect) {
        return rect.width() > rect.height() * 2;
    }

    /** The largest square centred in the rectangle. */
    public static void getCentralSquare(Rect in, Rect out) {
        int side = Math.min(in.width(), in.height());
        int left = in.centerX() - side / 2;
        int top = in.centerY() - side / 2;
        out.set(left, top, left + side, top + side);
    }

    /** The square at the left end, as high as the rectangle. */
    public static void getLeftPart(Rect out, Rect in) {
        out.set(in.left, in.top, in.left + in.height(), in.bottom);
    }

    /** What is right of the left square. */
    public static void getRightPart(Rect out, Rect in) {
        out.set(in.left + in.height(), in.top, in.right, in.bottom);
    }

    public static void getTopHalf(Rect out, Rect in) {
        out.set(in.left, in.top, in.right, in.top + in.height() / 2);
    }

    public static void getBottomHalf(Rect out, Rect in) {
        out.set(in.left, in.top + in.height() / 2, in.right, in.bottom);
    }

    /** The rectangle scaled by the ratio about its centre. */
    public static void scaleRect(Rect in, Rect out, float ratio) {
        float w = in.width() * ratio / 2f;
        float h = in.height() * ratio / 2f;
        int cx = in.centerX();
        int cy = in.centerY();
        out.set((int) (cx - w), (int) (cy - h), (int) (cx + w), (int) (cy + h));
    }
}
