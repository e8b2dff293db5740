/*
 * Handles results from both LocalUserService.refreshToken and refreshUserInfo: new tokens are
 * installed and saved, a fetched profile is merged with the current user and saved. Either way the
 * token-end broadcast goes out and the raw status passes to refresh listeners and the caller.
 */
package com.ralsadex.user.v2.svc;

import android.content.Context;
import android.content.Intent;

import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.user.v2.bean.GuestUserInfo;

class UpdateInfoCallback  implements UserNetWork.ResultCallback {
  final LocalUserService service;
  final LocalUserService.StatusCallback callback;
  
  UpdateInfoCallback(LocalUserService service, LocalUserService.StatusCallback callback) {
    this.service = service;
    this.callback = callback;
  }

  @Override
  public void onResult(Context context, Integer status, UserNetWork.TokenInfo tokens, GuestUserInfo userInfo) {
    // A token refresh gives tokens and no user info; fetchUserInfo gives user info and no tokens.
    if (status == 200 && tokens != null) {
      HttpTools.accessToken = tokens.token;
      HttpTools.fallbackToken = tokens.refresh_token;
      service.tokenInfo = tokens;
      // The new tokens are also copied into the current user, so the saved user JSON and any later
      // profile merge carry them.
      service.currentUser.accessToken = tokens.token;
      service.currentUser.refreshToken = tokens.refresh_token;
      service.saveState();
    }
    if (status == 200 && userInfo != null) {
      // The fetched profile has no credentials or tokens, so they are copied from the current user
      // before it is replaced; without the username, saveState would see null and clear the stored
      // session.
      userInfo.username = service.currentUser.username;
      userInfo.password = service.currentUser.password;
      userInfo.accessToken = service.currentUser.accessToken;
      userInfo.refreshToken = service.currentUser.refreshToken;
      userInfo.expiresIn = service.currentUser.expiresIn;
      service.currentUser = userInfo;
      service.saveState();
    }
    // Sent on failure too, so a receiver of ACTION_TOKEN_BEGIN always gets a matching end.
    service.context.sendBroadcast(new Intent(UserServiceActions.ACTION_TOKEN_END));
    service.notifyListeners(service.refreshListeners, status);
    if (callback != null) {
      callback.onStatus(status);
    }
  }
}
