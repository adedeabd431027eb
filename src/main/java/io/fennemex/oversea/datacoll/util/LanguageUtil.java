/*
 * Resolves the app's display locale from a language name stored in the default shared preferences
 * and applies it to a Context. The stored name is looked up in a map built from SupportedLanguage.
 * An unknown name falls back to the system locale when its language is supported, and to English
 * otherwise. attachBaseContext chains these steps and returns the context that carries the chosen
 * locale.
 */
package io.fennemex.oversea.datacoll.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import io.fennemex.oversea.datacoll.SupportedLanguage;

import java.util.HashMap;
import java.util.Locale;

public class LanguageUtil {
    /**
     * Keyed by each SupportedLanguage's name and valued by its locale; filled once when the class
     * loads.
     */
    private static HashMap<String, Locale> mAllLanguages = new HashMap<String, Locale>(7) {
        {
            for (SupportedLanguage lang : SupportedLanguage.values()) {
                put(lang.getName(), lang.getLocale());
            }
        }
    };
    private static final String app_language_pref_key = "dgcs_app_language_pref_key";

    public static Context attachBaseContext(Context context) {
        return updateResource(context, getPrefLocale(context));
    }

    public static Locale getPrefLocale(Context context) {
        return getLocaleByLanguage(getPrefLanguage(context));
    }

    public static String getPrefLanguage(Context context) {
        // Returns "en" when nothing has been stored; the stored value is not checked against the
        // supported set here.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(app_language_pref_key, "en");
    }

    /**
     * Returns a new Context built from the updated configuration. The passed-in context's
     * Resources are also updated in place, so both see the new locale.
     */
    public static Context updateResource(Context context, Locale locale) {
        final Resources resources = context.getResources();
        final Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and above the locale list is replaced as well, leaving the chosen locale
            // as its only entry.
            configuration.setLocales(new LocaleList(locale));
        }

        context = context.createConfigurationContext(configuration);

        final DisplayMetrics metrics = resources.getDisplayMetrics();
        resources.updateConfiguration(configuration, metrics);

        return context;
    }

    public static Locale getLocaleByLanguage(String language) {
        if (isSupportLanguage(language)) {
            return mAllLanguages.get(language);

        } else {
            // Matches by language only but returns the full system locale. A system locale fr_CA
            // would come back as-is if some supported locale has language "fr".
            Locale systemLocale = Locale.getDefault();
            for (String key : mAllLanguages.keySet()) {
                Locale locale = mAllLanguages.get(key);
                if (TextUtils.equals(locale.getLanguage(), systemLocale.getLanguage())) {
                    return systemLocale;
                }
            }
            return Locale.ENGLISH;
        }
    }

    private static boolean isSupportLanguage(String language) {
        return mAllLanguages.containsKey(language);
    }

    /**
     * Normalizes a language name, turning any unsupported name into "en".
     */
    public static String getSupportLanguage(String language) {
        if (isSupportLanguage(language)) {
            return language;
        } else {
            return "en";
        }
    }
}
