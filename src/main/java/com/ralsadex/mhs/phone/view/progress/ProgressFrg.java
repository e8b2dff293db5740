/*
 * Shows a progress overlay as a Fragment added into a container view of the host Activity.
 * ProgressBuilder fills a ProgressData, and show adds the fragment in a transaction, on the back
 * stack when cancelable, so Back removes it. onCreateView inflates the layout and applies the
 * background, the tap-to-cancel listener and the tip. When the fragment detaches, onDetach calls
 * the listeners, with the notifyCancel flag telling a cancel apart from dismiss or removeFragment.
 * ProgressData is saved in the state Bundle and read back in onCreateView, but its listeners are
 * transient and do not survive that round trip.
 */
package com.ralsadex.mhs.phone.view.progress;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.utilities.R;

import java.io.Serializable;

/**
 * 转圈显示进度
 *
 */
public class ProgressFrg extends Fragment implements DialogInterface {

	protected static final String DATA_KEY = "data";

	/** 显示进度的父容器 */
	protected Activity activity;

	/** 进度相关数据 */
	protected ProgressData data;

	/** 进度相关控件容器, 背景用这个控件实现效果 */
	protected ViewGroup progressContent;

	/** 提示语 */
	private TextView tipView;

	/** 是否需要显示取消事件, 主要是为了避免监听事件重复执行*/
	private boolean notifyCancel = true;

	public ProgressFrg() {
		data = new ProgressData();
	}
	
	protected ProgressFrg(ProgressData data) {
		this.data = data;
		if (this.data == null) {
			this.data = new ProgressData();
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// After recreation the saved data replaces the constructor's default, so cancelable,
		// background and tip come back. cancelListener and dismissListener come back null because
		// they are transient.
		if (savedInstanceState != null && savedInstanceState.getSerializable(DATA_KEY) != null) {
			data = (ProgressData)savedInstanceState.getSerializable(DATA_KEY);
		}

		View view = inflater.inflate(R.layout.frg_progress_frg, container, false);

		bindViews(view);

		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// notifyCancel is still true only if removeFragment was never called, for example when
		// Back popped the back-stack entry. Only then does a cancelable progress report a cancel.
		if (notifyCancel) {
			if (data.cancelable && data.cancelListener != null) {
				data.cancelListener.onCancel(this);
			}
		}
		// The dismiss listener fires on every detach, whether it came from a cancel, from Back or
		// from dismiss.
		if (data.dismissListener != null) {
			data.dismissListener.onDismiss(this);
		}

		activity = null;
	}

	@Override
	public void dismiss() {
		removeFragment(false);
	}

	/**
	 * Does nothing if the fragment was never shown through show, or was already removed, because
	 * activity is then null.
	 */
	public void removeFragment(boolean now) {
		if (activity != null) {
			// Cleared before removal so that the onDetach this triggers does not call the cancel
			// listener a second time.
			notifyCancel = false;
			try {
				// A cancelable progress was added with addToBackStack in show, so it is removed by
				// popping the back stack rather than by a remove transaction.
				if (data.cancelable) {
					activity.getFragmentManager().popBackStack();
				}
				else {
					final FragmentTransaction trans = activity.getFragmentManager().beginTransaction();
					trans.remove(this);
					// With now true, commitAllowingStateLoss plus executePendingTransactions
					// removes the fragment at once and does not throw after the host saved its
					// state. A plain commit is asynchronous, and a failure from it is only
					// printed.
					if (now) {
						trans.commitAllowingStateLoss();
						activity.getFragmentManager().executePendingTransactions();
					}
					else {
						trans.commit();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		activity = null;
	}

	/**
	 * Removes the progress; true runs the removal at once and also after the state is saved (as
	 * when the host saves its state).
	 */
	public void dismissAnimated(boolean now) {
		removeFragment(now);
	}

	@Override
	public void cancel() {
		// Only cancelable progress reacts. A shown progress tells the cancel listener here, since
		// going through dismiss clears notifyCancel and onDetach then leaves it out.
		if (data.cancelable){
			// If the cancel listener throws, the exception is swallowed and dismiss is skipped.
			try {
				if (activity != null && data.cancelListener != null) {
					data.cancelListener.onCancel(this);
				}
				dismiss();
			} catch (Exception e) {
			}
		}
	}

	private void bindViews(View view) {
		tipView = (TextView) view.findViewById(R.id.vTxtTip);
		progressContent = (ViewGroup) view.findViewById(R.id.vProgressContent);

		setupBackground();

		updateTip();
	}

	private void updateTip() {
		// A tip resource id takes precedence over strTip. With tipId 0 and strTip "", the tip
		// keeps the text from the layout.
		if (this.data.tipId > 0) {
			tipView.setText(data.tipId);
		}
		else if (this.data.strTip != null && this.data.strTip.length() > 0){
			tipView.setText(data.strTip);
		}
	}

	/**
	 * 更新界面
	 */
	protected void setupBackground() {

		if (activity != null) {
			Drawable iconDrawable = SkinManager.getDrawable(activity, "ic_progree_icon");
			if (iconDrawable != null) {
			}
		}

		// bgClr is used when it is positive, otherwise bgClrId when it is positive. A value of 0
		// in either field means it is not set.
		if (data.bgClr > 0) {
			progressContent.setBackgroundColor(data.bgClr);
		}
		else if (data.bgClrId > 0) {
			progressContent.setBackgroundResource(data.bgClrId);
		}
		else if (!data.cancelable) {
			return;
		}

		// Reached when a background was set or when the progress is cancelable. The listener makes
		// the container clickable, so it takes taps instead of letting them reach views below, and
		// a tap calls cancel, which does something only when cancelable.
		progressContent.setOnClickListener(new CancelClickListener(this));
	}

	protected void show(final Activity activity, final int contentId) {
		// Guards against adding the same fragment twice. The stored activity is what
		// removeFragment later uses to reach the FragmentManager.
		if (this.isAdded()) {
			return;
		}

		try {
			this.activity = activity;
			final FragmentTransaction trans = activity.getFragmentManager().beginTransaction();
			trans.add(contentId, this);
			// Being on the back stack is what lets the Back key remove a cancelable progress, and
			// it is why removeFragment pops instead of removing.
			if (this.data.cancelable) {
				trans.addToBackStack(null);
			}
			
			trans.commit();
		} catch (Exception ignored) {
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The listeners are not written, because they are transient.
		if (this.data != null && outState != null) {
			outState.putSerializable(ProgressFrg.DATA_KEY, this.data);
		}
	}


	/**
	 * 数据
	 */
	protected static class ProgressData implements Serializable {
		private static final long serialVersionUID = 1L;
		
		public boolean cancelable = false;
		/**
		 * Transient, so these listeners are skipped by Java serialization and are null in data
		 * restored from the Bundle.
		 */
		public transient OnCancelListener cancelListener;
		public transient OnDismissListener dismissListener;

		/**
		 * bgClr is a raw color int and bgClrId is a resource id. 0 leaves the background as the
		 * layout defines it.
		 */
		public int bgClr = 0;
		public int bgClrId = 0;

		public String strTip = "";
		public int tipId = 0;
	}


	/**
	 * Fragment的Builder, 使用最擅长的Builder模式构件Fragment.
	 */
	public static class ProgressBuilder {
		
		private ProgressData data;

		public ProgressBuilder() {
			data = new ProgressData();
		}

		/** 显示界面 */
		public ProgressFrg show(Activity activity, int contentId) {
			// Returns null when the container view is not found in the activity, or when anything
			// throws. The builder's single ProgressData is passed by reference, so fragments from
			// repeated show calls share it, and later setter calls change them too.
			ProgressFrg frg = null;

			try {
				
				if (activity.findViewById(contentId) != null) {
					frg = new ProgressFrg(data);
					frg.show(activity, contentId);
				}
			} catch (Exception e) {

			}

			return frg;
		}

		/** 控制是否可以被按返回键取消的 */
		public ProgressBuilder setCancelable(boolean cancelable,
				OnCancelListener cancelListener) {
			// Besides letting Back close the progress, cancelable decides whether show adds a
			// back-stack entry and whether a background tap cancels.
			data.cancelable = cancelable;
			data.cancelListener = cancelListener;
			return this;
		}
		
		public ProgressBuilder setDismissListener(OnDismissListener dismissListener) {
			data.dismissListener = dismissListener;
			return this;
		}

		/** 设置背景图片 效果 */
		public ProgressBuilder setBgClrId(int bgClrId) {
			data.bgClrId = bgClrId;
			return this;
		}

		public ProgressBuilder setBgClr(int bgClr) {
			data.bgClr = bgClr;
			return this;
		}

		public ProgressBuilder setTipId(int tipId) {
			data.tipId = tipId;
			return this;
		}

		public ProgressBuilder setTip(String tip) {
			data.strTip = tip;
			return this;
		}
	}
}
