/*
 * Gives every screen that extends it a shared set of UI helpers: a reused progress dialog, a
 * fragment-based loading indicator, confirm and alert dialogs, and a notice view. It also records
 * a behavior event on each resume and pause under pageName. On resume it reads the current user
 * from UserMgr, maps it to a small state value and reapplies the title-bar theme whenever that
 * value changes. A local login/logout receiver is registered on start and resume and removed on
 * pause. Activity results go to a ShareFragment found by its class-name tag when one is attached.
 */
package com.ralsadex.mhs.phone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.inputmethod.InputMethodManager;

import com.ralsadex.mhs.android.BaseActivity;
import com.ralsadex.mhs.phone.collection.BehaviorCollection;
import com.ralsadex.mhs.phone.collection.CollectionKeys;
import com.ralsadex.mhs.phone.ui.NoticeView;
import com.ralsadex.mhs.phone.ui.ShareFragment;
import com.ralsadex.mhs.phone.ui.TitleBarHelper;
import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.mhs.phone.view.progress.ProgressDialog;
import com.ralsadex.mhs.phone.view.progress.ProgressIconFrg;
import com.ralsadex.user.v2.svc.UserServiceActions;

public class BaseModulesActivity extends BaseActivity {
	/**
	 * Label sent with every resume and pause event; a subclass must set it before those callbacks
	 * run, or its events carry the default label.
	 */
	protected String pageName = "unknow";
	/**
	 * Null means no receiver is registered; register and unregister both test and reset it, so
	 * repeated onStart/onResume calls register at most one receiver.
	 */
	private BroadcastReceiver loginReceiver = null;
	
	/**
	 * Synchronized on this activity together with unregisterLoginReceiver. The receiver is
	 * registered with LocalBroadcastManager, so only broadcasts sent inside this process reach it.
	 */
	private synchronized void registerLoginReceiver(final Context context) {
		if (loginReceiver == null && context != null) {
			loginReceiver = new ActivityReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(UserServiceActions.ACTION_USER_LOGIN);
			filter.addAction(UserServiceActions.ACTION_USER_LOGOUT);
			// qualifyAction builds the same action name that UserMgr.login and UserMgr.logout
			// broadcast, so both calls reach this receiver.
			filter.addAction(ActionNames.qualifyAction(context, ".ACTION_LOGIN_STATUS_CHANGED"));
			LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, filter);
		}
	}

	/**
	 * Errors from unregistering are swallowed and the field is cleared anyway, so the next
	 * register call creates a fresh receiver.
	 */
	private synchronized void unregisterLoginReceiver(final Context context) {
		if (loginReceiver != null && context != null) {
			try {
				LocalBroadcastManager.getInstance(context).unregisterReceiver(loginReceiver);
			}
			catch (Exception e) {
			}
			loginReceiver = null;
		}
	}
	
	public void refreshLocale() {
		TitleBarHelper.applyTheme(this);
	}
	
    /**
     * Starts at -1, which the computed state (0 or 1) can never equal, so the first onResume
     * always calls refreshLocale.
     */
    private int loginState = -1;
	@Override
	public void onResume() {
		try {
			// The state is 0 when user.sex is true and 1 otherwise. Example: sex false on the
			// first resume gives -1 != 1, so loginState becomes 1 and the theme is reapplied; a
			// later resume with the same value skips it. With no current user, reading user.sex
			// throws and the exception is printed, leaving loginState unchanged.
			int currentState = 0;
			User user = UserMgr.getCurrentUser();
			if (user.sex) {
				currentState = 0;
			} else {
				currentState = 1;
			}
		    if (loginState != currentState) {
		    	loginState = currentState;
		    	refreshLocale();
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		} catch (NoSuchMethodError e) {
		}
		
        // 记录行为事件
        BehaviorCollection.getInstance(this).recordEvent(pageName, CollectionKeys.PageEvent.ACTIVITY_RESUME, null);
		// onPause removes the receiver, so registering again here restores it after a pause; the
		// null check inside keeps it single.
		registerLoginReceiver(this);
		
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		registerLoginReceiver(this);
	}
	
	@Override
	public void onPause() {
        // 记录行为事件
        BehaviorCollection.getInstance(this).recordEvent(pageName, CollectionKeys.PageEvent.ACTIVITY_PAUSE, null);
		// The keyboard is hidden and the receiver removed before super.onPause runs.
		hideKeyboard(this);
		unregisterLoginReceiver(this);
		super.onPause();
	}
	
	/**
	 * Acts only when a view in this activity has focus and uses that view's window token; the
	 * activity argument is used only to look up the input method service.
	 */
	protected void hideKeyboard(Activity activity) {
		if (this.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}


	/**
	 * Created lazily by the first show call and then reused by all three show methods and
	 * dismissProgress.
	 */
	private ProgressDialog progressDialog;

	/**
	 * A dialog that is already showing is dismissed and shown again, so this field never has two
	 * dialogs on screen.
	 */
	protected void showProgress() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		else {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.show();
	}
	
	protected void showProgressMessage(final String message) {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		else {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setTip(message);
		progressDialog.show();
	}

	protected void showProgressResId(final int resId) {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		else {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setTipRes(resId);
		progressDialog.show();
	}

	public void dismissProgress() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

    private ProgressIconFrg.ProgressIconBuilder progressBuilder;
    private ProgressIconFrg loadingDialog;

    /**
     * Any earlier loading indicator is closed first. The builder is created once and reused;
     * transparent true only skips setting the gray background on it.
     */
    protected void showLoading(final Activity context, final int msgId, final boolean transparent) {
        dismissLoading();
        if (progressBuilder == null) {
        	progressBuilder = new ProgressIconFrg.ProgressIconBuilder();
        }
        if (!transparent) {
            progressBuilder.setBgClrId(R.color.trans_gray);
        }
        loadingDialog = progressBuilder.show(context, msgId);
    }

    protected void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    
    /**
     * Same as dismissLoading, but closes through dismissAnimated(animate).
     */
    protected void hideLoading(final boolean animate) {
        if (loadingDialog != null) {
            loadingDialog.dismissAnimated(animate);
            loadingDialog = null;
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	// Closes the loading fragment with animation before the state is saved.
    	hideLoading(true);
    	super.onSaveInstanceState(outState);
    }

	/**
	 * Holds only the dialog made by showConfirmMessage; the showAlert variants keep no reference,
	 * so dismissAlert cannot close them.
	 */
	AlertDialog alertDialog = null;

	protected void showConfirm(final int msgId, final DialogInterface.OnClickListener noListener, final DialogInterface.OnClickListener yesListener) {
		showConfirmMessage(getString(msgId), noListener, yesListener);
	}

	/**
	 * A held confirm dialog is closed first. Each button is added only when its listener is
	 * non-null, so with both null the dialog shows just the message.
	 */
	protected void showConfirmMessage(final String message, final DialogInterface.OnClickListener noListener, final DialogInterface.OnClickListener yesListener) {
		if (alertDialog != null) {
			dismissAlert();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		builder.setMessage(message);
		if (noListener != null) {
		    builder.setNegativeButton(R.string.cancel, noListener);
		}
		if (yesListener != null) {
		    builder.setPositiveButton(R.string.ok, yesListener);
		}
		alertDialog = builder.show();
	}

	/**
	 * Dismiss errors are swallowed and the reference is cleared in every case.
	 */
	protected void dismissAlert() {
		try {
			if (alertDialog != null) {
				alertDialog.dismiss();
			}
		} catch (Exception e) {
		}
		alertDialog = null;
	}

	/**
	 * OK runs outsideListener; Cancel has a null listener, so it only closes the dialog.
	 */
	protected void showAlert(final int messageId, final DialogInterface.OnClickListener outsideListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		builder.setMessage(messageId);
		builder.setPositiveButton(R.string.ok, outsideListener);
		builder.setNegativeButton(R.string.cancel, null);
		AlertDialog ad = builder.create();
		ad.show();
	}

	protected void showAlertMessage(final String message, final DialogInterface.OnClickListener outsideListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.ok, outsideListener);
		builder.setNegativeButton(R.string.cancel, null);
		AlertDialog ad = builder.create();
		ad.show();
	}

	/**
	 * Single OK button; closing runs outsideListener.
	 */
	protected void showAlertOk(final String message, final DialogInterface.OnClickListener outsideListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.ok, outsideListener);
		AlertDialog ad = builder.create();
		ad.show();
	}

	private NoticeView noticeView;
	protected void dismissNotice() {
		if (noticeView != null) {
			try {
				noticeView.hide(this);
			}
			catch (Exception e1) {
			}
			noticeView = null;
		}
	}

	/**
	 * Does nothing while a notice is held; dismissNotice must run first before a different notice
	 * can be shown.
	 */
	protected void showNotice(final int viewId, final int containerId) {
		if (noticeView == null && this != null) {
			noticeView = new NoticeView();
			noticeView.show(this, viewId, containerId);
		}
	}
	
	/**
	 * Results go to the ShareFragment when one is attached under its class-name tag, otherwise to
	 * super. Any exception during the lookup or forwarding also falls back to super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			Fragment fragment = getFragmentManager().findFragmentByTag(ShareFragment.class.getName());
			if (fragment != null && fragment instanceof ShareFragment) {
				((ShareFragment) fragment).onActivityResult(requestCode, resultCode, data);
			}
			else {
				super.onActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
