/*
 * Finishes reportBinding: when the server answers the bind request, it sets the "baidu" bind flag
 * so later calls without forceBind skip the upload, then logs the code and data.
 */
package com.ralsadex.mhs.umeheal.push;

import android.content.Context;

import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.http.PushService;

final class BindResultCallback implements PushService.PushBindCallback{
    final Context context;
    BindResultCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onBindResult(Integer errorCode, String data) {
        // The flag is saved whatever errorCode the server returns.
        PushUtils.saveBindFlag(context, "baidu", true);

        String info = "errorCode=" + errorCode + ", result=" + data;
        Logger.verbose(BDPushMessageReceiver.TAG, info);
    }
}
