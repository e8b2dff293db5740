package com.ralsadex.mhs.phone.skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/**
 * Skin lookups by key. A key is first mapped through the skin's properties file and then used as a
 * resource name. Failures return the stated fallback instead of throwing.
 */
public interface SkinResolver {
	/**
	 * 获取Skin是否可以用
	 */
	public boolean isAvailable();

	/**
	 * 根据资源的资源映射表值，获取对应的资源值(如drawable ID)，如果失败则返回输入的默认值。
	 * 
	 * @param key
	 *            资源在skin的properties文件中对应的key值
	 */
	public int getResIdOr(Context context, String key, int defaultResId);

	/**
	 * 根据资源的资源映射表值，获取对应的Drawable，如果失败则返回null。
	 * 
	 * @param key
	 *            资源在skin的properties文件中对应的key值
	 */
	public Drawable getDrawable(Context context, String key);

	/**
	 * 根据资源的资源映射表值，获取对应的资源ID(如drawable ID)，如果失败则返回-1。
	 * 
	 * @param key
	 *            资源在skin的properties文件中对应的key值
	 */
	public int getResId(Context context, String key);

	/**
	 * 根据资源的资源映射表值，获取对应的Drawable实例，如果失败则使用输入的默认资源。
	 * 
	 * @param key
	 *            资源在skin的properties文件中对应的key值
	 */
	public Drawable getDrawableOr(Context context, String key, int defaultResId);

	/**
	 * 根据key，获取对应的color，如果失败则返回0。
	 * 
	 * @param key
	 *            color在skin的properties文件中对应的key值
	 */
	public int getColor(Context context, String key);

	/**
	 * 根据key，获取对应的color，如果失败则返回输入的默认值。
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            color在skin的properties文件中对应的key值
	 */
	public int getColorOr(Context context, String key, int defaultResId);

	/**
	 * 根据key，获取对应的ColorStateList实例，如果失败则返回null。
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            color在skin的properties文件中对应的key值
	 */
	public ColorStateList getColorStateList(Context context, String key);
}
