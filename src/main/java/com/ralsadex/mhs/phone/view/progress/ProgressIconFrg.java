/*
 * A ProgressFrg variant that inflates an icon layout with a rotating ring and a skin icon. It
 * reuses the parent's show, removal, listener and state-saving flow. bindViews sets up only the
 * container, icon and ring, and then setupBackground runs the parent's background and
 * tap-to-cancel logic before applying the skin icon. No tip text is bound in this layout path, and
 * ProgressIconBuilder offers no tip setter.
 */
package com.ralsadex.mhs.phone.view.progress;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.utilities.R;

public class ProgressIconFrg extends ProgressFrg {

	/** 进度图标 - 这个不是转圈的, 而是一个图片显示 */
	protected ImageView iconView;

	public ProgressIconFrg() {
		super();
	}

	protected ProgressIconFrg(ProgressFrg.ProgressData data) {
		super(data);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Same restore as the parent. It is repeated here because this override does not call
		// super.onCreateView.
		if (savedInstanceState != null && savedInstanceState.getSerializable(DATA_KEY) != null) {
			this.data = (ProgressData)savedInstanceState.getSerializable(DATA_KEY);
		}

		View view = inflater.inflate(R.layout.frg_comm_progress_icon_frg, container, false);

		bindViews(view);

		return view;
	}

	private void bindViews(View view) {
		progressContent = (ViewGroup) view.findViewById(R.id.vProgressContent);
		iconView = (ImageView) view.findViewById(R.id.vProcessIcon);

		//转圈进度
		ImageView image = (ImageView) view.findViewById(R.id.vProcessRing);
		// getActivity is already set in onCreateView, because the fragment attaches before its
		// view is created.
		Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_process_ring_rotate);
		image.startAnimation(loadAnimation);

		this.setupBackground();
	}

	/**
	 * 更新界面
	 */
	@Override
	protected void setupBackground() {
		// The parent's work runs first, so the background and the cancel click listener are set
		// before the icon is changed.
		super.setupBackground();

		// activity is set only when the fragment is shown through show. Without it the layout's
		// own icon stays.
		if (activity != null) {
			Drawable iconDrawable = SkinManager.getDrawable(activity, "ic_progree_icon");
			if (iconDrawable != null) {
				iconView.setImageDrawable(iconDrawable);
			}
		}
	}

	/**
	 * Fragment的Builder, 使用最擅长的Builder模式构件Fragment.
	 */
	public static class ProgressIconBuilder {

		private ProgressFrg.ProgressData data;

		public ProgressIconBuilder() {
			data = new ProgressFrg.ProgressData();
		}

		/**
		 * Same rules as ProgressBuilder.show: null when the container is missing, and one shared
		 * ProgressData for every fragment created from this builder.
		 */
		public ProgressIconFrg show(Activity activity, int contentId) {
			ProgressIconFrg frg = null;

			try {

				if (activity.findViewById(contentId) != null) {
					frg = new ProgressIconFrg(data);
					frg.show(activity, contentId);
				}
			} catch (Exception e) {

			}

			return frg;
		}

		public ProgressIconBuilder setCancelable(boolean cancelable,
													 OnCancelListener cancelListener) {
			data.cancelable = cancelable;
			data.cancelListener = cancelListener;
			return this;
		}

		public ProgressIconBuilder setDismissListener(OnDismissListener dismissListener) {
			data.dismissListener = dismissListener;
			return this;
		}

		public ProgressIconBuilder setBgClrId(int bgClrId) {
			data.bgClrId = bgClrId;
			return this;
		}

		public ProgressIconBuilder setBgClr(int bgClr) {
			data.bgClr = bgClr;
			return this;
		}

		public ProgressIconBuilder setTipId(int tipId) {
			data.tipId = tipId;
			return this;
		}
	}

}
