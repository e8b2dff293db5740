/*
 * Keeps preference values as strings in a memory map for one named SharedPreferences file. load
 * copies every stored entry into the map, and the put and get methods work only on the map.
 * Nothing reaches the file until commit writes the whole map back. Booleans and longs are stored
 * as their string forms and parsed again on read.
 */
package com.ralsadex.mhs.phone.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class PreferenceCache
{

    private Context context;
    private String prefName;
    private static String DEFAULT_PREF_NAME = "Configure";
    /**
     * Every value held is a String; load and commit lock on this map, while the put and get
     * methods do not.
     */
    private HashMap<String, String> values;

    public PreferenceCache(Context context, String prefName)
    {
        this.context = context;
        this.prefName = prefName;
        values = new HashMap<String, String>();
    }

    /**
     * 提交所有的数据
     * */
    public void commit()
    {
        // Opened in private mode under the same name that load reads.
        SharedPreferences sp = context.getSharedPreferences(this.prefName, Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sp.edit();  //操作编辑器编辑xml文件
        synchronized (values)
        {
            // Only keys present in the map are written, so a key removed from the map keeps its
            // old value in the file.
            for (Map.Entry<String, String> item : values.entrySet())
            {
                //将文件中的name设置成key的形式将value存入cache(缓存)文件中
                edit.putString(item.getKey(), item.getValue());
            }
            // commit writes synchronously, blocking the calling thread until the file is saved.
            edit.commit();  //提交
        }
    }

    public void load()
    {  //获取cache文件
        SharedPreferences sp = context.getSharedPreferences(this.prefName, Context.MODE_PRIVATE);
        if (sp != null)
        {  //获取文件中所有值
            Map<String, ?> items = sp.getAll();
            synchronized (values)
            {
                for (Map.Entry<String, ?> item : items.entrySet())
                {
                    String key = item.getKey();
                    // Each value is cast to String, so the file must hold only strings; the map is
                    // not cleared first, and equal keys are overwritten.
                    String value = (String) item.getValue();
                    values.put(key, value);  //以Map形式存入value中
                }
            }
        }
    }

    public void putString(String key, String value)
    {
        // Removing first means a null value leaves the key absent, so the getters then return null
        // or their default.
        if (values.containsKey(key))
        {
            values.remove(key);
        }
        if (value != null)
        {
            values.put(key, value);
        }
    }

    public void putBoolean(String key, boolean value)
    {
        String cacheVal = null;

        if (values.containsKey(key))
        {
            values.remove(key);
        }

        if (value)
        {
            cacheVal = "true";
        }
        else
        {
            cacheVal = "false";
        }
        // Stored as the text "true" or "false".
        values.put(key, cacheVal);
    }

    public void putLong(String key, Long value)
    {
        if (values.containsKey(key))
        {
            values.remove(key);
        }
        if (value != null)
        {
            // Stored in decimal, so 42L becomes "42".
            values.put(key, value + "");
        }
    }

    public String getString(String key)
    {
        if (values.containsKey(key))
        {
            return values.get(key);
        }
        return null;
    }

    public String getString(String key, String defaultValue)
    {
        if (values.containsKey(key))
        {
            return values.get(key);
        }
        return defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue)
    {
        if (values.containsKey(key))
        {
            String stringValue = values.get(key);
            // Case-sensitive: only exactly "true" is true, and any other stored text, "TRUE"
            // included, reads as false.
            if (stringValue.equals("true"))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        return defaultValue;
    }

    public Long getLong(String key, Long defaultValue)
    {
        if (values.containsKey(key))
        {
            String stringValue = values.get(key);
            try
            {
                // Text that does not parse as a long, such as "abc", falls through to the default
                // value.
                return Long.parseLong(stringValue);
            }
            catch (Exception e)
            {
            }
        }
        return defaultValue;
    }

}
