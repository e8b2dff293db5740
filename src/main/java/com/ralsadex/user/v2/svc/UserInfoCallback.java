/*
 * Finishes requestAnonymous, the path that logout also uses: on 200 it installs the client token
 * in HttpTools and on the service, broadcasts login end and saves the state; the caller then gets
 * the raw status.
 */
package com.ralsadex.user.v2.svc;

import android.content.Context;
import android.content.Intent;

import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.user.v2.bean.GuestUserInfo;

class UserInfoCallback implements UserNetWork.ResultCallback {
  final LocalUserService service;
  final LocalUserService.StatusCallback callback;
  
  UserInfoCallback(LocalUserService service, LocalUserService.StatusCallback callback) {
    this.service = service;
    this.callback = callback;
  }
  
  @Override
  public void onResult(Context context, Integer status, UserNetWork.TokenInfo tokens, GuestUserInfo userInfo) {
    if (status == 200) {
      HttpTools.accessToken = tokens.token;
      HttpTools.fallbackToken = tokens.refresh_token;
      service.tokenInfo = tokens;
      // This sets savedUser, not currentUser, which requestAnonymous already made the guest;
      // saveState therefore sees the guest and clears the stored credentials and user.
      service.savedUser = service.createAnonymousUser();
      service.context.sendBroadcast(new Intent(UserServiceActions.ACTION_LOGIN_END));
      service.saveState();
    }
    if (callback != null) {
      callback.onMessage("获取完毕");
      callback.onStatus(status);
    }
  }
}
