/*
 * Resolves skin keys to drawables, colors and resource ids through a per-skin map loaded from
 * assets/<skinName>/skin.properties. Each lookup maps the key through the properties and uses the
 * key itself when it is unmapped. It then reads the static field of that name in the app's
 * R$drawable or R$color class by reflection. Reflection and resource errors inside the lookups are
 * swallowed and become defaults: -1 or the given id, 0, or null.
 */
package com.ralsadex.mhs.phone.skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.Properties;

public class SkinProvider implements SkinResolver {
	private static final String SKIN_PROPERTIES_FILE = "skin.properties";
	private String skinName = null;
	private Properties properties = new Properties();
	/**
	 * These are static, so each new instance reassigns the class handles for every instance, using
	 * the package of the last context passed.
	 */
	private static Class<?> drawableClass = null;
	private static Class<?> colorClass = null;

	public SkinProvider(Context context, String skinName) {
		this.skinName = skinName;
		try {
			// A missing file leaves the map empty, so every key is then used directly as the field
			// name.
			properties.load(context.getAssets().open(skinName + "/" + SKIN_PROPERTIES_FILE));
		} catch (Exception e) {
		}
		try {
			drawableClass = Class.forName(context.getPackageName() + ".R$drawable");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		try {
			colorClass = Class.forName(context.getPackageName() + ".R$color");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isAvailable() {
		return properties != null;
	}

	public String getSkinName() {
		return skinName;
	}

	@Override
	public Drawable getDrawable(Context context, String key) {
		int resId = getResId(context, key);
		// getResId defaults to -1, so a miss returns null here without touching resources.
		if (resId > 0) {
			return context.getResources().getDrawable(resId);
		}
		return null;
	}

	@Override
	public int getResId(Context context, String key) {
		return getResIdOr(context, key, -1);
	}

	@Override
	public int getResIdOr(Context context, String key, int defaultResId) {
		int resId = defaultResId;
		try {
			if (properties != null && !TextUtils.isEmpty(key)) {
				// Example: a line slc_comm_check_box=x_box makes this read R$drawable.x_box, and
				// with no such line it reads R$drawable.slc_comm_check_box.
				String colorKey = (String) properties.get(key);
				if (TextUtils.isEmpty(colorKey)) {
					colorKey = key;
				}
				colorKey = colorKey.trim();
				Field field = drawableClass.getField(colorKey);
				// getInt reads a static field, so the object passed to it is ignored.
				resId = field.getInt(colorKey);
			}
		} catch (Exception xe) {
		}
		return resId;
	}

	@Override
	public Drawable getDrawableOr(Context context, String key, int defaultResId) {
		Drawable drawable = getDrawable(context, key);
		if (drawable == null) {
			if (defaultResId > 0) {
				drawable = context.getResources().getDrawable(defaultResId);
			}
		}
		return drawable;
	}

	@Override
	public int getColor(Context context, String key) {
		int color = 0;
		try {
			if (properties != null && !TextUtils.isEmpty(key)) {
				String colorKey = (String) properties.get(key);
				if (TextUtils.isEmpty(colorKey)) {
					colorKey = key;
				}
				colorKey = colorKey.trim();
				Field field = colorClass.getField(colorKey);
				int resId = field.getInt(colorKey);
				color = context.getResources().getColor(resId);
			}
		} catch (Exception xe) {
		}
		return color;
	}

	@Override
	public int getColorOr(Context context, String key, int defaultResId) {
		int resId = getColor(context, key);
		// 0 means not found. A positive default is treated as a color resource and loaded. Any
		// other default is returned as a literal, so an opaque value like 0xFF336699, which is
		// negative as an int, passes through.
		if (resId == 0 && defaultResId > 0) {
			return context.getResources().getColor(defaultResId);
		}
		return resId == 0 ? defaultResId : resId;
	}

	@Override
	public ColorStateList getColorStateList(Context context, String key) {
		ColorStateList color = null;
		try {
			if (properties != null && !TextUtils.isEmpty(key)) {
				String colorKey = (String) properties.get(key);
				if (TextUtils.isEmpty(colorKey)) {
					colorKey = key;
				}
				colorKey = colorKey.trim();
				Field field = colorClass.getField(colorKey);
				int resId = field.getInt(colorKey);
				color = context.getResources().getColorStateList(resId);
			}
		} catch (Exception xe) {
		}
		return color;
	}
}
