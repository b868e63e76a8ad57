package com.eu.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

public class LanguageUtils {

    // 获取偏好语言
    private static String getLanguageType(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        return language;
    }

    // 获取国家
    private static String getCountry(Context context) {
        String country = context.getResources().getConfiguration().locale.getCountry();
        return country;
    }

    //获取Accept-Language
    private static String getAcceptLanguage(Context context) {
        String language = getLanguageType(context);
        String country = getCountry(context);

        String acceptLanguage = language + "-" + country;
        return acceptLanguage;
    }

    /**
     * On API 24+ this returns every preferred locale, e.g. "en-US,zh-CN". Older builds give only
     * the configuration locale as language-country, e.g. "zh-CN", or "zh-" when no country is set.
     */
    public static String getLanguageTags(Context context) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = LocaleList.getDefault();
            String languageTags = localeList.toLanguageTags();
            return languageTags;
        }else {
            return getAcceptLanguage(context);
        }
    }

}
