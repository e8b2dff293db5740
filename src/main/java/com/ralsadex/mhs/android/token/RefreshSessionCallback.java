/*
 * Login callback for the refresh_token grant. Depending on the answer it stores the new tokens,
 * restarts login, or leaves the state alone, and it reports to the optional TokenCallback.
 */
package com.ralsadex.mhs.android.token;

import android.content.Context;

import com.ralsadex.mhs.phone.User;

/**
 * refresh_token grant: on 200 the current user (with the new tokens) is saved, which also sets
 * HttpTools.accessToken/fallbackToken. When the server refuses the refresh token (400) the session
 * starts again from the stored user (STATE_NONE). Other failures keep STATE_EXPIRED for the next
 * try. The TokenCallback (may be null) runs once, after the session is settled.
 */
class RefreshSessionCallback implements TokenKeeper.LoginCallback {
    final TokenKeeper.TokenCallback callback;

    RefreshSessionCallback(TokenKeeper.TokenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoginResult(Context context, Integer code, User user) {
        if (code != null && code == HttpCodes.HTTP_OK && user != null) {
            // updateCurrentUser runs before saveUserConfigure, which saves the current user, so
            // the new tokens are what gets stored.
            TokenKeeper.updateCurrentUser(user);
            TokenKeeper.saveUserConfigure(context);
        } else if (code != null && code == 400) {
            TokenKeeper.setState(TokenKeeper.STATE_NONE);
            TokenKeeper.login(context, null, null, callback);
            // The TokenCallback is passed into the nested login instead of being called here,
            // which keeps the single call the class promises.
            return;
        }
        if (callback != null) {
            callback.onComplete(context);
        }
    }
}
