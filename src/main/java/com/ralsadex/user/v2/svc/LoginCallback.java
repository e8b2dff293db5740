/*
 * Applies a password-login result to LocalUserService. On 200 it installs the tokens in HttpTools
 * and on the service, stores the new user and the credentials that worked, broadcasts login end,
 * saves the state, and reports 200 to the login listeners and the caller. Any other status, such
 * as a server code or 404, reaches both as 201.
 */
package com.ralsadex.user.v2.svc;

import android.content.Context;
import android.content.Intent;

import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.user.v2.bean.GuestUserInfo;

class LoginCallback implements UserNetWork.ResultCallback {
  final LocalUserService service;
  final String username;
  final String password;
  final LocalUserService.StatusCallback callback;
  
  LoginCallback(LocalUserService service, String username, String password, LocalUserService.StatusCallback callback) {
    this.service = service;
    this.username = username;
    this.password = password;
    this.callback = callback;
  }

  @Override
  public void onResult(Context context, Integer status, UserNetWork.TokenInfo tokens, GuestUserInfo userInfo) {
    if (status == 200) {
      HttpTools.accessToken = tokens.token;
      HttpTools.fallbackToken = tokens.refresh_token;
      service.tokenInfo = tokens;
      service.currentUser = userInfo;
      service.username = username;
      service.password = password;
      //发送登陆完成事件
      service.context.sendBroadcast(new Intent(UserServiceActions.ACTION_LOGIN_END));
      // saveState must come after currentUser is set; called earlier, it would save the previous
      // user, or wipe the store if that user was the guest.
      service.saveState();
      service.notifyListeners(service.loginListeners, 200);
      if (callback != null) {
        callback.onMessage("登录成功");
        callback.onStatus(200);
      }
    } else{
      service.notifyListeners(service.loginListeners, 201);
      if (callback != null) {
        callback.onMessage("登录失败");
        callback.onStatus(201);
      }
    }
  }
}
