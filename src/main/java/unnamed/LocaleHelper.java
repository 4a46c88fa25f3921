package unnamed;

import android.os.LocaleList;

/** The Accept-Language value a browser tab sends: the user's first locale as a language tag. */
public final class LocaleHelper {
    private LocaleHelper() {
    }

    public static String getAcceptLanguage() {
        LocaleList locales = LocaleList.getAdjustedDefault();
        return locales.size() > 0 ? locales.get(0).toLanguageTag() : null;
    }
}
