/*
 * Bind callback for UserManagerImpl. On connection it casts the binder to
 * LocalUserService.LocalBinder and stores its service in UserManagerImpl.service, which enables
 * the manager's calls; disconnection does nothing.
 */
package com.ralsadex.user.v2.manager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralsadex.user.v2.svc.LocalUserService;

final class UserServiceConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service != null) {
            UserManagerImpl.service =  ((LocalUserService.LocalBinder) service).getService();
        }
    }
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
