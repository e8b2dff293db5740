/*
 * Handles the result of the token refresh that autoLogin starts when the saved token has expired.
 * On status 200, with saved token info present, it restores the saved user, installs the new
 * tokens in the service and HttpTools, broadcasts that login has ended and saves the state. Any
 * other status falls back to a password or guest login.
 */
package com.ralsadex.user.v2.svc;

import android.content.Context;
import android.content.Intent;

import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.user.v2.bean.GuestUserInfo;

class TokenRefreshCallback implements UserNetWork.ResultCallback {
  final LocalUserService service;
  final LocalUserService.StatusCallback callback;
  
  TokenRefreshCallback(LocalUserService service, LocalUserService.StatusCallback callback) {
    this.service = service;
    this.callback = callback;
  }

  @Override
  public void onResult(Context context, Integer status, UserNetWork.TokenInfo tokens, GuestUserInfo userInfo) {
    if (status == 200) {
      if (service.savedTokenInfo != null) {
        service.currentUser  = service.savedUser;
        service.tokenInfo = tokens;
        HttpTools.accessToken = tokens.token;
        HttpTools.fallbackToken = tokens.refresh_token;
        service.context.sendBroadcast(new Intent(UserServiceActions.ACTION_LOGIN_END));
        // Saving here writes the new token JSON, so the next start compares against the new expiry
        // time.
        service.saveState();
        if (callback != null) {
          callback.onMessage("更新完毕");
          callback.onStatus(200);
        }
      }
    } else {
      // The refresh failed: as at a start with no saved token.
      service.loginSavedUser(callback);
    }
  }
}
