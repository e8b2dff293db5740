/*
 * Stand-in for the Umeng update SDK (com.umeng.update), which no public Maven repository serves.
 * The answer of an update check: whether a newer release exists, its version name, notes and
 * download address. The app reads none of its fields; the stand-in agent's dialog shows them.
 */
package com.umeng.update;

public class UpdateResponse {
    public boolean hasUpdate;
    public String version;
    public String updateLog;
    public String path;
}
