/*
 * Stand-in for the Umeng update SDK (com.umeng.update), which no public Maven repository serves.
 * The listener of a new version's download. The app calls none of its members and the stand-in agent
 * never downloads (it finds no update), so it declares none.
 */
package com.umeng.update;

public interface UmengDownloadListener {
}
