/*
 * Stand-in for the Umeng update SDK (com.umeng.update), which no public Maven repository serves.
 * The description of a new version; the app reads none of its fields.
 */
package com.umeng.update;

public class UpdateResponse {
}
