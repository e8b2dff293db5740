/*
 * Opens the user pages. Every open method starts WrapperActivity with the fragment class to show
 * under ExtraKeys.CLASS_KEY. requireLogin instead hands off to UserLoginProxy with an
 * OpenFeedbackLoginCallback.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import android.content.Context;
import android.content.Intent;

import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.umeheal.user.UserLoginProxy;

public class UserPageLauncher {
    
    public static void openChangePwd(Context context) {
        Intent intent = new Intent(context, WrapperActivity.class);
        // The Class object itself is the extra, and putExtra stores it as a Serializable because
        // Class implements Serializable.
        intent.putExtra(ExtraKeys.CLASS_KEY, ChangePwdFragment.class);
        context.startActivity(intent);
    }
    
    public static void openUserCenter(Context context) {
        Intent intent = new Intent(context, WrapperActivity.class);
        intent.putExtra(ExtraKeys.CLASS_KEY, UserCenterSystem.class);
        context.startActivity(intent);
    }

    public static void openUserInfo(Context context) {
        Intent intent = new Intent(context, WrapperActivity.class);
        intent.putExtra(ExtraKeys.CLASS_KEY, UserInfoFragment.class);
        context.startActivity(intent);
    }
    
    public static void openLogin(Context context) {
        Intent intent = new Intent(context, WrapperActivity.class);
        intent.putExtra(ExtraKeys.CLASS_KEY, LoginFragment.class);
        context.startActivity(intent);
    }
    
    /**
     * Same as openLogin, plus the CALLBACK extra that LoginFragment reads into callbackMode.
     */
    public static void openLoginForCallback(Context context) {
        Intent intent = new Intent(context, WrapperActivity.class);
        intent.putExtra(ExtraKeys.CLASS_KEY, LoginFragment.class);
        intent.putExtra("CALLBACK", true);
        context.startActivity(intent);
    }
    
    public static void openForgotPwd(Context context) {
        Intent intent = new Intent(context, WrapperActivity.class);
        intent.putExtra(ExtraKeys.CLASS_KEY, ForgotPasswordFragment.class);
        context.startActivity(intent);
    }
    
    public static void openMessages(Context context) {
        Intent intent = new Intent(context, WrapperActivity.class);
        intent.putExtra(ExtraKeys.CLASS_KEY, MyMessageFragment.class);
        context.startActivity(intent);
    }
    
    public static void requireLogin(Context context) {
        // UserLoginProxy runs the login flow. Its static pendingCallback is what LoginCallback
        // notifies and LoginFragment.onDestroy clears.
        UserLoginProxy.requireLogin(context, new OpenFeedbackLoginCallback(context));
    }
    
    public static void openUserAgreement(Context context) {
        Intent intent = new Intent(context, WrapperActivity.class);
        intent.putExtra(ExtraKeys.CLASS_KEY, LicenseFragment.class);
        context.startActivity(intent);
    }
}
