/*
 * Base fragment that records page-enter and page-leave events under pageName, listens for login
 * and logout broadcasts while started, and re-applies its title bar theme when the login state
 * flips. onStart and onResume both register the receiver (the second call does nothing while one
 * is held), and onPause unregisters it. Each onResume also re-checks login state and then runs the
 * optional refresh callback. The rest is shared UI plumbing: date, time, number, text and password
 * dialogs whose OK buttons hand results to separate listener classes, plus single-instance
 * progress, loading, overlay, notice and load-failed views, toasts, confirm dialogs and vibration.
 */
package com.ralsadex.mhs.phone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ralsadex.mhs.android.tools.DisplayUtils;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.android.tools.ToastUtil;
import com.ralsadex.mhs.phone.collection.BehaviorCollection;
import com.ralsadex.mhs.phone.collection.CollectionKeys;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.ui.LoadFailedView;
import com.ralsadex.mhs.phone.ui.NoticeView;
import com.ralsadex.mhs.phone.ui.TitleBarHelper;
import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.mhs.phone.view.progress.ProgressDialog;
import com.ralsadex.mhs.phone.view.progress.ProgressIconFrg;
import com.ralsadex.mhs.phone.view.progress.ProgressFrg;
import com.ralsadex.mhs.phone.view.progress.ProgressOverlay;
import com.ralsadex.user.v2.svc.UserServiceActions;

import java.util.Calendar;

/**
 * 基本Fragment。
 *
 * for all fragments, always extends BaseModulesFragment
 * <br>pageName : 前台行为数据收集用
 * <br>
 * <br>
 */
public class BaseModulesFragment extends com.ralsadex.mhs.android.BaseFragment {

	/**
	 * Held only between register and unregister; null means not registered, which lets onStart and
	 * onResume both call registerLoginReceiver without registering twice.
	 */
	private BroadcastReceiver loginReceiver = null;


	/**
	 * Subclasses set this; it keys the enter and leave events recorded in onStart and onPause.
	 */
	public String pageName = "unknow";

	/**
	 * Run on every onResume by runRefreshCallback; null means nothing runs.
	 */
	protected ActionCallback refreshCallback = null;

	/**
	 * Synchronized with unregisterLoginReceiver so the null check and the assignment cannot
	 * interleave; a null context skips registration entirely.
	 */
	private synchronized void registerLoginReceiver(Context context) {
		if(loginReceiver == null && context != null) {
			loginReceiver = new FragmentLoginReceiver(this);

			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(UserServiceActions.ACTION_LOGIN);
			intentFilter.addAction(UserServiceActions.ACTION_LOGOUT);
			// The third action is built from the context by ActionNames.qualifyAction, so it
			// depends on the context passed in.
			intentFilter.addAction(ActionNames.qualifyAction(context, ".ACTION_LOGIN_STATUS_CHANGED"));
			LocalBroadcastManager.getInstance(context).registerReceiver(loginReceiver, intentFilter);
		}
	}

	private synchronized void unregisterLoginReceiver(Context context) {
		if(loginReceiver != null && context != null) {
			// Any failure while unregistering is ignored, and the field is cleared either way so
			// the next register builds a fresh receiver.
			try {
				LocalBroadcastManager.getInstance(context).unregisterReceiver(loginReceiver);
			} catch (Exception e) {}
			loginReceiver = null;
		}
	}

	/**
	 * 刷新窗口
	 */
	public void refreshView() {
		// Re-applies the title bar theme to the root view; refreshUserState calls this whenever
		// the login state changes.
		TitleBarHelper.applyTheme(mContext, getView());
	}

	/**
	 * 设置刷新回调
	 */
	public void setRefreshCallback(ActionCallback callback) {
		this.refreshCallback = callback;
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// The root view follows menu visibility, using GONE so a hidden fragment takes no layout
		// space; skipped before the view exists.
		if (this.getView() != null)
			this.getView().setVisibility(menuVisible?View.VISIBLE:View.GONE);
	}

	/**
	 * OnStart。
	 * <br> 注册登录广播接收
	 * <br> 前台行为数据收集
	 */
	@Override
	public void onStart() {
		// The enter event is recorded before super.onStart and before the receiver is registered.
		BehaviorCollection.getInstance(mContext)
			.recordEvent(pageName, CollectionKeys.PageActions.PAGE_ENTER, null);
		registerLoginReceiver(mContext);
		super.onStart();
	}

	/**
	 * -1 matches neither 0 (logged in) nor 1 (logged out), so the first refreshUserState always
	 * refreshes the view.
	 */
	private int lastLoginState = -1;

	@Override
	public void onResume() {
		super.onResume();
		registerLoginReceiver(mContext);
		refreshUserState();
		runRefreshCallback();
	}

	/**
	 * Called from onResume and from FragmentLoginReceiver. Example: the first resume while logged
	 * out gives 1, which differs from -1, so the view refreshes and 1 is stored. A later login
	 * broadcast gives 0 and refreshes again. A repeated broadcast with the same state does
	 * nothing.
	 */
	void refreshUserState() {
		// Failures while reading the current user are contained here: NoSuchMethodError is ignored
		// silently and other exceptions only print a stack trace, so onResume carries on.
		try {
			int curLoginSate = UserMgr.getCurrentUser().loggedIn?0:1;
			if(lastLoginState != curLoginSate) {
				lastLoginState = curLoginSate;
				refreshView();
			}
		} catch (NoSuchMethodError e) {
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 执行刷新回调。
	 */
	public void runRefreshCallback() {
			// Runs synchronously on the calling thread, after refreshUserState in onResume.
			if(refreshCallback != null) {
				refreshCallback.onAction();
			}
	}

	/**
	 * OnPause。
	 * <br> 前台行为数据收集
	 * <br> 注销登录广播接收
	 */
	@Override
	public void onPause() {
		// The receiver is removed before the leave event is recorded, so broadcasts sent while
		// paused are missed; onResume re-registers and re-checks state to catch up.
		unregisterLoginReceiver(mContext);
		BehaviorCollection.getInstance(mContext)
			.recordEvent(pageName, CollectionKeys.PageActions.PAGE_LEAVE, null);
		super.onPause();
	}

	/**
	 * Installed through setRefreshCallback and fired on each resume.
	 */
	public interface ActionCallback {
		void onAction();
	}

	/**
	 * 处理按键事件。
	 * @return 返回true表示已处理，否则为未处理，需交由其他控件处理。
	 */
	public boolean handleKeyEvent(int keyCode, KeyEvent event) {
		// By default every key is reported unhandled so the host passes it on; subclasses override
		// this to consume keys.
		return false;
	};

	// ---------------------------------------------------------------------
	// for soft input controling

	/**
	 * Hide a soft input.
	 */
	public void hideSoftInput() {
		// Needs a focused view in the activity; without one, or when detached, the exception is
		// swallowed and the soft input mode below is left unchanged.
		try {
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
			// Also marks the window's soft input state hidden, so the keyboard stays down when the
			// window next gains focus.
			getActivity()
				.getWindow()
				.setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch (Exception e) {
		}
	}

	/**
	 * Hide a soft input.
	 */
	protected void hideSoftInputFromView(View view) {
		// Uses the given view's window token, so it works even when no view holds focus; any
		// failure, including a null view or a detached fragment, is ignored.
		try {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch (Exception e) {}
	}

	@Override
	public void onDestroy() {
		// The keyboard is hidden before super.onDestroy runs.
		hideSoftInput();
		super.onDestroy();
	}

	// -------------------------------------------------------------------------
	// for input control

	/**
	 * A interface to return user's input as string.
	 *
	 */
	protected interface StringCallback {
		public void onInput(String value);
	}

	/**
	 * A interface to return user's input as long.
	 */
	protected interface LongCallback {
		public void onNumberInput(Long value);
	}

	/**
	 * A interface to return user's input as calendar.
	 */
	protected interface CalendarCallback {
		public void onDateSelected(Calendar calendar);
	}

	/**
	 * Starts the picker at today's date; the callback is reached only through
	 * DatePickerClickListener on the neutral OK button, so closing the dialog any other way
	 * delivers nothing.
	 */
	protected void showDatePicker(CalendarCallback callback) {
		Calendar tmpCal = Calendar.getInstance();
		int year = tmpCal.get(Calendar.YEAR);
		int month = tmpCal.get(Calendar.MONTH);
		int day = tmpCal.get(Calendar.DAY_OF_MONTH);
		DatePicker picker = new DatePicker(mContext);
		// Hides the calendar grid so only the spinner fields show.
		picker.setCalendarViewShown(false);
		// Calendar months are zero-based and DatePicker.init takes the same zero-based month, so
		// the value passes through unchanged.
		picker.init(year, month, day, null);
		Builder builder = new Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(R.string.utilities_ui_alert_select_date);
		builder.setView(picker);
		builder.setNeutralButton(R.string.ok, new DatePickerClickListener(this, callback, picker));
		Dialog dlg = builder.create();
		dlg.show();
	}

	/**
	 * Starts at the current hour and minute in 24-hour mode; OK hands the picker and callback to
	 * TimeDialogClickListener.
	 */
	protected void showTimePicker(CalendarCallback callback) {
		Calendar tmpCal = Calendar.getInstance();
		int hour = tmpCal.get(Calendar.HOUR_OF_DAY);
		int minute = tmpCal.get(Calendar.MINUTE);
		TimePicker picker = new TimePicker(mContext);
		picker.setIs24HourView(true);
		picker.setCurrentHour(hour);
		picker.setCurrentMinute(minute);

		Builder builder = new Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(R.string.utilities_ui_alert_select_time);
		builder.setView(picker);
		builder.setNeutralButton(R.string.ok, new TimeDialogClickListener(this, callback, picker));
		Dialog dlg = builder.create();
		dlg.show();
	}

	/**
	 * Both pickers come from the dlg_user_date_time_picker layout, which must hold ids datePicker1
	 * and timePicker1; the title reuses the date-selection string.
	 */
	protected void showDateTimePicker(CalendarCallback callback) {
		Calendar tmpCal = Calendar.getInstance();
		int year = tmpCal.get(Calendar.YEAR);
		int month = tmpCal.get(Calendar.MONTH);
		int day = tmpCal.get(Calendar.DAY_OF_MONTH);
		int hour = tmpCal.get(Calendar.HOUR_OF_DAY);
		int minute = tmpCal.get(Calendar.MINUTE);

		View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_user_date_time_picker, null);

		DatePicker picker1 = (DatePicker)view.findViewById(R.id.datePicker1);
		picker1.init(year, month, day, null);
		TimePicker picker2 = (TimePicker)view.findViewById(R.id.timePicker1);
		picker2.setIs24HourView(true);
		picker2.setCurrentHour(hour);
		picker2.setCurrentMinute(minute);

		Builder builder = new Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(R.string.utilities_ui_alert_select_date);
		builder.setView(view);
		builder.setNeutralButton(R.string.ok, new DateTimeDialogClickListener(this, callback, picker1, picker2));
		Dialog dlg = builder.create();
		dlg.show();
	}


	/**
	 * Show a dialog to input a number.
	 */
	protected void showNumberInput(String title, LongCallback callback) {
		// Opens the number dialog with no initial value, length limit or subtitle.
		showNumberInputDialog(title, null, null, null, callback);
	}

	/**
	 * Show a dialog to input a number with a initial value.
	 */
	protected void showNumberInputWithValue(String title, Long value, LongCallback callback) {
		showNumberInputDialog(title, value, null, null, callback);
	}

	/**
	 * The last number dialog built by showNumberInputDialog; the next call replaces this reference
	 * without dismissing the old dialog.
	 */
	AlertDialog textInputDialog = null;
	/**
	 * The last dialog built by showTextInputDialog, showPasswordInput or showTextInputWithValue,
	 * shared by all three.
	 */
	AlertDialog inputDialog=null;
	/**
	 * Show a dialog to input a number.
	 */
	protected void showNumberInputDialog(String title, Long value, Integer maxLen, final String subTitle, LongCallback callback) {
		// 10dp padding inside the field and 20dp margins around it, converted to pixels for the
		// screen density.
		int padding = DisplayUtils.dpToPx(mContext, 10);

		EditText edtTxt = new EditText(mContext);
		edtTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The initial value is written as decimal text, e.g. 42L shows as "42"; null leaves the
		// field empty.
		if (value != null)
			edtTxt.setText("" + value);
		edtTxt.setSingleLine();
		edtTxt.setBackgroundResource(R.drawable.slc_genic_edittext_green);
		SkinManager.applyEditTextSkin(mContext, edtTxt);
		edtTxt.setPadding(padding, padding, padding, padding);
		// maxLen caps the character count, e.g. 4 allows at most 4 digits; setting this filter
		// replaces any existing filters.
		if (maxLen != null) {
			InputFilter ft = new InputFilter.LengthFilter(maxLen);
			edtTxt.setFilters(new InputFilter[]{ft});
		}
		int margin = DisplayUtils.dpToPx(mContext, 20);
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		param.setMargins(margin, margin, margin, margin);
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(edtTxt, param);
		// Null and empty subtitles both skip the label; otherwise it sits under the field,
		// centered and gray, with half the margin below, e.g. 10dp when the margin is 20dp.
		if(!TextUtils.isEmpty(subTitle)){
			TextView textView=new TextView(mContext);
			// Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension returning pixels.
			textView.setTextSize(0, mContext.getResources().getDimension(R.dimen.item_content_text_size));
			textView.setTextColor(mContext.getResources().getColor(R.color.font_body_gray));
			textView.setGravity(Gravity.CENTER);
			textView.setText(subTitle);
			LayoutParams param2=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			param2.setMargins(margin, 0, margin, margin/2);
			layout.addView(textView, param2);

		}

		Builder builder = new Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(title);
		builder.setView(layout);

		// Only a neutral OK button is added; LongInputClickListener receives the field in order to
		// read the entered number.
		builder.setNeutralButton(R.string.ok, new LongInputClickListener(this, callback, edtTxt));
		textInputDialog = builder.create();
		textInputDialog.show();
	}

	/**
	 * Show a dialog to input a string.
	 */
	protected void showTextInput(String title, String value, String subTitle, StringCallback callback) {
		showTextInputDialog(title, value, null, subTitle, callback);
	}

	/**
	 * Show a dialog to input a string.
	 */
	protected void showTextInputDialog(String title, String value, Integer maxLen, final String subTitle, StringCallback callback) {
		int padding = DisplayUtils.dpToPx(mContext, 10);

		EditText edtTxt = new EditText(mContext);
		edtTxt.setInputType(InputType.TYPE_CLASS_TEXT);
		// After the text is set, the cursor is moved to its end, e.g. "abc" places it at 3.
		edtTxt.setText(value);
		Editable text=edtTxt.getEditableText();
		String  s=text.toString();
		int size=s.length();
		edtTxt.setSelection(size);
		// Unlike in the number dialog, the subtitle is a hint inside the field, visible only while
		// the field is empty.
		if(subTitle!=null)
			edtTxt.setHint(subTitle);
		edtTxt.setSingleLine();
		edtTxt.setBackgroundResource(R.drawable.slc_genic_edittext_green);
		SkinManager.applyEditTextSkin(mContext, edtTxt);
		edtTxt.setPadding(padding, padding, padding, padding);
		if (maxLen != null) {
			InputFilter ft = new InputFilter.LengthFilter(maxLen);
			edtTxt.setFilters(new InputFilter[]{ft});
		}
		int margin = DisplayUtils.dpToPx(mContext, 20);
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		param.setMargins(margin, margin, margin, margin);

		// The default horizontal orientation is enough because the layout holds only the field.
		LinearLayout layout = new LinearLayout(mContext);
		layout.addView(edtTxt, param);

		Builder builder = new Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(title);
		builder.setView(layout);

		builder.setNeutralButton(R.string.ok, new TextInputOkListener(this, callback, edtTxt));
		inputDialog = builder.create();
		inputDialog.show();
	}
	/**
	 * Same layout as the text dialog, but PasswordTransformationMethod masks the characters while
	 * the input type stays plain text; no length limit is applied and the cursor is not moved to
	 * the end.
	 */
	protected void showPasswordInput(String title, String value, final String subTitle, StringCallback callback) {
		int padding = DisplayUtils.dpToPx(mContext, 10);

		EditText edtTxt = new EditText(mContext);
		edtTxt.setInputType(InputType.TYPE_CLASS_TEXT);
		edtTxt.setText(value);

		if(subTitle!=null)
			edtTxt.setHint(subTitle);
		edtTxt.setSingleLine();
		edtTxt.setBackgroundResource(R.drawable.slc_genic_edittext_green);
		SkinManager.applyEditTextSkin(mContext, edtTxt);
		edtTxt.setPadding(padding, padding, padding, padding);

		int margin = DisplayUtils.dpToPx(mContext, 20);
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		param.setMargins(margin, margin, margin, margin);

		LinearLayout layout = new LinearLayout(mContext);
		layout.addView(edtTxt, param);
		edtTxt.setTransformationMethod(PasswordTransformationMethod
		.getInstance());

		Builder builder = new Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(title);
		builder.setView(layout);

		// Results go through TextInputSubmitListener rather than the listener the plain text
		// dialog uses.
		builder.setNeutralButton(R.string.ok, new TextInputSubmitListener(this, callback, edtTxt));
		inputDialog = builder.create();
		inputDialog.show();
	}


	/**
	 * Show a dialog for updating a string.
	 */
	protected void showTextInputWithValue(String title, String value, StringCallback callback) {
		// Unlike showTextInputDialog, the field has no hint, no length limit and no explicit
		// single-line setting.
		int padding = DisplayUtils.dpToPx(mContext, 10);

		EditText edtTxt = new EditText(mContext);
		edtTxt.setInputType(InputType.TYPE_CLASS_TEXT);
		edtTxt.setText(value);
		edtTxt.setBackgroundResource(R.drawable.slc_genic_edittext_green);
		SkinManager.applyEditTextSkin(mContext, edtTxt);
		edtTxt.setPadding(padding, padding, padding, padding);

		int margin = DisplayUtils.dpToPx(mContext, 20);
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		param.setMargins(margin, margin, margin, margin);

		LinearLayout layout = new LinearLayout(mContext);
		layout.addView(edtTxt, param);

		Builder builder = new Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(title);
		builder.setView(layout);

		// TextInputSaveListener receives the field when OK is pressed.
		builder.setNeutralButton(R.string.ok, new TextInputSaveListener(this, callback, edtTxt));
		inputDialog = builder.create();
		inputDialog.show();
	}

	// -------------------------------------------------------------------------
	// for progress control

	private ProgressDialog progressDialog;

	/**
	 * True only while a dialog exists and is on screen.
	 */
	protected boolean hasProgress() {
		return progressDialog != null && progressDialog.isShowing() ? true:false;
	}

	/**
	 * Show progress dialog.
	 */
	protected void showProgress(String tip) {
		// One dialog instance is reused: a visible one is dismissed and shown again with the new
		// tip, and a new one is created only when none is held.
		if(progressDialog != null) {
			if( progressDialog.isShowing())
				progressDialog.dismiss();
		} else {
			progressDialog = new ProgressDialog(mContext);
			if( progressDialog == null ) {
				return;
			}
		}
		progressDialog.setTip(tip);
		progressDialog.show();
	}

	/**
	 * Show progress dailog.
	 */
	protected void showProgressWithResId(int resId) {
		if(progressDialog != null) {
			if( progressDialog.isShowing())
				progressDialog.dismiss();
		} else {
			progressDialog = new ProgressDialog(mContext);
			if( progressDialog == null ) {
				return;
			}
		}
		progressDialog.setTipRes(resId);
		progressDialog.show();
	}

	/**
	 * Tip changes reach only a visible dialog; when it is hidden or absent, the call is ignored.
	 */
	public void updateProgressMessage(String tip) {
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.setTip(tip);
		}
	}

	/**
	 * The blank tip is set only on a newly created dialog; a reused one keeps the tip it last
	 * showed.
	 */
	public void showEmptyProgress() {
		if(progressDialog != null) {
			if( progressDialog.isShowing())
				progressDialog.dismiss();
		} else {
			progressDialog = new ProgressDialog(mContext);
			if( progressDialog == null ) {
				return;
			}
			progressDialog.setTip("");
		}
		progressDialog.show();
	}

	/**
	 * Always builds a new dialog after dismissing the old one; the user can cancel it with back,
	 * which calls cancelListener.
	 */
	public void showCancelableProgress(String tip, DialogInterface.OnCancelListener cancelListener) {
		this.dismissProgress();
		progressDialog = new ProgressDialog(mContext);
		if(progressDialog != null) {
			progressDialog.setTip(tip);
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(cancelListener);
			progressDialog.show();
		}
	}

	/**
	 * Dismiss progress dialog
	 */
	public void dismissProgress() {
		// The field is cleared only when the dialog was showing, so a created but hidden dialog is
		// kept and reused by the next show call.
		if( progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	// -------------------------------------------------------------------------
	// for loading control

	private ProgressIconFrg.ProgressIconBuilder progressViewFactory;
	private ProgressIconFrg progressView;

	/**
	 * Any previous loading view is dismissed first, so at most one is tracked; the builder is
	 * created once and kept.
	 */
	protected void showLoading(Activity activity, int srcId, boolean canTouched) {
		dismissLoading();

		if(progressViewFactory == null)
			progressViewFactory = new ProgressIconFrg.ProgressIconBuilder();

		if(progressViewFactory != null) {
			// When touches are not allowed, a gray background color is set on the builder before
			// showing.
			if(!canTouched) {
				progressViewFactory.setBgClrId(R.color.trans_gray);
			}

			// dismissLoading, hasLoading and isLoadingVisible work with the returned view.
			progressView = progressViewFactory.show(activity, srcId);
		}
	}

	public void dismissLoading() {
		if(progressView != null) {
			progressView.dismiss();
			progressView = null;
		}
	}

	/**
	 * The flag goes straight to dismissAnimated, and the view is forgotten either way.
	 */
	protected void dismissLoadingAnimated(boolean savedByAnimated) {
		if(progressView != null) {
			progressView.dismissAnimated(savedByAnimated);
			progressView = null;
		}
	}

	/**
	 * True from show until dismissal, even while not visible; isLoadingVisible also asks the view
	 * itself.
	 */
	protected boolean hasLoading() {
		return (progressView != null);
	}

	private ProgressFrg.ProgressBuilder progressFrgBuilder;
	private ProgressFrg progressFrg;

	private ViewGroup contentContainer = null;
	private View overlayView = null;

	/**
	 * The overlay goes into the child of parentView with id srcId; if no such child exists,
	 * nothing is shown and both fields stay null.
	 */
	protected void showOverlay(View parentView, int srcId, boolean canTouched) {
		removeOverlay();

		contentContainer = (ViewGroup) parentView.findViewById(srcId);
		if(contentContainer != null) {
			overlayView = ProgressOverlay.addProgressIcon(contentContainer);
			if(!canTouched) {
				overlayView.setBackgroundResource(R.color.trans_gray);
				// A no-op click listener makes the gray overlay clickable, so taps stop at it
				// instead of reaching the content below.
				overlayView.setOnClickListener(new NoOpClickListener(this));
			}
		}
	}

	/**
	 * Both fields are cleared even when nothing was attached, so calling this twice is harmless.
	 */
	public void removeOverlay() {
		if(contentContainer != null && overlayView != null) {
			contentContainer.removeView(overlayView);
		}

		contentContainer = null;
		overlayView = null;
	}

	protected boolean isLoadingVisible() {
		return progressView == null ? false : progressView.isVisible();
	}

	/**
	 * Follows the showLoading pattern: dismiss the old one, reuse one builder, and keep the
	 * returned fragment for later dismissal.
	 */
	protected void showProgressFrg(Activity activity, int srcId, String text) {
		dismissProgressFrg();

		if(progressFrgBuilder == null)
			progressFrgBuilder = new ProgressFrg.ProgressBuilder();

		if(progressFrgBuilder != null) {
			progressFrgBuilder.setTip(text);
			progressFrg = progressFrgBuilder.show(activity, srcId);
		}
	}

	protected void dismissProgressFrg() {
		if(progressFrg != null) {
			progressFrg.dismiss();
			progressFrg = null;
		}
	}

	protected void dismissProgressFrgAnimated(boolean savedByAnimated) {
		if(progressFrg != null) {
			progressFrg.dismissAnimated(savedByAnimated);
			progressFrg = null;
		}
	}


	// -------------------------------------------------------------------------
	// for toast

	public void showToast(String tip) {
		ToastUtil.show(mContext, tip);
	}

	public void showToastById(int resId) {
		// Resolves the string resource first; this and the other toast helpers need mContext set.
		ToastUtil.show(mContext, mContext.getResources().getString(resId));
	}

	protected void showErrorToast(String tip) {
		ToastUtil.showError(mContext, tip);
	}

	protected void showErrorToastById(int resId) {
		ToastUtil.showError(mContext, mContext.getResources().getString(resId));
	}

	// -------------------------------------------------------------------------
	// for no net or no data toast and frame

	private NoticeView noticeView;

	/**
	 * Errors from hide are ignored and the field is cleared regardless, so the next showWaitView
	 * can create a new view.
	 */
	protected void dismissWaitView() {
		if (noticeView != null) {
			try {
				noticeView.hide(getActivity());
			} catch (Exception e) {
			}
			noticeView = null;
		}
	}

	protected void showWaitView(int srcId, int listId) {
		// Does nothing while a notice view is already held or the fragment is detached;
		// dismissWaitView must run before another can show.
		if(noticeView == null && getActivity() != null) {
			noticeView = new NoticeView();
			noticeView.show(getActivity(), srcId, listId);
		}
	}

	private LoadFailedView loadFailedView = null;

	protected void showLoadFailedView(ViewGroup parent, int srcId, int listId) {
		try {
			// Same single-instance rule as the notice view; failures are logged under mTag instead
			// of thrown.
			if(loadFailedView == null && getActivity() != null) {
				loadFailedView = new LoadFailedView(mContext, null);
				loadFailedView.show(parent, srcId, listId);
			}
		} catch (Exception e) {
			Logger.log(mTag, e.getMessage());
		}
	}

	/**
	 * The outer try logs errors, while the inner one swallows dismiss errors so the field is still
	 * cleared.
	 */
	protected void dismissLoadFailedView(ViewGroup parent) {
		try {
			if(loadFailedView != null) {
				try {
					loadFailedView.dismiss(parent);
				} catch (Exception e) {
				}
				loadFailedView = null;
			}
		} catch (Exception e) {
			Logger.log(mTag, e.getMessage());
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Both loading views are dismissed with true before super saves state, and their fields
		// are cleared.
		dismissProgressFrgAnimated(true);
		dismissLoadingAnimated(true);
		super.onSaveInstanceState(outState);
	}

	/**
	 * show dialog with resource id.
	 */
	protected void showDialogById(int resId, OnClickListener action) {
		// getString needs the fragment attached to an activity.
		showDialogWithButtons(null, getString(resId), action, null);
	}

	/**
	 * for typical use, just show a possitive-button
	 */
	protected void showDialog(String msg, OnClickListener action) {
		showDialogWithButtons(null, msg, action, null);
	}

	/**
	 * build a dialog with title and text, but only have a positive button
	 */
	protected void showDialogWithTitle(String title, String msg, OnClickListener action) {
		showDialogWithButtons(title, msg, action, null);
	}

	/**
	 * full utilities of this dialog. show possitive and negitive button
	 */
	protected void showDialogWithButtons(String title, String msg, OnClickListener action, OnClickListener cancelAction) {
		// Title and message are set only when non-empty, so a null or empty value leaves that part
		// out.
		Builder builder = new Builder(mContext, AlertDialog.THEME_HOLO_LIGHT );
		if( !TextUtils.isEmpty(title) )
			builder.setTitle(title);
		if( !TextUtils.isEmpty(msg) )
			builder.setMessage(msg);
		builder.setPositiveButton(R.string.ok, action);
		// With a null cancelAction, the Cancel button still shows and simply closes the dialog.
		builder.setNegativeButton(R.string.cancel, cancelAction);
		// A back press or outside touch also runs cancelAction, as a BUTTON_NEGATIVE click through
		// CancelClickListener.
		builder.setOnCancelListener(new CancelClickListener(this, cancelAction));
		Dialog dlg = builder.create();
		dlg.show();
	}

	/**
	 * show a message dialog.
	 */
	protected void showMessageDialog(String msg, OnClickListener action) {
		// Only an OK button and no cancel listener, so closing the dialog with back runs no
		// action.
		Builder builder = new Builder(mContext, AlertDialog.THEME_HOLO_LIGHT );
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.ok, action);
		Dialog dlg = builder.create();
		dlg.show();
	}

	protected void vibrate2(long milliseconds) {
		// The duration is in milliseconds, e.g. 200 vibrates for 200 ms; the app needs the VIBRATE
		// permission.
		Vibrator vibrator=(Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(milliseconds);
	}
}
