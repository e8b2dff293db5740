/*
 * Adds nothing of its own; all WeChat callback handling comes from WXCallbackActivity.
 */
package com.ralsadex.mhs.phone.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
