/*
 * Receives WeChat callbacks, taking all of its behaviour from WXCallbackActivity.
 */
package com.ralsadex.mhs.umeheal.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
