package com.ralsadex.mhs.umeheal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.umeheal.category.DiseaseTabFragment;
import com.ralsadex.mhs.umeheal.device.BluetoothDeviceService;
import com.ralsadex.mhs.umeheal.category.MainCategoryTabFragment;
import com.ralsadex.mhs.umeheal.category.RelaxTabFragment;
import com.ralsadex.mhs.umeheal.category.StrengthTabFragment;
import com.ralsadex.mhs.umeheal.category.adapter.CategoryPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen: slide menu around the content, four tabs switching the pager, user header,
 * exit by a second back press.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static int iconRes(MainActivity activity, int viewId) {
        return shadowOf(((ImageView) activity.findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fourTabsSwitchThePagerAndTheirIcons() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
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

    @Test
    public void anAuthorizedDeviceServiceIsRestartedWhenBluetoothIsOn() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("cache_status", 0).edit().putBoolean("authorsed", true).commit();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        // The service answers the bind as Android would, with its binder.
        BluetoothDeviceService service = Robolectric.buildService(BluetoothDeviceService.class).create().get();
        IBinder binder = service.onBind(new Intent().putExtra("deviceType", 11));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, BluetoothDeviceService.class), binder);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BluetoothDeviceService.class.getName(), started.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.connectedDevice);
    }

    @Test
    public void secondBackPressWithinThreeSecondsExits() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.alert_msg_click_again_to_exit), ShadowToast.getTextOfLatestToast());

        Thread.sleep(20);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
