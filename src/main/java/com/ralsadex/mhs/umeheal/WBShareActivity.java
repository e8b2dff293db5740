/*
 * Empty activity that inherits all its Weibo share callback handling from the Umeng social
 * library.
 */
package com.ralsadex.mhs.umeheal;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
