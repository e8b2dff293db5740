/*
 * Wraps a themed Dialog that shows a rotating ring, a skin icon and a tip text. The constructor
 * builds the dialog and applies the cancel settings, then initView inflates the layout, starts the
 * ring animation and keeps the icon and tip views. The tip setters only change text, so they can
 * be called before or after show. show dismisses any current display and sets the skin icon again
 * each time before showing.
 */
package com.ralsadex.mhs.phone.view.progress;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.utilities.R;

public class ProgressDialog {

	protected Context context;
	/** 对话框 */
	protected Dialog dialog;
	/** 对话框 */
	protected AlertDialog.Builder dialogBuilder;

	/** 进度图标 - 这个不是转圈的, 而是一个图片显示 */
	protected ImageView iconView;
	/** 进度条描述 */
	protected TextView tipView;


	public ProgressDialog(Context context) {
		this(context, false, null);
	}

	public ProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener listener) {
		this.context = context;

		// The dialog exists before initView runs, because setContentView and every listener setter
		// work on this instance.
		dialog = new Dialog(context, R.style.ThemeProcessAlertDialog);
		// One flag controls both the Back key and taps outside the window, so the dialog is either
		// closable both ways or neither way.
		this.setCancelable(cancelable);
		dialog.setOnCancelListener(listener);

		initView(context);
	}

	protected void initView(Context context) {
		View view = View.inflate(context, R.layout.dlg_process_big, null);

		this.bindViews(context, view);

		dialog.setContentView(view);
	}

	private void bindViews(Context context, View view) {
		//转圈进度
		ImageView image = (ImageView) view.findViewById(R.id.vProcessRing);
		Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_process_ring_rotate);
		image.startAnimation(loadAnimation);

		iconView = (ImageView) view.findViewById(R.id.vProcessIcon);
		tipView = (TextView) view.findViewById(R.id.vProcessTip);
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
	}

	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		dialog.setOnCancelListener(listener);
	}

	public void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
	}

	public void setTipRes(int resId) {
		tipView.setText(resId);
	}

	public void setTip(String tip) {
		tipView.setText(tip);
	}

	public void show() {
		// Dismisses first, so calling show while already showing does not stack a second window.
		// It also picks up a skin icon that changed since the last call.
		this.dismiss();
		try {
			//设置皮肤资源
			Drawable iconDrawable = SkinManager.getDrawable(context, "ic_progree_icon");
			if (iconDrawable != null) {
				iconView.setImageDrawable(iconDrawable);
			}

			dialog.show();
		} catch (Exception e) {
		}
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public void dismiss() {
		// Failures from dismiss are swallowed, so calling it when the dialog is not showing, or
		// when its window is gone, is harmless.
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
			}
		}
	}
}
