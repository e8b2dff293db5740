/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), which no public Maven repository
 * serves. The share platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Umeng's enum lists more.
     */
    SINA, QZONE, QQ, WEIXIN, WEIXIN_CIRCLE, TENCENT
}
