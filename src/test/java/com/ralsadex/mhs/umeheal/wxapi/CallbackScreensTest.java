/*
 * Checks that each share callback screen can be reached the way another app reaches it, and that
 * it finishes in its first lifecycle pass. The start helper resolves an intent through the package
 * manager and requires an exported match. It then builds that class with Robolectric through
 * create, start and resume. The single test feeds the helper one explicit WeChat intent and one
 * implicit Weibo action intent.
 */
package com.ralsadex.mhs.umeheal.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.ralsadex.mhs.umeheal.WBShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The share callback screens, started as their hosts start them: WeChat by the exported
 * <package>.wxapi.WXEntryActivity, Weibo by its SDK action. With no share outcome to hand on, each
 * closes at once.
 */
@RunWith(RobolectricTestRunner.class)
public class CallbackScreensTest {

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // Resolving through the package manager reads the manifest, so a renamed or unexported
        // entry fails here rather than passing a direct class build.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo target = pm.resolveActivity(intent, 0);
        assertNotNull("no screen answers " + intent, target);
        ActivityInfo info = target.activityInfo;
        assertTrue(info.name + " is not exported", info.exported);
        // The class name comes from the resolved manifest entry, so it is loaded by reflection.
        // setClassName then makes the intent explicit for the built activity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
        return Robolectric.buildActivity(type, intent.setClassName(info.packageName, info.name)).setup().get();
    }

    @Test
    public void weChatAndWeiboCallbacksStartAndFinish() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Activity weChat = start(new Intent().setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity")));
        assertEquals(WXEntryActivity.class, weChat.getClass());
        assertTrue(weChat.isFinishing());

        // Only the action, the package and the default category are given. The default category
        // makes only a filter that declares it match, as an implicit start requires, and
        // setPackage keeps the match inside this app.
        Activity weibo = start(new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY").setPackage(pkg)
                .addCategory(Intent.CATEGORY_DEFAULT));
        assertEquals(WBShareActivity.class, weibo.getClass());
        assertTrue(weibo.isFinishing());
    }
}
