/*
 * A result callback that ignores every outcome; logout uses it so the server-side logout leaves
 * local state untouched.
 */
package com.ralsadex.user.v2.svc;

import android.content.Context;

import com.ralsadex.user.v2.bean.GuestUserInfo;

class SilentCallback implements UserNetWork.ResultCallback {
  final LocalUserService service;
  
  SilentCallback(LocalUserService service) {
    this.service = service;
  }

  @Override
  public void onResult(Context context, Integer status, UserNetWork.TokenInfo tokens, GuestUserInfo userInfo) {
  }
}
