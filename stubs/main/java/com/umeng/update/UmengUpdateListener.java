/*
 * Stand-in for the Umeng update SDK (com.umeng.update), which no public Maven repository serves.
 * Called with the result of UmengUpdateAgent.update: 0 a new version, 1 no update, 2 not on Wi-Fi,
 * 3 time out (the statuses the app's listener reads).
 */
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
