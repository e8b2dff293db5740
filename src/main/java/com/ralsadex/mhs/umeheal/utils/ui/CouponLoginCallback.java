/*
 * Runs once a login asked for by UmsPageLauncher.openCouponPage has gone through. It builds the
 * coupon promotion URL from the current locale's language type and the logged-in user's id, then
 * opens that URL in OnlineWebViewerEx under the card menu title.
 */
package com.ralsadex.mhs.umeheal.utils.ui;

import android.content.Context;
import android.content.Intent;

import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.user.UserLoginProxy;
import com.ralsadex.mhs.umeheal.utils.LocaleUtils;

final class CouponLoginCallback implements UserLoginProxy.AfterLoginCallback {
    /**
     * Kept so that onLoggedIn can start the viewer activity and resolve the title string after the
     * login flow has finished.
     */
    final Context ctx;

    CouponLoginCallback(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void onLoggedIn() {
        User user = UserMgr.getCurrentUser();
        StringBuilder url = new StringBuilder("http://api.service.example:80/1" + "/promotion/coupon?lang=");
        url.append(LocaleUtils.toLanguageType(LocaleUtils.getCurrentLocale()));
        // The user id comes from UserMgr at callback time, so it belongs to whoever is logged in
        // then; the URL ends like ?lang=<type>&userId=<id>.
        url.append("&userId=").append(user.userId);

        Intent intent = new Intent(ctx, OnlineWebViewerEx.class);
        intent.putExtra(OnlineWebViewerEx.EXTRA_URL, url.toString());
        intent.putExtra(OnlineWebViewerEx.EXTRA_TITLE, ctx.getString(R.string.slide_menu_card));
        ctx.startActivity(intent);
    }

    @Override
    public void onLoginFailed() {

    }
}
