package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Process;
import android.util.Log;

import com.brivavan.mobile.android.mediaconsole.Activity_EpubReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Argument checks, temp-file helpers for font loading, and the EPUB reader's column layout of a
 * chapter.
 */
public final class Preconditions {

    /** Easing curve names, indexed by an attribute's integer value. */
    public static final String[] NAMES = {"standard", "accelerate", "decelerate", "linear"};

    /** Line heights of the line-spacing choices after the book's own (small, medium, large). */
    public static final String[] LINE_HEIGHTS = {null, "1.2", "1.5", "1.8"};

    public static final Pattern HEAD_END = Pattern.compile("</head\\s*>", Pattern.CASE_INSENSITIVE);
    public static final Pattern HTML_START = Pattern.compile("<html[^>]*>", Pattern.CASE_INSENSITIVE);
    public static final Pattern BODY_END = Pattern.compile("</body\\s*>", Pattern.CASE_INSENSITIVE);
    public static final Pattern STYLE_ELEMENT = Pattern.compile("<style[^>]*>.*?</style\\s*>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /**
     * A minimal $ for the pager's scripts, defined only when the page has none: $(document).ready(f)
     * runs f once the document is parsed, and $(selector).css(name, value) sets a style on the
     * matching elements. It holds no less-than or ampersand, so the XHTML stays well formed.
     */
    public static final String DOLLAR_SCRIPT = "if(typeof window.$=='undefined'){window.$=function(a){"
            + "var els=(typeof a=='string')?document.querySelectorAll(a):[a];"
            + "return{ready:function(f){if(document.readyState=='loading'){document.addEventListener('DOMContentLoaded',f);}else{f();}},"
            + "css:function(k,v){var p=v.replace(/ *!important/,'');var imp=(p!=v)?'important':'';"
            + "for(var i=0;i!=els.length;i++){els[i].style.setProperty(k,p,imp);}}};};}";

    /**
     * The selection menu's call (EpubPager.onMenuItemClick): omcTrimSelectionToLength(start, item,
     * limit) hands the selected text from start, cut to limit characters, to the pager's
     * receiveSelectedText with the menu item and the count of characters cut off.
     */
    public static final String SELECTION_SCRIPT = "function omcTrimSelectionToLength(start,item,limit){"
            + "var text=window.getSelection().toString().substring(start);"
            + "APP.receiveSelectedText(text.substring(0,limit),item,Math.max(0,text.length-limit));}";

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** Same as checkState: fails with IllegalStateException when expression is false. */
    public static void g(boolean expression) {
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

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    public static void logError(String tag, String message, Exception e) {
        Log.e(tag, message, e);
    }

    /** A new file name in the cache folder, or null when none can be made. */
    public static File getTempFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        String prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, prefix + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    /** Copies the stream into file; false when writing fails. */
    public static boolean copyToFile(File file, InputStream is) {
        try (OutputStream os = new FileOutputStream(file, false)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            Log.e("Preconditions", "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        }
    }

    /** Copies the raw resource id into file; false when it cannot be read or written. */
    public static boolean copyToFile(File file, Resources resources, int id) {
        try (InputStream is = resources.openRawResource(id)) {
            return copyToFile(file, is);
        } catch (IOException | Resources.NotFoundException e) {
            return false;
        }
    }

    /**
     * Lays a chapter's XHTML out in CSS columns of columnWidth by contentHeight (CSS pixels), with
     * sideMargin on each side of every column and at the top, so that the page width the reader
     * uses (columnCount columns plus their margins) holds exactly columnCount columns and later
     * pages follow at that stride. The colour scheme, the chosen font family and line spacing are
     * applied; without the book's CSS its inline styles are dropped and the scheme's colours win.
     * An element with id OMCbottom ends the body: the pager measures where it lands to count the
     * pages. Content without a body (an image item) is returned as it is.
     */
    public static String layoutContent(Activity_EpubReader reader, String content, int columnWidth, int contentHeight,
            int sideMargin, boolean useEpubCss, ColorScheme colorScheme, int columnCount) {
        if (content == null || !content.contains("<body")) {
            return content;
        }
        AppUtils.initPreferences(reader);
        FontFamily family;
        try {
            family = FontFamily.valueOf(AppUtils.preferences.getString("epubFontFamily", "Serif"));
        } catch (IllegalArgumentException e) {
            family = FontFamily.Default;
        }
        int spacing = AppUtils.preferences.getInt("epubLineSpacing", 0);
        String lineHeight = (spacing > 0 && spacing < LINE_HEIGHTS.length) ? LINE_HEIGHTS[spacing] : null;
        String force = useEpubCss ? "" : " !important";

        StringBuilder css = new StringBuilder();
        css.append("html{margin:0 !important;padding:0 !important;height:").append(contentHeight)
                .append("px !important;background-color:").append(colorScheme.backgroundColor).append(" !important;}");
        css.append("body{box-sizing:content-box !important;margin:").append(sideMargin).append("px ")
                .append(sideMargin).append("px 0 ").append(sideMargin).append("px !important;padding:0 !important;")
                .append("height:").append(contentHeight).append("px !important;")
                .append("-webkit-column-width:").append(columnWidth).append("px !important;")
                .append("column-width:").append(columnWidth).append("px !important;")
                .append("-webkit-column-gap:").append(sideMargin * 2).append("px !important;")
                .append("column-gap:").append(sideMargin * 2).append("px !important;")
                .append("column-fill:auto !important;")
                .append("background-color:").append(colorScheme.backgroundColor).append(" !important;")
                .append("color:").append(colorScheme.textColor).append(force).append(";");
        if (family != FontFamily.Default) {
            css.append("font-family:").append(cssFamily(family)).append(" !important;");
        }
        if (lineHeight != null) {
            css.append("line-height:").append(lineHeight).append(" !important;");
        }
        css.append("}");
        if (!useEpubCss) {
            css.append("body *{color:inherit !important;background-color:transparent !important;}");
        }
        if (family != FontFamily.Default) {
            css.append("body *{font-family:inherit !important;}");
        }
        if (lineHeight != null) {
            css.append("body *{line-height:inherit !important;}");
        }
        css.append("a,a *{color:").append(colorScheme.linkColor).append(force).append(";}");
        css.append("img,svg,video{max-width:").append(columnWidth).append("px !important;max-height:")
                .append(contentHeight).append("px !important;}");
        css.append("#OMCbottom{display:block;height:1px;margin:0;padding:0;}");

        String head = "<style type=\"text/css\">" + css + "</style><script type=\"text/javascript\">" + DOLLAR_SCRIPT
                + SELECTION_SCRIPT + "</script>";

        String html = useEpubCss ? content : STYLE_ELEMENT.matcher(content).replaceAll("");
        Matcher headEnd = HEAD_END.matcher(html);
        if (headEnd.find()) {
            html = html.substring(0, headEnd.start()) + head + html.substring(headEnd.start());
        } else {
            Matcher htmlStart = HTML_START.matcher(html);
            if (htmlStart.find()) {
                html = html.substring(0, htmlStart.end()) + "<head>" + head + "</head>" + html.substring(htmlStart.end());
            }
        }
        String marker = "<div id=\"OMCbottom\"></div>";
        Matcher bodyEnd = BODY_END.matcher(html);
        int end = -1;
        while (bodyEnd.find()) {
            end = bodyEnd.start();
        }
        return (end >= 0) ? html.substring(0, end) + marker + html.substring(end) : html + marker;
    }

    public static String cssFamily(FontFamily family) {
        switch (family) {
            case SansSerif:
                return "sans-serif";
            case Monospace:
                return "monospace";
            default:
                return "serif";
        }
    }
}
