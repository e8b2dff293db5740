/*
 * Shows the product licence as a bundled HTML page in a WebView, choosing the page from the
 * current locale's language type.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.collection.CollectionKeys;
import com.ralsadex.mhs.phone.ui.TitleBarHelper;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.utils.LocaleUtils;

public class LicenseFragment extends BaseModulesFragment {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page name is set before inflation so that the base fragment's event tracking sees
        // this screen's name.
        pageName = CollectionKeys.EventNames.PRODUCT_LICENSE;
        View view = inflater.inflate(R.layout.frg_user_center_product_license, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        TitleBarHelper.setTitleBarText(view, R.string.user_center_system_ppl);
        TitleBarHelper.setBackButton(view, new BackClickListener(this));

        webView = (WebView) view.findViewById(R.id.webview);
        // Scripts stay off, so the local page is shown as static HTML, and overview mode fits it
        // to the screen width.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Removes any JavaScript interface registered under this name, so no script bridge is left
        // on the view.
        webView.removeJavascriptInterface("searchBoxJavaBredge_");

        // This default page stays for any language type other than 2 and 3.
        String htmlTarget = "file:///android_asset/product_license.html";

        // Language type 2 loads the _en page and type 3 loads the _tw page; there is no default
        // case, so other types keep the page above.
        switch (LocaleUtils.toLanguageType(LocaleUtils.getCurrentLocale())) {
            case 2:
                htmlTarget = "file:///android_asset/product_license_en.html";
                break;
            case 3:
                htmlTarget = "file:///android_asset/product_license_tw.html";
                break;
        }

        webView.loadUrl(htmlTarget);
    }
}
