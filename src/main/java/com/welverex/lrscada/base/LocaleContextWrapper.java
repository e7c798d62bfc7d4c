/*
 * Returns a context whose resources follow the language saved under language_tag, by mapping the
 * tag to a Locale and applying it to a copy of the current configuration.
 */
package com.welverex.lrscada.base;

import android.content.Context;
import android.content.res.Configuration;

import com.welverex.lrscada.util.PreferenceHelper;

import java.util.Locale;

/**
 * 按用户选择的语言（language_tag: cn/hk/en/fr）切换界面语言
 */
public class LocaleContextWrapper {

    public static Context wrapContext(Context context) {
        PreferenceHelper.getInstance(context);
        // With no saved tag, the default cn gives simplified Chinese.
        String tag = (String) PreferenceHelper.get("language_tag", "cn");
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(toLocale(tag));
        return context.createConfigurationContext(configuration);
    }

    static Locale toLocale(String tag) {
        // Any tag not listed, cn included, falls through to simplified Chinese; a null tag would
        // throw here.
        switch (tag) {
            case "hk":
                return Locale.TRADITIONAL_CHINESE;
            case "en":
                return Locale.ENGLISH;
            case "fr":
                return Locale.FRENCH;
            default:
                return Locale.SIMPLIFIED_CHINESE;
        }
    }
}
