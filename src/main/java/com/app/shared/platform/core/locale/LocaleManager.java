/*
 * Resolves the language saved under pref_app_lang and returns a new Context whose configuration
 * carries that language's locale. When nothing is saved, it falls back to defaultLanguage's key.
 * It also sets the JVM default locale. The languages list is static and mutable, so a language
 * removed from it can no longer be selected.
 */
package com.app.shared.platform.core.locale;

import android.content.Context;
import android.content.res.Configuration;

import app.preferences.Preferences;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Manages injecting a custom locale into {@link Context}.
 * Also maintains a list of supported application languages.
 */
public class LocaleManager {

    public static List<Language> languages = new ArrayList<>(Arrays.asList(Language.values()));
    public static Language defaultLanguage = Language.AUTO;

    public static Context applyLocale(Context context) {
        Preferences prefs = Preferences.getInstance(context);
        String fallback = defaultLanguage.getKey(context);
        String saved = prefs.getString("pref_app_lang", fallback);
        Language language = null;
        // Linear search by key. A saved key missing from languages leaves language null, and
        // defaultLanguage is used instead.
        for (Language l : languages) {
            if (l.getKey(context).equals(saved)) {
                language = l;
                break;
            }
        }
        Locale target = (null == language ? defaultLanguage : language).getLocale();
        // This changes the process-wide default for every later Locale.getDefault() call, not only
        // for the returned context.
        Locale.setDefault(target);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(target);
        // The incoming context keeps its configuration, so callers must use the returned context.
        context = context.createConfigurationContext(config);
        Timber.v("Setting locale=%s", target);
        return context;
    }

}
