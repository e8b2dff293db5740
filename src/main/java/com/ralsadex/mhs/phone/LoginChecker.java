/*
 * Gates features on the current user's login state as reported by UserMgr. isLoggedIn needs a user
 * that is both loggedIn and loginValid. requireLogin shows a toast and starts a login route when
 * that check fails. isMember adds the member flag. requireNickname asks for a nickname through a
 * dialog.
 */
package com.ralsadex.mhs.phone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralsadex.mhs.phone.utilities.R;

public class LoginChecker {
    /**
     * This toast is created once with the first context passed and then reused, so repeated
     * prompts re-show the same toast instead of stacking new ones.
     */
    static Toast loginToast;
    
    /**
     * Check if user have logged in, prompting for login if not.
     * 
     * @return true if logged-in, false otherwise.
     */
    public static boolean requireLogin(final Context context) {
        if (isLoggedIn(context)) {
            return true;
        }
        
        if (loginToast == null) {
            loginToast = Toast.makeText(context, context.getText(R.string.user_alert_need_login), Toast.LENGTH_SHORT);
        }
        loginToast.show();

        String packageName = context.getPackageName();
        // For the two variant package names from AppConfig, matched ignoring case, login is
        // requested by a broadcast carrying order=gotoPage and value=loginAct. This path casts
        // context to Activity, so a non-Activity context throws ClassCastException.
        if (AppConfig.DIABETES_APP_PACKAGE.equalsIgnoreCase(packageName)
                || AppConfig.CHRONIC_APP_PACKAGE.equalsIgnoreCase(packageName)) {
            Intent intent = new Intent(AppConfig.EMPTY_STRING);
            intent.putExtra("order", "gotoPage");
            intent.putExtra("value", "loginAct");
            ((Activity)context).sendBroadcast(intent);
        
        } else if (ActionNames.EMPTY_ACTION.equalsIgnoreCase(packageName)) {
            Intent intent = new Intent(ActionNames.qualifyAction(context, ActionNames.ACTION_USER_LOGIN));
            context.startActivity(intent);
        }

        // The method returns false even after prompting, so the caller must treat the guarded
        // action as refused.
        return false;
    }
    
    public static boolean isLoggedIn(final Context context) {
        // The user is fetched up to three times, and each later call runs only if the earlier
        // condition held. All three conditions must be true.
        boolean isLogin = UserMgr.getCurrentUser(context) != null 
                && UserMgr.getCurrentUser(context).loggedIn 
                && UserMgr.getCurrentUser(context).loginValid;
        return isLogin;
    }

    /**
     * 检查用户有无设置昵称。在用户登录后才有意义。<br>
     * 如果没有，则弹出对话框进行提示。<br>
     * 如果用户选择是，则跳转到昵称设置页面。
     * 
     * @param context 上下文对象
     * @return true，存在昵称；否则false
     */
    public static boolean requireNickname(final Context context, String title, String content) {
        if (UserMgr.getCurrentUser(context) != null) {
            
            // A null or empty nickname opens the dialog and returns false. A missing user also
            // returns false, but without any dialog.
            if (TextUtils.isEmpty(UserMgr.getCurrentUser(context).nickName)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage(content);
                builder.setPositiveButton(R.string.ok, new NicknameDialogListener(context));
                builder.setNegativeButton(R.string.cancel, new DismissDialogListener());
                builder.create().show();
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 若用户为会员
     */
    public static boolean isMember(final Context context) {
        if (!isLoggedIn(context)) {
            return false;
        }
        return UserMgr.getCurrentUser(context).member;
    }
}
