package app.common.support.locale.language;

import android.content.Context;

import java.util.Locale;

/**
 * The language the app shows, as a lower-case tag: "zh-tw" for traditional Chinese, otherwise the
 * language code of the device locale ("en", ...).
 */
public class LanguageManager {

    public static final LanguageManager INSTANCE = new LanguageManager();

    public static LanguageManager getInstance() {
        return INSTANCE;
    }

    public String getLanguage(Context context) {
        Locale locale = context != null
                ? context.getResources().getConfiguration().getLocales().get(0) : Locale.getDefault();
        String language = locale.getLanguage().toLowerCase(Locale.ENGLISH);
        if ("zh".equals(language) && ("TW".equals(locale.getCountry()) || "HK".equals(locale.getCountry())
                || "Hant".equals(locale.getScript()))) {
            return "zh-tw";
        }
        return language;
    }
}
