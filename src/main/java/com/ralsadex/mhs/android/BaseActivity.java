package com.ralsadex.mhs.android;

import android.app.Activity;

/**
 * Root of the framework's activities. Behaviour shared by the module screens (login receiver,
 * page events, dialogs) lives in com.ralsadex.mhs.phone.BaseModulesActivity.
 */
public class BaseActivity extends Activity {
}
