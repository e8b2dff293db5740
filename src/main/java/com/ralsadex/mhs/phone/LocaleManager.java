/*
 * Lazily created singleton that chooses the app locale once, from the DEFAULT_LOCALE config value
 * or the system locale, and records whether that locale is Chinese. reload discards the current
 * instance and chooses again, for example after the setting changes. Two static helpers test
 * whether the running package is one of two fixed package names.
 */
package com.ralsadex.mhs.phone;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.ralsadex.mhs.android.tools.ForumApi;
import com.ralsadex.mhs.android.tools.Logger;

import java.util.Locale;

public class LocaleManager {
    private static final String logTag = LocaleManager.class.getSimpleName();
    /**
     * getInstance is not synchronized, and reload swaps in a new object, so callers should fetch
     * the instance again after a reload rather than keep an old one.
     */
    private static LocaleManager instance = null;
    private boolean chinese = true;
    private Locale locale = null;

    public static LocaleManager getInstance(final Context context) {
        if (instance == null) {
            instance = new LocaleManager(context);
        }
        return instance;
    }

    public static LocaleManager reload(final Context context) {
        instance = new LocaleManager(context);
        return instance;
    }

    private LocaleManager(final Context context) {
        String strSpecLocale = ForumApi.getConfigValue(context, "DEFAULT_LOCALE");
        Logger.debug(logTag, "appLocale settings: " + strSpecLocale);
        // 检查是否是需要跟随系统设定
        if (strSpecLocale != null && !"AUTO".equalsIgnoreCase(strSpecLocale)) {
            Configuration config = context.getResources().getConfiguration();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            if ("zh_CN".equalsIgnoreCase(strSpecLocale)) {
                config.locale = Locale.CHINA;
            }
            else {
                config.locale = Locale.US;
            }
            context.getResources().updateConfiguration(config, dm);
            this.locale = config.locale;
            Logger.debug(logTag, "Reset appLocale as: " + this.getLocaleName());
        }
        else {
            // When following the system, only a Chinese language is kept: fr_FR becomes en_US,
            // while zh_TW stays zh_TW.
            this.locale = Locale.getDefault();
            if (!"zh".equalsIgnoreCase(this.locale.getLanguage())) {
                this.locale = Locale.US;
            }
        }
        // Based on the language only, so zh_TW also counts as Chinese.
        this.chinese = "zh".equalsIgnoreCase(this.getLocale().getLanguage());
    }

    /**
     * Logs language_country on every call, then returns the stored locale.
     */
    public Locale getLocale() {
        StringBuffer sb = new StringBuffer(locale.getLanguage())
            .append("_")
            .append(locale.getCountry());
        Logger.debug(logTag, "appLocale=" + sb.toString());
        return this.locale;
    }

    public String getLocaleName() {
        Locale loc = getLocale();
        StringBuffer sb = new StringBuffer(loc.getLanguage())
            .append("_")
            .append(loc.getCountry());
        return sb.toString();
    }

    public boolean isChinese() {
        return this.chinese;
    }

    /**
     * True when the package name equals either fixed name, ignoring case; isDiabetesAppAlt
     * performs the same test.
     */
    public static boolean isDiabetesApp(Context context) {
        final String PkgHome = "com.ralsadex.mhs.phone.diabetes.app";
        final String PkgOverSea = "com.ralsadex.mhs.phone.chronic.intl";
        final String pkgName = context.getPackageName();
        if (PkgHome.equalsIgnoreCase(pkgName)) {
            return true;
        }
        if (PkgOverSea.equalsIgnoreCase(pkgName)) {
            return true;
        }
        return false;
    }
    public static boolean isDiabetesAppAlt(Context context) {
        final String PkgHome = "com.ralsadex.mhs.phone.diabetes.app";
        final String PkgOverSea = "com.ralsadex.mhs.phone.chronic.intl";
        final String pkgName = context.getPackageName();
        if (PkgHome.equalsIgnoreCase(pkgName)) {
            return true;
        }
        if (PkgOverSea.equalsIgnoreCase(pkgName)) {
            return true;
        }
        return false;
    }
}
