/*
 * Login callback for the stored-user password login. The outcome decides between keeping the
 * login, falling back to an anonymous session, or leaving the state for a retry.
 */
package com.ralsadex.mhs.android.token;

import android.content.Context;

import com.ralsadex.mhs.phone.User;

/**
 * Password login with the stored user: on 200 the user is logged in through UserMgr (which saves
 * the tokens and sets HttpTools.accessToken/fallbackToken) and the state becomes STATE_EXPIRED.
 * When the server refuses the stored account, the session goes on as anonymous (client token).
 * A network failure (404) keeps the state for a later try. The TokenCallback (may be null) runs
 * once, after the session is settled.
 */
class StoredUserLoginCallback implements TokenKeeper.LoginCallback {
    final TokenKeeper.TokenCallback callback;

    StoredUserLoginCallback(TokenKeeper.TokenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoginResult(Context context, Integer code, User user) {
        if (code != null && code == HttpCodes.HTTP_OK && user != null) {
            TokenKeeper.loginUser(context, user);
            TokenKeeper.setState(TokenKeeper.STATE_EXPIRED);
        } else if (code == null || code != HttpCodes.HTTP_NOT_FOUND) {
            TokenKeeper.setState(TokenKeeper.STATE_ANONYMOUS);
            TokenKeeper.login(context, null, null, callback);
            // The TokenCallback goes along with the anonymous login instead of being called here.
            return;
        }
        if (callback != null) {
            callback.onComplete(context);
        }
    }
}
