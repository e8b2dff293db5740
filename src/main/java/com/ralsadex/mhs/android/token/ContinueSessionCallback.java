/*
 * Login callback for a client-token request. A successful answer writes its token fields onto the
 * existing current user and persists them. Any answer, success or not, is then reported to the
 * optional TokenCallback.
 */
package com.ralsadex.mhs.android.token;

import android.content.Context;

import com.ralsadex.mhs.phone.User;

/**
 * Client token for the anonymous user (after UserMgr.logout): on 200 the tokens go to the current
 * (anonymous) user and are saved, which also sets HttpTools.accessToken/fallbackToken; the state
 * becomes STATE_EXPIRED so the refresh timer keeps the token alive. The TokenCallback (may be
 * null) runs after every result.
 */
class ContinueSessionCallback implements TokenKeeper.LoginCallback {
    final TokenKeeper.TokenCallback callback;

    ContinueSessionCallback(TokenKeeper.TokenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoginResult(Context context, Integer code, User user) {
        if (code != null && code == HttpCodes.HTTP_OK && user != null) {
            // The current user object is updated in place rather than replaced, so all its other
            // fields are kept and only the five token fields change.
            User current = TokenKeeper.getCurrentUser();
            current.accessToken = user.accessToken;
            current.refreshToken = user.refreshToken;
            current.expiresIn = user.expiresIn;
            current.tokenTypeName = user.tokenTypeName;
            current.scope = user.scope;
            TokenKeeper.saveUserConfigure(context);
            TokenKeeper.setState(TokenKeeper.STATE_EXPIRED);
        }
        if (callback != null) {
            callback.onComplete(context);
        }
    }
}
