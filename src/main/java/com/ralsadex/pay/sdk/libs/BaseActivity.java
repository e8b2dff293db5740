/*
 * Adds nothing to Activity beyond one protected Bundle field.
 */
package com.ralsadex.pay.sdk.libs;

import android.app.Activity;

import android.os.Bundle;

/**
 * 支付 SDK 页面的基类：paras 为启动页面时传入的参数
 */
public class BaseActivity extends Activity {
    protected Bundle paras;
}
