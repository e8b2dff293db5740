/*
 * Starts the feedback screens by launching WrapperActivity with the fragment class to host in the
 * CLASS_KEY extra.
 */
package com.ralsadex.mhs.phone.feedback;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;

import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.LoginChecker;
import com.ralsadex.mhs.phone.ui.WrapperActivity;

/**
 * 导航中心
 */

public class FeedbackNavigator {

    static FragmentManager fragmentManager;
    static int requestCode;

    public static void init(final Activity activity, int reqCode) {
        fragmentManager = activity.getFragmentManager();
        requestCode = reqCode;
    }

    /**
     * Without an action, the edit screen finishes after sending.
     */
    public static void openFeedbackEdit(final Context context) {
        Intent intent = new Intent(context, WrapperActivity.class);
        intent.putExtra(ExtraKeys.CLASS_KEY, FeedbackEditFragment.class);
        context.startActivity(intent);
    }

    /**
     * A non-null action is put in ACTION_KEY, where FeedbackEditFragment reads it to decide where
     * to go after sending; a null action leaves the extra out.
     */
    public static void openFeedbackEdit(final Context context, String action) {
        Intent intent = new Intent(context, WrapperActivity.class);
        intent.putExtra(ExtraKeys.CLASS_KEY, FeedbackEditFragment.class);
        if (action != null) {
            intent.putExtra(ExtraKeys.ACTION_KEY, action);
        }
        context.startActivity(intent);
    }

    public static void openFeedbackList(final Context context) {
        // The list opens only when LoginChecker.requireLogin returns true; otherwise this method
        // starts nothing.
        if (LoginChecker.requireLogin(context)) {
            Intent intent = new Intent(context, WrapperActivity.class);
            intent.putExtra(ExtraKeys.CLASS_KEY, FeedbackFragment.class);
            context.startActivity(intent);
        }
    }

}
