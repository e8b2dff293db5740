/*
 * Persists boolean flags in the private "access_status" preferences and copies a flag up the
 * underscore-separated key chain from group keys to their registered parents. For example, setting
 * the version key "user_center_about_vesion", a group, also writes "user_center_about". That key
 * is an item, so the walk writes nothing further.
 */
package com.ralsadex.mhs.phone.update.status;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class AccessStatus {
	private String  tag="";
	private static Context context;
	
	public static boolean getStatus(Context context1,String key) {
		context=context1;
		// Mode 0 is Context.MODE_PRIVATE, and a key never written reads as false.
		SharedPreferences pre=context.getSharedPreferences("access_status", 0);
		return pre.getBoolean(key, false);
	}
	
	private static void writeStatus(Context context1,String key,boolean value){
		SharedPreferences.Editor editor=context1.getSharedPreferences("access_status", 0).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public static void setStatus(Context context1,String key,boolean value) {
		writeStatus(context1,key,value);
		// a group entry passes its status on to its parent key
		while(key.contains("_")){
			String parentKey=key.substring(0,key.lastIndexOf("_"));
			// A key passes its value on only when it is registered as a group, and only to a
			// parent that is itself registered.
			if(key.contains("_") && StatusRegistry.statuses.get(key)!=null && StatusRegistry.statuses.get(key)==StatusRegistry.TYPE_GROUP){
			for(Map.Entry<String, Integer> i:(StatusRegistry.statuses.entrySet())){
				if(i.getKey().equals(parentKey)){
					writeStatus(context1,i.getKey(),value);
				}
			}
			}
			key=parentKey;
		}
	}
}
