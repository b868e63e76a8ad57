/*
 * Builds a language tag string for the device. On Android N and later it returns the whole default
 * locale list in BCP 47 form; on older versions it returns a single language-country pair from the
 * resources' configuration locale.
 */
package com.eu.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

public class LanguageUtils {

    // 获取偏好语言
    private static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    // 获取国家
    private static String getCountry(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    //获取Accept-Language
    private static String getAcceptLanguage(Context context) {
        String language = getLanguage(context);
        String country = getCountry(context);

        // Example: language "en" and country "US" give "en-US"; an empty country gives "en-".
        return language + "-" + country;
    }

    public static String getLanguageTags(Context context) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleList.getDefault().toLanguageTags();
        }else {
            return getAcceptLanguage(context);
        }
    }

}
