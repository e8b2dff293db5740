/*
 * Format templates for share links, filled with String.format: each %d takes an integer id or
 * count, and HEALTH_INDEX_SHARE_URL ends with %.2f, so its last argument must be a floating value
 * and is printed to two decimals.
 */
package com.ralsadex.mhs.phone.http;

public class ShareUrls {
    public static String FORUM_ZONE_SHARE_URL = "http://api.health.example:80/1/forum/zone_cure/share?id=%d";
    public static String THREAD_SHARE_URL = "http://api.health.example:80/1/forum/thread/share_info?tid=%d";
    public static String NEW_THREAD_SHARE_URL = "http://api.health.example:80/1/forum/thread/new_share_info?tid=%d";

    public static String DRINK_WATER_SHARE_URL = "http://api.health.example:80/share/drink_water?drinked=%d&targetMil=%d";
    public static String HEALTH_INDEX_SHARE_URL = "http://api.health.example:80/share/health_index?ws=%d&ss=%d&ds=%d&wl=%d&sl=%d&dl=%d&bl=%.2f";
    public static String SITE_URL = "http://www.health.example/";
    public static String NEWS_INFO_BASE_URL = "http://api.health.example:80/1/news/info";
}
