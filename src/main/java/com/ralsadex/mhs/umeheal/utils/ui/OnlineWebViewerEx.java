/*
 * Extends the shared OnlineWebViewer page with this app's hooks. A JavaScript bridge named "ums"
 * lets page scripts ask for a device scan, and sharing, payment and named actions are sent to this
 * app's screens. A scan goes from scanDevice either to ConnectingDialog or straight to
 * connectDevice, which fetches the user level and reports back through notifyScanResult by running
 * the page's scanDeviceResult function. All of these work on the webView that the base class sets
 * up.
 */
package com.ralsadex.mhs.umeheal.utils.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;
import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.phone.http.bean.consulation.ConsuOrderResp;
import com.ralsadex.mhs.android.tools.StringUtils;
import com.ralsadex.mhs.phone.payment.PopupPaymentAct;
import com.ralsadex.mhs.phone.ui.OnlineWebViewer;
import com.ralsadex.mhs.phone.ui.ShareFragment;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.device.BluetoothDeviceService;
import com.ralsadex.mhs.umeheal.device.ui.ConnectingDialog;
import com.ralsadex.mhs.umeheal.http.CustomCureService;
import com.ralsadex.mhs.umeheal.user.ui.UserPageLauncher;
import com.ralsadex.mhs.umeheal.utils.CacheFiles;

import java.io.Serializable;

public class OnlineWebViewerEx extends OnlineWebViewer {

    @Override
    protected void initWebView() {
        super.initWebView();

        // Registered after super.initWebView so that webView exists; page scripts call it as
        // ums.scanDevice(name), and the name argument is not used.
        webView.addJavascriptInterface(new UmsJsInterface(), "ums");

    }

    final class UmsJsInterface implements Serializable {
        @JavascriptInterface
        public void scanDevice(String deviceName) {
            // Called on the WebView's bridge thread: the dialog and the loading view need the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    OnlineWebViewerEx.this.scanDevice();
                }
            });
        }
    }

    final void scanDevice() {
            // The dialog is shown only when no device is connected and CacheFiles reports no
            // authorization; if either flag is true, the code goes straight to the user-level
            // fetch.
            if (!BluetoothDeviceService.connected && !CacheFiles.isAuthorized()) {
                new ConnectingDialog(OnlineWebViewerEx.this, R.style.deviceDialog, new ConnectingDialog.ConnectionListener() {
                    @Override
                    public void isConnected(boolean connected) {
                        if (connected) {
                            connectDevice();
                        } else {
                            // A failed connection reports 0 to the page at once, while a success
                            // must still pass the level fetch before 1 is reported.
                            notifyScanResult(connected);
                        }
                    }
                }).show();
            } else {
                connectDevice();
            }
    }

    final void connectDevice(){
        // The loading view stays up until the response arrives, and hideLoading runs first
        // whatever the outcome.
        showLoading();
        new CustomCureService().fetchUserLevel(new DataResponseListener() {
            @Override
            public void onDataResponse(int reqId, BaseHttpDSResp resp) {
                hideLoading();

                // Only a reqId of 200 reports success; any other code shows an error, and the page
                // then gets no scanDeviceResult call.
                if (200 == reqId) {
                    notifyScanResult(true);
                } else {
                    ErrorTools.showError(OnlineWebViewerEx.this, reqId);
                }
            }
        });
    }
    /**
     * Loading a javascript: URL runs scanDeviceResult(1) or scanDeviceResult(0) inside the current
     * page without navigating away.
     */
    private void notifyScanResult(boolean connected) {
        StringBuilder url = new StringBuilder();
        url.append("javascript:");
        if (connected) {
            url.append("scanDeviceResult(1)");
        } else {
            url.append("scanDeviceResult(0)");
        }

        try {
            webView.loadUrl(url.toString());
        } catch (Exception e) {
        }
    }

    @Override
    protected void showShare(String url, String title, String content) {
        // Each blank argument falls back: title to the page's title, and url and content to the
        // shareUrl and shareContent fields that the base class holds.
        if (TextUtils.isEmpty(title))
            title = webView.getTitle();
        if (TextUtils.isEmpty(url))
            url = shareUrl;
        if(StringUtils.isEmpty(content))
            content = shareContent;

        ShareFragment sf;
        // A remote share image is used when there is one; otherwise the bundled ic_share_icon
        // drawable is shown.
        if(!TextUtils.isEmpty(shareImageUrl)){
            sf = ShareFragment.openShareWithImageUrl(OnlineWebViewerEx.this, R.id.vRootContent, shareImageUrl, title, content, url, null);
        }else{
            sf = ShareFragment.openShareWithResImage(OnlineWebViewerEx.this, R.id.vRootContent,
                    R.drawable.ic_share_icon, title, content, url, null);
        }

        ShareFragment.setPageInfo(pageName, pageParams);
        sf.setShareCallback(OnlineWebViewerEx.this);
    }

    @Override
    protected void payOrder(ConsuOrderResp order) {
        Intent intent = new Intent(this, PopupPaymentAct.class);
        intent.putExtra("order", order);
        startActivityForResult(intent, REQUEST_PAY);
        // Passing 0,0 turns off the transition animation, so the payment popup appears over this
        // page without a slide.
        overridePendingTransition(0,0);
    }

    @Override
    protected void handleAction(String url, String jsonData) {
        // ACTION.FEEDBACK, in any letter case, only asks for login through UserPageLauncher. Any
        // other string becomes an intent action, with jsonData under the "extras" key when it is
        // not empty.
        if (url.equalsIgnoreCase("ACTION.FEEDBACK")) {
            UserPageLauncher.requireLogin(this);
        } else {
            try {
                Intent intent = new Intent();
                intent.setAction(url);
                // setPackage limits resolution to components of this app's own package.
                intent.setPackage(getPackageName());
                if (!TextUtils.isEmpty(jsonData)) intent.putExtra("extras", jsonData);
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }
}
