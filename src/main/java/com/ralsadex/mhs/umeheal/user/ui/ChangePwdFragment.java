/*
 * Screen where the user changes their password. onCreateView inflates the layout, binds the save
 * button, the show-password icon and the back button to one ChangePwdClickListener, and builds the
 * UserService. validatePassword checks an old and new pair and toasts the first problem it finds.
 * refreshView reskins the button and both inputs.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralsadex.mhs.android.tools.PasswordValidator;
import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.collection.CollectionKeys;
import com.ralsadex.mhs.phone.http.UserService;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.ui.TitleBarHelper;
import com.ralsadex.mhs.umeheal.R;

/**
* 修改密码界面
*/

public class ChangePwdFragment extends BaseModulesFragment{
	/**
	 * Null until onCreateView has run refreshUserState.
	 */
	UserService httpClient;
	private Button saveButton;
	EditText oldPwdInput;
	EditText newPwdInput;
	ImageView showPwdIcon;
	
	/**
	 * One listener instance, given this fragment, handles the save button, the show-password icon
	 * and the title-bar back button.
	 */
	private View.OnClickListener clickListener=new ChangePwdClickListener(this);

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		pageName = CollectionKeys.EventNames.USER_CHANGE_PWD;
		View rootView = inflater.inflate(R.layout.frg_user_center_account_change_pwd, container,false); 
		initViews(rootView);
		refreshUserState();
		
		return rootView;
	}
	
	private void refreshUserState() {
		httpClient=new UserService(getActivity());
	}
	
	private void initViews(View parent) {
		saveButton = (Button)parent.findViewById(R.id.save_btn);
		saveButton.setOnClickListener(clickListener);
		
		oldPwdInput = (EditText)parent.findViewById(R.id.oldpwd_text);
		newPwdInput = (EditText)parent.findViewById(R.id.newpwd1_text);
		
		showPwdIcon = (ImageView) parent.findViewById(R.id.vDisplayPW);
		showPwdIcon.setOnClickListener(clickListener);
		
		TitleBarHelper.setTitleBarText(parent, R.string.user_center_system_modify_pw);
		TitleBarHelper.setBackButton(parent, clickListener);
	}

	/**
	 * 校验密码
	 */
	boolean validatePassword(String oldPwd,String newPwd) {
		// Checks run in a fixed order and stop at the first failure, so only one toast appears:
		// empty old password, empty new password, length, pattern, then old equal to new.
		// TextUtils.isEmpty treats null as empty, which guards the length and equals calls below.
		if(TextUtils.isEmpty(oldPwd)) {
			showToastById(R.string.user_center_change_pwd_alert_need_oldps);
			return false;
		}
		
		if(TextUtils.isEmpty(newPwd)) {
			showToastById(R.string.user_center_change_pwd_alert_need_pwd);
			return false;
		}
		
		// Both bounds are inclusive, so 6 and 20 characters pass, while a 5-character value such
		// as abcde shows the length message.
		if(newPwd.length()<6 || newPwd.length()>20){
			showToastById(R.string.user_center_change_pwd_alert_len);
			return false;
		}
		boolean matches = PasswordValidator.matches(PasswordValidator.PASSWORD_PATTERN, newPwd);
		if(!matches){
			showToastById(R.string.user_center_change_pwd_alert_set);
			return false;
		}
		// Reached only by a new password that already passed the pattern, so reuse is reported
		// after any format problem.
		if(oldPwd.equals(newPwd)){
			showToastById(R.string.user_center_change_pwd_alert_equal);
			return false;
		}
		return true;
	}
	
	@Override
	public void refreshView() {
		super.refreshView();
		
		SkinManager.applyButtonSkin(context, saveButton);
		
		// Both inputs get the same background id, looked up by skin name with the green drawable
		// passed as the other argument.
		int resId = SkinManager.getResIdOr(context, "slc_genic_edittext_bl", R.drawable.slc_edit_green_bg);
		oldPwdInput.setBackgroundResource(resId);
		newPwdInput.setBackgroundResource(resId);
		
	}
}
