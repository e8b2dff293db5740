package com.ralsadex.mhs.phone.ui;

/**
 * WrapperActivity on a translucent theme (set in the manifest), for fragments shown over the
 * screen below: the firmware upgrade prompt and the medicine reminder alert.
 */
public class TransWrapperActivity extends WrapperActivity {
}
