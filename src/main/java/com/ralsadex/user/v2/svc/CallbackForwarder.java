/*
 * Adapts an optional StatusCallback into a non-null one for login: each message and status passes
 * to the wrapped callback, and is dropped when that callback is null.
 */
package com.ralsadex.user.v2.svc;

class CallbackForwarder implements LocalUserService.StatusCallback {
  final LocalUserService service;
  final LocalUserService.StatusCallback callback;
  
  CallbackForwarder(LocalUserService svc, LocalUserService.StatusCallback callback) {
    this.service = svc;
    this.callback = callback;
  }

  @Override
  public void onMessage(String msg) {
    if (callback != null) {
      callback.onMessage(msg);
    }
  }

  @Override
  public void onStatus(int status) {
    if (callback != null) {
      callback.onStatus(status);
    }
  }
}
