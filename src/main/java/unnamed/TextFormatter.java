package unnamed;

import android.text.Html;

/** Turns stored text that may hold HTML entities or tags into plain display text. */
public final class TextFormatter {
    public static String toDisplayText(String text) {
        if (text == null) {
            return "";
        }
        return Html.fromHtml(text).toString();
    }
}
