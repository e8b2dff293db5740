package com.ralsadex.mhs.umeheal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.umeheal.user.UserLoginProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Process start, splash, first-run guide and the login gate, as Android starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Idles the main looper (and its clock) until the activity starts another one. */
    static Intent waitForNextActivity(Activity activity, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(20);
            }
        }
        return next;
    }

    @Test
    public void firstStartShowsSplashThenGuideThenTheLoginGate() throws Exception {
        // UmehealApplication.onCreate ran its main-process setup: UserMgr has a current user.
        assertTrue(RuntimeEnvironment.getApplication() instanceof UmehealApplication);
        User user = UserMgr.getCurrentUser();
        assertNotNull(user);
        assertEquals("anonymous", user.userName);

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView version = welcome.findViewById(R.id.vVersion);
        assertFalse(version.getText().toString().isEmpty());
        assertNotNull(welcome.findViewById(R.id.vRing).getAnimation());
        Intent guideIntent = waitForNextActivity(welcome, 20000);
        assertNotNull("splash never left", guideIntent);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        guide.findViewById(R.id.vEnter).performClick();
        assertTrue(guide.isFinishing());

        // The guide's result reaches the splash: an anonymous user without an authorized device
        // is sent to the login screen.
        shadowOf(welcome).receiveResult(guideIntent, Activity.RESULT_CANCELED, null);
        Intent login = shadowOf(welcome).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(WrapperActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("CALLBACK", false));
        assertTrue(welcome.isFinishing());

        // The login screen reports success through the pending callback: the main screen opens.
        UserLoginProxy.pendingCallback.onLoggedIn();
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void theGuideOnItsLastPageSurvivesRecreation() {
        org.robolectric.android.controller.ActivityController<GuideActivity> guide =
                Robolectric.buildActivity(GuideActivity.class).setup();
        ViewPager pager = guide.get().findViewById(R.id.viewpager);
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();

        // Rotation: the framework re-creates the pager's fragments from the saved state.
        ViewPager restored = guide.recreate().get().findViewById(R.id.viewpager);
        assertEquals(4, restored.getAdapter().getCount());
    }

    @Test
    public void laterStartsSkipTheGuide() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("cache_status", 0)
                .edit().putBoolean("authorsed", true).commit();
        Activity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNotNull(waitForNextActivity(first, 20000));

        // Second start: no guide; the authorized device lets the anonymous user in.
        Activity second = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = waitForNextActivity(second, 20000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
