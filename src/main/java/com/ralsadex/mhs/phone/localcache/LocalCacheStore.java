/*
 * Caches strings and JSON-encoded objects in one private SharedPreferences file, and Gson turns
 * the stored text back into objects. Gender variants just append "gender" and the number to the
 * key, so key "health_news" with gender 1 reads "health_newsgender1". getInstance returns one
 * shared store, though the public constructor can create others over the same file.
 */
package com.ralsadex.mhs.phone.localcache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class LocalCacheStore {

    private static final String PREFS_NAME = "local_cache";

    public static final String KEY_MAIN_QUICK_CONSU = "main_quick_consu";
    public static final String KEY_MAIN_EXPERT_GUIDE = "main_expert_guide";
    public static final String KEY_MAIN_HOT_TOPIC = "main_hot_topic";
    public static final String KEY_HEALTH_NEWS = "health_news";
    
    //版本升级信息
    public static final String KEY_FIRMWARE = "firmware";

    private static LocalCacheStore instance = null;
    private SharedPreferences prefs = null;

    /**
     * Synchronized so that two threads cannot both see null and build separate instances.
     */
    synchronized public static LocalCacheStore getInstance(final Context context) {
        if (instance == null) {
            instance = new LocalCacheStore(context);
        }

        return instance;
    }

    public LocalCacheStore(final Context context) {
        // Uses the application context, so the store does not hold on to the Context passed in.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public <T> T getObject(String key, Type type) {
        return getObject(key, null, type);
    }
    
    /**
     * Returns null when the stored text (or def, when the key is absent) is null or empty, or when
     * Gson throws; in that case the error is only printed. def is raw JSON, not an object. Because
     * the cast is unchecked, a type mismatch surfaces as a ClassCastException at the caller. This
     * Type overload serves generic types such as lists.
     */
    public <T> T getObject(String key, String def, Type type) {
        Object cacheBean = null;
        String result = getString(key, def);
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            try {
                cacheBean = gson.fromJson(result, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return (T) cacheBean;
    }

    public <T> T getObject(String key, Class<T> type) {
        return getObject(key, null, type);
    }

    /**
     * Same as the Type version, but for plain classes.
     */
    public <T> T getObject(String key, String def, Class<T> type) {
        Object cacheBean = null;
        String result = getString(key, def);
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            try {
                cacheBean = gson.fromJson(result, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return (T) cacheBean;
    }

    public String getString(final String key) {
        return getString(key, null);
    }

    public String getString(final String key, final String def) {
        return prefs.getString(key, def);
    }

    public String getGenderString(final String key, final int gender) {
        return getGenderString(key, gender, (String) null);
    }
    
    public <T> T getGenderObject(final String key, final int gender, final Class<T> type) {
        return getObject(key + "gender" + gender, type);
    }

    public String getGenderString(final String key, final int gender, final String def) {
        return getString(key + "gender" + gender, def);
    }
    
    public <T> T getGenderObject(final String key, final int gender, final String def, final Class<T> type) {
        return getObject(key + "gender" + gender, def, type);
    }
    

    public <T> T getGenderObject(final String key, final int gender, final String def, final Type type) {        
        return getObject(key + "gender" + gender, def, type);
    }
    
    public <T> T getGenderObject(final String key, final int gender, final Type type) {        
        return getGenderObject(key, gender, null, type);
    }

    public void putString(final String key, final String value) {
        // Locking on prefs serializes writers that use this instance, and commit writes
        // synchronously before returning.
        synchronized (prefs) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.commit();
        }

    }

    public void putGenderString(final String key, final int gender, final String value) {
        putString(key + "gender" + gender, value);
    }
}
