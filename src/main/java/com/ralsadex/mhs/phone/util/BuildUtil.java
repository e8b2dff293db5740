/*
 * Classifies the build by the UMENG_CHANNEL metadata value, read through ForumApi, and builds the
 * version label shown to users. The Context overloads use the caller's context. The no-argument
 * ones use HealthApplication's stored context and return false when it is null.
 */
package com.ralsadex.mhs.phone.util;

import android.content.Context;

import com.ralsadex.mhs.android.tools.ForumApi;
import com.ralsadex.mhs.phone.HealthApplication;

/**
 * 编译工具类<br>
 */
public class BuildUtil
{

    /**
     * 判断是否是debug版本，或带开发版本号的release版本<br>
     */
    public static boolean isRelease(Context context) {

        // A debug channel counts as release here, unlike in the no-argument isRelease, so
        // getVersionLabel also adds the develop version on debug builds.
        if (isDebug(context)) {
            return true;
        }

        if (context == null) {
            return false;
        }

        String channelId = ForumApi.getMetaData(context, "UMENG_CHANNEL");

        // Otherwise the channel must equal RELEASE, ignoring case, and DEVELOP_VERSION must be
        // non-empty.
        return "RELEASE".equalsIgnoreCase(channelId) && BuildUtil.getDevelopVersion(context).length() > 0;
    }

    /**
     * 判断是否是release版本<br>
     */
    public static boolean isRelease() {

        return HealthApplication.getAppContext() != null
                && "RELEASE".equalsIgnoreCase(ForumApi.getMetaData(
                                HealthApplication.getAppContext(), "UMENG_CHANNEL"))
                && getDevelopVersion(HealthApplication.getAppContext()).length() > 0;
    }

    /**
     * 判断是否是debug版本<br>
     */
    public static boolean isDebug(Context context) {

        // Compared ignoring case, so "debug" or "Debug" also match.
        return context != null
                && "DEBUG".equalsIgnoreCase(ForumApi.getMetaData(context, "UMENG_CHANNEL"));
    }

    /**
     * 判断是否是debug版本<br>
     */
    public static boolean isDebug() {

        return HealthApplication.getAppContext() != null
                && "DEBUG".equalsIgnoreCase(ForumApi.getMetaData(
                                HealthApplication.getAppContext(), "UMENG_CHANNEL"));
    }

    /**
     * 获取开发版本号<br>
     */
    public static String getDevelopVersion(Context context) {

        return ForumApi.getMetaData(context, "DEVELOP_VERSION");
    }

    /**
     * 获取显示用版本号<br>
     */
    public static String getVersionLabel(Context context) {

        String result = ForumApi.getVersionName(context);

        if (isRelease(context)) {

            StringBuilder builder = new StringBuilder(result);
            // A version name N and develop version D give the label N_D.
            builder.append("_").append(getDevelopVersion(context));

            result = builder.toString();
        }

        return result;
    }

}
