/*
 * Handles the login response for LoginFragment. On code 200 it records the username in search
 * history, logs the user in through UserMgr, notifies any waiting UserLoginProxy callback and
 * closes the screen. On 404 or 617 it shows the ErrorTools message, and on any other code a
 * generic failure toast.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import android.widget.Toast;

import com.ralsadex.mhs.android.token.TokenKeeper;
import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.database.SearchHistoryDao;
import com.ralsadex.mhs.phone.http.UserService;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.user.UserLoginProxy;

class LoginCallback implements UserService.UpdateCallback {
    
    final String username;
    
    final LoginFragment fragment;
    
    LoginCallback(LoginFragment fragment, String username) {
        this.fragment = fragment;
        this.username = username;
    }

    @Override
    public void onResult(Integer code, User u) {
        fragment.dismissProgress();
        if (code == 200) {
            SearchHistoryDao dbDao = new SearchHistoryDao(fragment.context);
            // The name is saved under the fragment's pageName, which is the same type the username
            // suggestion query filters on, so a successful account shows up in later suggestions.
            dbDao.saveSearchHistory(fragment.pageName, username);
            dbDao.close();

            fragment.showToastById(R.string.user_login_success);
            UserMgr.login(fragment.getActivity(), u);

            if (UserLoginProxy.pendingCallback != null) {
                UserLoginProxy.pendingCallback.onLoggedIn();
            }

            TokenKeeper.setState(TokenKeeper.STATE_EXPIRED);
            fragment.getActivity().finish();

        } else if (code == 404 || 617 == code) {
            ErrorTools.showError(fragment.context, code);
        } else {
            Toast.makeText(fragment.getActivity(),
                    R.string.user_login_failed,
                    Toast.LENGTH_SHORT).show();
        }
        
        // Every non-200 code, whichever message was shown above, tells the waiting callback that
        // login failed.
        if (code != 200) {
            if (UserLoginProxy.pendingCallback != null) {
                UserLoginProxy.pendingCallback.onLoginFailed();
            }
        }
    }
}
