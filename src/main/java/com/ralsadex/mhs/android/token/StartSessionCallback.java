/*
 * Adds no behaviour of its own: every result is handled by ContinueSessionCallback.onLoginResult
 * with the given TokenCallback.
 */
package com.ralsadex.mhs.android.token;

/**
 * Client token when a session starts from STATE_ACCESS_TOKEN; stored as in ContinueSessionCallback.
 */
class StartSessionCallback extends ContinueSessionCallback {

    StartSessionCallback(TokenKeeper.TokenCallback callback) {
        super(callback);
    }
}
