/*
 * Covers the main screen after a Robolectric setup: the four-tab pager and its icons, the slide
 * menu's entries, refreshing the header after login, reconnecting an authorized device, and
 * exiting on a second back press. The menu drawer has no lookup in the test, so findDrawer finds
 * it by type in the view tree. Several tests idle the main looper after an action because the
 * screen updates through posted work. Preferences, the Bluetooth adapter, and bound services are
 * set up before the activity is built, because the activity reads them while it starts.
 */
package com.ralsadex.mhs.umeheal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.mhs.android.token.TokenKeeper;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.umeheal.category.DiseaseTabFragment;
import com.ralsadex.mhs.umeheal.device.BluetoothDeviceService;
import com.ralsadex.mhs.umeheal.user.ui.UserCenterSystem;
import com.ralsadex.mhs.umeheal.utils.ui.OnlineWebViewerEx;

import com.ralsadex.stubs.server.BackendStub;

import net.simonvt.menudrawer.MenuDrawer;
import com.ralsadex.mhs.umeheal.category.MainCategoryTabFragment;
import com.ralsadex.mhs.umeheal.category.RelaxTabFragment;
import com.ralsadex.mhs.umeheal.category.StrengthTabFragment;
import com.ralsadex.mhs.umeheal.category.adapter.CategoryPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The main screen: slide menu around the content, four tabs switching the pager, user header,
 * exit by a second back press.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Works out which drawable resource an ImageView holds from the shadow's record of the
     * resource it was created from, so icons can be compared to R.drawable ids.
     */
    private static int iconRes(MainActivity activity, int viewId) {
        return shadowOf(((ImageView) activity.findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fourTabsSwitchThePagerAndTheirIcons() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pager's fragments and the starting tab state come from posted work, so the looper is
        // idled before they are checked.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.vContainerVP);
        CategoryPagerAdapter adapter = (CategoryPagerAdapter) pager.getAdapter();
        assertEquals(4, adapter.getCount());
        assertTrue(adapter.getFragment(pager, 0) instanceof MainCategoryTabFragment);
        assertTrue(adapter.getFragment(pager, 1) instanceof DiseaseTabFragment);
        assertTrue(adapter.getFragment(pager, 2) instanceof StrengthTabFragment);
        assertTrue(adapter.getFragment(pager, 3) instanceof RelaxTabFragment);

        // Tab 0 is selected at start: its icon is the "_tap" one, the others are not.
        assertEquals(R.drawable.ic_main_tab3_tap, iconRes(activity, R.id.imageView1));
        assertEquals(R.drawable.ic_main_tab1, iconRes(activity, R.id.imageView3));

        activity.findViewById(R.id.tab2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.drawable.ic_main_tab1_tap, iconRes(activity, R.id.imageView3));
        assertEquals(R.drawable.ic_main_tab3, iconRes(activity, R.id.imageView1));
        TextView selectedLabel = activity.findViewById(R.id.textView3);
        TextView otherLabel = activity.findViewById(R.id.textView1);
        // Only the difference in color is checked, so the actual colors can change without
        // breaking the test.
        assertNotEquals(otherLabel.getCurrentTextColor(), selectedLabel.getCurrentTextColor());

        // Swiping the pager selects the tab as well.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_main_tab2_tap, iconRes(activity, R.id.imageView4));

        // The slide menu's header shows the log-in entry to an anonymous user and leads to login.
        TextView userName = activity.findViewById(R.id.vUserName);
        assertEquals(activity.getString(R.string.slide_menu_to_login), userName.getText().toString());
        activity.findViewById(R.id.vUserInfo).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(WrapperActivity.class.getName(), login.getComponent().getClassName());
    }

    /**
     * A depth-first search that returns the first MenuDrawer under view, or null if there is none.
     * It starts from the decor view because the drawer wraps the content.
     */
    private static MenuDrawer findDrawer(View view) {
        if (view instanceof MenuDrawer) {
            return (MenuDrawer) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MenuDrawer found = findDrawer(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void slideMenuEntriesLeadWhereTheyShould() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MenuDrawer drawer = findDrawer(activity.getWindow().getDecorView());
        assertNotNull("the slide menu wraps the content", drawer);
        assertFalse(drawer.isMenuVisible());
        activity.findViewById(R.id.backbtn1).performClick();
        // Two seconds of looper time let the menu finish opening before its visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(drawer.isMenuVisible());

        activity.findViewById(R.id.vHelp).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnlineWebViewerEx.class.getName(), help.getComponent().getClassName());
        // startsWith leaves room for extra query parameters after the help address.
        assertTrue(help.getStringExtra(OnlineWebViewerEx.EXTRA_URL).startsWith("http://api.service.example:80/1/users/ums/help?lang=2"));

        activity.findViewById(R.id.vPurchaseDev).performClick();
        Intent buy = shadowOf(activity).getNextStartedActivity();
        // Buying opens an outside view intent, not an activity of the app.
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals("http://api.service.example:80/1/cure/buy?lang=2", buy.getDataString());

        activity.findViewById(R.id.vOptions).performClick();
        Intent options = shadowOf(activity).getNextStartedActivity();
        // Options open WrapperActivity with UserCenterSystem as the class to show.
        assertEquals(UserCenterSystem.class, options.getSerializableExtra(ExtraKeys.CLASS_KEY));

        // Entries for members ask an anonymous user to log in first.
        activity.findViewById(R.id.vGrade).performClick();
        // For an anonymous user, the grade entry shows a dialog and starts nothing.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loginRefreshesTheUserHeader() throws Exception {
        BackendStub.start();
        Context context = RuntimeEnvironment.getApplication();
        HashMap<String, String> account = new HashMap<String, String>();
        account.put("loginName", "main.header@example.com");
        account.put("password", "header2026");
        // Creates the account on the backend stub first, so the TokenKeeper login below can
        // succeed.
        HttpTools.postRetry("https://api.mhealth.example:443/1/users", account);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView level = activity.findViewById(R.id.vUserLevel);
        // Before login the level label is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, level.getVisibility());

        final CountDownLatch done = new CountDownLatch(1);
        TokenKeeper.login(context, "main.header@example.com", "header2026", new TokenKeeper.TokenCallback() {
            @Override
            public void onComplete(Context ctx) {
                done.countDown();
            }
        });
        // The login finishes on another thread, so the latch waits for its callback. The looper is
        // then idled so the screen gets the login broadcast.
        assertTrue(done.await(30, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();

        // The login broadcast reached the screen: the header shows the user and the level.
        User user = UserMgr.getCurrentUser();
        assertTrue(user.loggedIn);
        TextView name = activity.findViewById(R.id.vUserName);
        // A null nickname must show as empty text.
        assertEquals(user.nickName == null ? "" : user.nickName, name.getText().toString());
        assertEquals(View.VISIBLE, level.getVisibility());
        // The user's level is used directly as an index into user_lv.
        assertEquals(activity.getResources().getStringArray(R.array.user_lv)[(int) user.level], level.getText().toString());
    }

    @Test
    public void anAuthorizedDeviceServiceIsRestartedWhenBluetoothIsOn() {
        Context context = RuntimeEnvironment.getApplication();
        // The test sets both conditions for the reconnect before the activity exists: the
        // authorized flag and an enabled adapter.
        context.getSharedPreferences("cache_status", 0).edit().putBoolean("authorsed", true).commit();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        // The service answers the bind as Android would, with its binder.
        BluetoothDeviceService service = Robolectric.buildService(BluetoothDeviceService.class).create().get();
        // The real service's binder is registered for binds to its component, so the main screen's
        // bind gets a working connection. The deviceType extra 11 is passed to onBind as shown.
        IBinder binder = service.onBind(new Intent().putExtra("deviceType", 11));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, BluetoothDeviceService.class), binder);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BluetoothDeviceService.class.getName(), started.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        // connectedDevice is only filled once the bind's callback has run on the looper.
        assertNotNull(activity.connectedDevice);
    }

    @Test
    public void secondBackPressWithinThreeSecondsExits() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.alert_msg_click_again_to_exit), ShadowToast.getTextOfLatestToast());

        // The short real delay keeps the second press well inside the three-second window measured
        // from the first.
        Thread.sleep(20);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
