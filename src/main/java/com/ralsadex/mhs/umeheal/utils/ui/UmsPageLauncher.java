/*
 * Static entry points that open the app's web pages, each built on the same service base plus the
 * current locale's language type. The cure-buy page goes to whatever app handles ACTION_VIEW. The
 * invite, coupon and VIP pages first require login and open through their login callbacks. The
 * help pages open directly in OnlineWebViewerEx with the current user's id.
 */
package com.ralsadex.mhs.umeheal.utils.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.user.UserLoginProxy;
import com.ralsadex.mhs.umeheal.utils.LocaleUtils;

public class UmsPageLauncher {
    public static void openCureBuy(Context ctx){
        StringBuilder url = new StringBuilder("http://api.service.example:80/1" + "/cure/buy?lang=");
        url.append(LocaleUtils.toLanguageType(LocaleUtils.getCurrentLocale()));

        // Unlike the other pages, this one carries no userId and is handed to an outside viewer
        // rather than to OnlineWebViewerEx.
        Uri uri = Uri.parse(url.toString());
        ctx.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
    public static void openInvitePage(Context ctx){
        // Nothing opens here; InviteLoginCallback builds and opens the URL when UserLoginProxy
        // reports a login.
        UserLoginProxy.requireLogin(ctx, new InviteLoginCallback(ctx));
    }

    /**
     * 打开优惠券
     * @param ctx
     */
    public static void openCouponPage(Context ctx) {
        UserLoginProxy.requireLogin(ctx, new CouponLoginCallback(ctx));
    }

    /**
     * 打开VIP页面
     * @param ctx
     */
    public static void openVipPage(Context ctx) {
        UserLoginProxy.requireLogin(ctx, new VipLoginCallback(ctx));
    }


    public static void openHelp(Context ctx) {
        Intent intent = new Intent(ctx, OnlineWebViewerEx.class);

        StringBuilder url = new StringBuilder("http://api.service.example:80/1" + "/users/ums/help?lang=");
        // Unlike the login-gated pages, there is no login step here, so the id is whatever UserMgr
        // holds at this moment.
        User currentUser = UserMgr.getCurrentUser();
        url.append(LocaleUtils.toLanguageType(LocaleUtils.getCurrentLocale()));
        url.append("&userId=").append(currentUser.userId);
        intent.putExtra(OnlineWebViewerEx.EXTRA_URL, url.toString());
        intent.putExtra(OnlineWebViewerEx.EXTRA_TITLE, ctx.getString(R.string.slide_menu_help));
        ctx.startActivity(intent);
    }


    public static void openHelpDetail(Context ctx) {
        Intent intent = new Intent(ctx, OnlineWebViewerEx.class);

        // Same flow as openHelp, but on help_detail with a fixed uuid query parameter and the same
        // help title.
        StringBuilder url = new StringBuilder("http://api.service.example:80/1" + "/users/ums/help_detail?uuid=5&lang=");
        User currentUser = UserMgr.getCurrentUser();
        url.append(LocaleUtils.toLanguageType(LocaleUtils.getCurrentLocale()));
        url.append("&userId=").append(currentUser.userId);
        intent.putExtra(OnlineWebViewerEx.EXTRA_URL, url.toString());
        intent.putExtra(OnlineWebViewerEx.EXTRA_TITLE, ctx.getString(R.string.slide_menu_help));
        ctx.startActivity(intent);
    }
}
