/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), which no public Maven repository
 * serves. Told the outcome of a platform authorization; action is the kind of request (0 = authorize).
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
