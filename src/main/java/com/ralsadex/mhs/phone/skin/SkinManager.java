/*
 * Chooses a skin for the current user and wraps its lookups in static helpers. getSkin applies
 * only to two host package names. It reads the user's sex, reuses the cached skin when the name
 * matches, or else builds a SkinProvider. It then registers one local receiver, so that user and
 * login changes make SkinChangeReceiver clear the cache and resolve again. The get* helpers call
 * getSkin, delegate to SkinResolver, and turn any exception, including the one from a null skin,
 * into a default. The apply* helpers put skin drawables or colors on widgets and ignore any
 * Exception or NoSuchMethodError.
 */
package com.ralsadex.mhs.phone.skin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.support.v4.content.LocalBroadcastManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.ralsadex.mhs.phone.ActionNames;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.mhs.phone.view.wheelview.AbstractWheelView;
import com.ralsadex.mhs.phone.view.wheelview.WheelColorAdapter;
import com.ralsadex.mhs.phone.view.wheelview.WheelViewAdapter;
import com.ralsadex.user.v2.svc.UserServiceActions;

public class SkinManager {
	/**
	 * Shared with SkinChangeReceiver, which sets it to null before calling getSkin again. Only
	 * SkinProvider instances are stored here, and the casts in getSkin depend on that.
	 */
	static SkinResolver currentSkin = null;

	/**
	 * 获取Skin
	 */
	public static synchronized SkinResolver getSkin(Context context) {
		// Package names are compared case-insensitively. Any other package clears the cache and
		// the method returns null.
		if ("com.ralsadex.mhs.phone".equalsIgnoreCase(context.getPackageName()) || "com.ralsadex.mhs.umeheal".equalsIgnoreCase(context.getPackageName())) {
			// With no signed-in user the method returns null at once, leaving the cache and the
			// receiver as they are.
			User cur = UserMgr.getCurrentUser();
			if (cur != null) {
				// sex false selects skinpink and true selects skinmanly. When the cached skin
				// already has that name it is returned unchanged, so repeated calls do not reload
				// skin.properties.
				if (!cur.sex) {
					if (currentSkin != null && "skinpink".equalsIgnoreCase(((SkinProvider) currentSkin).getSkinName())) {
						return currentSkin;
					}
					currentSkin = new SkinProvider(context, "skinpink");
				} else {
					if (currentSkin != null && "skinmanly".equalsIgnoreCase(((SkinProvider) currentSkin).getSkinName())) {
						return currentSkin;
					}
					currentSkin = new SkinProvider(context, "skinmanly");
				}
			} else {
				return null;
			}
		} else {
			currentSkin = null;
		}
		if (currentSkin != null && !currentSkin.isAvailable()) {
			currentSkin = null;
		}
		// Reached with a non-null skin only after a new SkinProvider is built, because cached hits
		// return earlier. registerSkinReceiver ignores calls once a receiver exists.
		if (currentSkin != null) {
			registerSkinReceiver(context);
		}
		return currentSkin;
	}

	/**
	 * At most one receiver is live: registerSkinReceiver sets this field and
	 * unregisterSkinReceiver clears it.
	 */
	private static BroadcastReceiver skinReceiver = null;

	private synchronized static void registerSkinReceiver(Context context) {
		// Registered at most once, so repeated calls from short-lived callers add no extra
		// receivers. UserMgr sends the login status change on the local broadcast manager.
		if (skinReceiver == null && context != null) {
			skinReceiver = new SkinChangeReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(UserServiceActions.ACTION_USER_CHANGED);
			filter.addAction(UserServiceActions.ACTION_USER_INFO_CHANGED);
			filter.addAction(ActionNames.qualifyAction(context, ".ACTION_LOGIN_STATUS_CHANGED"));
			// Registered with LocalBroadcastManager, so it sees only broadcasts sent through that
			// in-process manager and not system-wide ones.
			LocalBroadcastManager.getInstance(context).registerReceiver(skinReceiver, filter);
		}
	}

	public synchronized static void unregisterSkinReceiver(Context context) {
		if (skinReceiver != null) {
			try {
				LocalBroadcastManager.getInstance(context).unregisterReceiver(skinReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Cleared even when unregistering throws, so the next new skin registers a fresh
			// receiver.
			skinReceiver = null;
		}
	}

	/**
	 * 获取指定皮肤资源的颜色值，如果没有设置该值，则返回0。
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            需要取出颜色值的key
	 * @return 颜色值
	 */
	public static int getColor(Context context, String key) {
		// A skin color of exactly 0 cannot be told apart from a missing one.
		return getColorOr(context, key, 0);
	}

	/**
	 * 获取指定皮肤资源的颜色值，如果没有设置该值，则使用默认值。
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            需要取出颜色值的key
	 * @param defaultValue
	 *            默认值
	 * @return 颜色值
	 */
	public static int getColorOr(Context context, String key, int defaultValue) {
		try {
			// When getSkin returns null this call throws NullPointerException, and the empty catch
			// turns that into the default. The other get* helpers rely on the same path.
			return getSkin(context).getColorOr(context, key, defaultValue);
		} catch (Exception e) {
		}
		return defaultValue;
	}

	/**
	 * 获取指定皮肤资源的图像资源，如果没有设置该值，则返回null。
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            需要取出图像资源的key
	 */
	public static Drawable getDrawable(Context context, String key) {
		// Passing 0 turns off the fallback resource, so a miss yields null.
		return getDrawableOr(context, key, 0);
	}

	/**
	 * 获取指定皮肤资源的资源ID，如果没有设置该值，则返回为0。
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            需要取出资源ID的key
	 * @return 资源id
	 */
	public static int getResId(Context context, String key) {
		// With a default of 0, the result is 0 both when the skin has no such drawable and when no
		// skin is active.
		return getResIdOr(context, key, 0);
	}

	/**
	 * 获取指定皮肤资源的图像资源，如果没有设置该值，则使用默认值。
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            需要取出图像资源的key
	 * @param defaultResId
	 *            默认资源id
	 */
	public static Drawable getDrawableOr(Context context, String key, int defaultResId) {
		try {
			return getSkin(context).getDrawableOr(context, key, defaultResId);
		} catch (Exception e) {
		}
		// Only a positive id is loaded, so a default of 0 or below gives null.
		if (defaultResId > 0) {
			return context.getResources().getDrawable(defaultResId);
		}
		return null;
	}

	/**
	 * 获取指定皮肤资源的资源ID，如果没有设置该值，则使用默认值。
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            需要取出资源ID的key
	 * @param defaultResId
	 *            默认资源id
	 */
	public static int getResIdOr(Context context, String key, int defaultResId) {
		try {
			return getSkin(context).getResIdOr(context, key, defaultResId);
		} catch (Exception e) {
		}
		// Negative defaults are clamped: -1 returns 0, while a positive id is returned as given.
		return defaultResId <= 0 ? 0 : defaultResId;
	}

	/**
	 * 获取指定皮肤资源的 ColorStateList，如果获取失败，则使用默认资源。
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            需要取出颜色值的key
	 * @param defaultResId
	 *            默认资源id
	 */
	public static ColorStateList getColorStateList(Context context, String key, int defaultResId) {
		try {
			// A null from the skin is returned as it is. defaultResId is used only when this call
			// throws, as it does when no skin is active.
			return getSkin(context).getColorStateList(context, key);
		} catch (Exception e) {
		}
		ColorStateList cs = null;
		if (defaultResId > 0) {
			cs = context.getResources().getColorStateList(defaultResId);
		}
		return cs;
	}

	public static void applyCheckBoxSkin(Context context, CheckBox cb) {
		if (cb == null || context == null) {
			return;
		}
		// NoSuchMethodError is an Error and not an Exception, so it needs its own catch to be
		// ignored as well.
		try {
			Drawable[] ds = cb.getCompoundDrawables();
			// getCompoundDrawables gives left, top, right and bottom. Only the left slot is
			// replaced, and the other three are set back unchanged.
			ds[0] = getSkin(context).getDrawable(context, SkinResIds.DrawableIds.SLC_COMM_CHECK_BOX);
			cb.setCompoundDrawablesWithIntrinsicBounds(ds[0], ds[1], ds[2], ds[3]);
		} catch (java.lang.NoSuchMethodError e) {
			// ignore
		} catch (Exception e) {
			// ignore
		}
	}

	public static void applyRadioGroupSkin(Context context, RadioGroup rg) {
		if (rg == null || context == null) {
			return;
		}
		try {
			int num = rg.getChildCount();
			// Only direct children are scanned. Each RadioButton gets the same check-box selector,
			// and other views are skipped.
			for (int i = 0; i < num; i++) {
				View vi = rg.getChildAt(i);
				if (vi instanceof RadioButton) {
					RadioButton rb = (RadioButton) vi;
					rb.setButtonDrawable(getSkin(context).getDrawable(context, SkinResIds.DrawableIds.SLC_COMM_CHECK_BOX));
				}
			}
		} catch (java.lang.NoSuchMethodError e) {
			// ignore
		} catch (Exception e) {
			// ignore
		}
	}

	/**
	 * 为控件应用Skin，以改进其外观。
	 * 
	 * @param context
	 *            上下文
	 * @param sw
	 *            目标对象
	 */
	public static void applySwitchSkin(Context context, Switch sw) {
		if (sw == null || context == null) {
			return;
		}
		try {
			sw.setThumbDrawable(getSkin(context).getDrawable(context, SkinResIds.DrawableIds.SLC_COMM_SWITCH_THUMB));
			// The thumb is set before the track, so if the track lookup throws, the new thumb
			// stays.
			sw.setTrackDrawable(getSkin(context).getDrawable(context, SkinResIds.DrawableIds.SLC_COMM_SWITCH_TRACK));
		} catch (java.lang.NoSuchMethodError e) {
			// ignore
		} catch (Exception e) {
			// ignore
		}
	}

	/**
	 * 为控件应用Skin，以改进其外观。
	 * 
	 * @param context
	 *            上下文
	 * @param et
	 *            目标对象
	 */
	public static void applyEditTextSkin(Context context, View et) {
		if (et == null || context == null) {
			return;
		}
		try {
			// Padding is saved before the change and restored after it, since setting a background
			// drawable can replace the view's padding with the drawable's own.
			int l = et.getPaddingLeft();
			int t = et.getPaddingTop();
			int r = et.getPaddingRight();
			int b = et.getPaddingBottom();
			et.setBackgroundDrawable(getSkin(context).getDrawable(context, SkinResIds.DrawableIds.SLC_GENIC_EDITTEXT));
			et.setPadding(l, t, r, b);
		} catch (java.lang.NoSuchMethodError e) {
			// ignore
		} catch (Exception e) {
			// ignore
		}
	}

	/**
	 * 为控件应用Skin，以改进其外观。
	 * 
	 * @param context
	 *            上下文
	 * @param bt
	 *            目标对象
	 */
	public static void applyButtonSdSkin(Context context, View bt) {
		if (context == null || bt == null) {
			return;
		}
		try {
			// Same padding save and restore as in applyEditTextSkin.
			int l = bt.getPaddingLeft();
			int t = bt.getPaddingTop();
			int r = bt.getPaddingRight();
			int b = bt.getPaddingBottom();
			bt.setBackgroundDrawable(getSkin(context).getDrawable(context, SkinResIds.DrawableIds.SLC_MASTER_COLOR_BTN_SD_BG));
			bt.setPadding(l, t, r, b);
		} catch (java.lang.NoSuchMethodError e) {
			// ignore
		} catch (Exception e) {
			// ignore
		}
	}

	/**
	 * 为控件应用Skin，以改进其外观。
	 * 
	 * @param context
	 *            上下文
	 * @param bt
	 *            目标对象
	 */
	public static void applyButtonSkin(Context context, View bt) {
		if (context == null || bt == null) {
			return;
		}
		try {
			// Keeps the padding for the same reason as applyEditTextSkin; only the key differs
			// from the other button helpers.
			int l = bt.getPaddingLeft();
			int t = bt.getPaddingTop();
			int r = bt.getPaddingRight();
			int b = bt.getPaddingBottom();
			bt.setBackgroundDrawable(getSkin(context).getDrawable(context, SkinResIds.DrawableIds.SLC_MASTER_COLOR_BTN_BG));
			bt.setPadding(l, t, r, b);
		} catch (java.lang.NoSuchMethodError e) {
			// ignore
		} catch (Exception e) {
			// ignore
		}
	}

	/**
	 * 为控件应用Skin，以改进其外观。
	 * 
	 * @param context
	 *            上下文
	 * @param bt
	 *            目标对象
	 */
	public static void applyButtonBorderSkin(Context context, View bt) {
		if (context == null || bt == null) {
			return;
		}
		try {
			int l = bt.getPaddingLeft();
			int t = bt.getPaddingTop();
			int r = bt.getPaddingRight();
			int b = bt.getPaddingBottom();
			bt.setBackgroundDrawable(getSkin(context).getDrawable(context, SkinResIds.DrawableIds.SLC_MASTER_COLOR_BTN_BORDER_BD));
			bt.setPadding(l, t, r, b);
		} catch (java.lang.NoSuchMethodError e) {
			// ignore
		} catch (Exception e) {
			// ignore
		}
	}

	/**
	 * 为控件应用Skin，以改进其外观。
	 * 
	 * @param context
	 *            上下文
	 * @param bad
	 *            目标对象
	 */
	public static void applyDropdownSkin(Context context, View bad) {
		if (bad == null || context == null) {
			return;
		}
		try {
			int l = bad.getPaddingLeft();
			int t = bad.getPaddingTop();
			int r = bad.getPaddingRight();
			int b = bad.getPaddingBottom();
			bad.setBackgroundDrawable(getSkin(context).getDrawable(context, SkinResIds.DrawableIds.SLC_GENIC_DROPDOWN_BOX));
			bad.setPadding(l, t, r, b);
		} catch (java.lang.NoSuchMethodError e) {
			// ignore
		} catch (Exception e) {
			// ignore
		}
	}

	/**
	 * 为控件应用Skin，以改进其外观。
	 * 
	 * @param context
	 *            上下文
	 * @param wv
	 *            目标对象
	 */
	public static void applyWheelSkin(Context context, AbstractWheelView wv) {
		if (wv == null || context == null) {
			return;
		}
		try {
			// The default is the app's own title_bar_bg color, already resolved to ARGB.
			// SkinProvider.getColorOr returns a value that is not positive as it is, which covers
			// any opaque color.
			int lc = getColorOr(context, SkinResIds.ColorIds.TITLE_COLOR, context.getResources().getColor(R.color.title_bar_bg));
			wv.setmSelectionDivider(new ColorDrawable(lc));
			WheelViewAdapter vpa = wv.getViewAdapter();
			// Only a WheelColorAdapter gets the highlight color, while the divider is set for any
			// adapter.
			if (vpa instanceof WheelColorAdapter) {
				((WheelColorAdapter) vpa).setHighlightColor(lc);
			}
		} catch (java.lang.NoSuchMethodError e) {
			// ignore
		} catch (Exception e) {
			// ignore
		}
	}
}
