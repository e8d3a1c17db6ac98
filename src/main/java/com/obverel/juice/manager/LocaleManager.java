/*
 * Holds one static content locale that setMultiLanguageSupport recomputes from the content store
 * and getLocale reads; null means follow the device. Both methods synchronize on the class. The
 * choice is made against the device language at the moment the method runs.
 */
package com.obverel.juice.manager;

import android.text.TextUtils;

import com.obverel.juice.model.Settings;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.StoreLoadingException;
import com.obverel.juice.util.Log;

import java.util.Locale;

/**
 * Decides the language the content is shown in, and so the locale that dates and prices are
 * formatted with. The content database names its languages in the setting "languages", comma
 * separated, the default first: the device language is used when it is one of them, else the
 * default. Content without that setting is shown in the device language.
 */
public final class LocaleManager {

  private static final String TAG = LocaleManager.class.getSimpleName();

  private static final String LANGUAGES_SETTING = "languages";

  private static Locale contentLocale;

  private LocaleManager() {
  }

  /**
   * Reads the content languages again; called whenever the content database is (re)opened.
   */
  public static synchronized void setMultiLanguageSupport(ContentStore contentStore) {
    // Cleared first, so a missing setting or a failed read leaves the device language in force.
    contentLocale = null;
    try {
      Settings settings = contentStore.loadSettings(LANGUAGES_SETTING);
      if (settings == null || TextUtils.isEmpty(settings.getValue())) {
        return;
      }
      // Example: " en, fr ,de " splits into en, fr and de. On a French device the loop returns and
      // the device locale stays; on an Italian one the content locale becomes en.
      String[] languages = settings.getValue().trim().split("\\s*,\\s*");
      String deviceLanguage = Locale.getDefault().getLanguage();
      for (String language : languages) {
        if (language.equalsIgnoreCase(deviceLanguage)) {
          return;
        }
      }
      contentLocale = new Locale(languages[0].toLowerCase(Locale.ROOT));
      Log.i(TAG, "Content is not translated to %s; showing it in %s", deviceLanguage,
          contentLocale.getLanguage());
    } catch (StoreLoadingException e) {
      Log.w(TAG, e, "Unable to read the content languages");
    }
  }

  public static synchronized Locale getLocale() {
    return contentLocale != null ? contentLocale : Locale.getDefault();
  }
}
