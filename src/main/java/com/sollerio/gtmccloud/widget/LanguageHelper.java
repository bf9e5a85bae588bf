package com.sollerio.gtmccloud.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.orhanobut.hawk.Hawk;

import java.util.Locale;

/**
 * Applies the language of the current unit (Hawk "now_unit_lang": cn, tw, jp or en, as the home
 * screen stores it) to an activity's resources. With no unit language stored the system language
 * stays.
 */
public class LanguageHelper {

    public LanguageHelper() {
    }

    @SuppressWarnings("deprecation")
    public void setLanguage(Activity activity) {
        String lang = Hawk.get("now_unit_lang", "null");
        Locale locale;
        switch (lang) {
            case "cn":
                locale = Locale.CHINA;
                break;
            case "tw":
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case "jp":
                locale = Locale.JAPANESE;
                break;
            case "en":
                locale = Locale.ENGLISH;
                break;
            default:
                return;
        }
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
