/*
 * Hosts ADViewPagerFragment in WrapperActivity under Robolectric's main looper and checks the
 * banner from fetch to tap. The server's ads fill the pager, the fetch is saved to the banner's
 * preferences, the pager advances on a timer, and a tap starts OnlineWebViewer with the ad's link,
 * title and share image. openBanner builds the screen and waits until both ads are in the adapter.
 * idleUntil advances the looper's clock and also sleeps in real time, so that work posted to the
 * main looper and work finishing elsewhere both get to run. The second test logs in through
 * UserMgr.autoLogin and writes today's walk record with HealthDbHelper, because the tapped link
 * carries the user id and the day's step score.
 */
package com.ralsadex.mhs.phone.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.db.drink.HealthDbHelper;
import com.ralsadex.mhs.phone.ui.OnlineWebViewer;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.stubs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The pager ad banner (default banner "genicADFrg"): the ads come from the server, rotate by
 * themselves, and a tap opens the ad's link in the web page screen, behind login where the ad asks
 * for it.
 */
@RunWith(RobolectricTestRunner.class)
public class ADViewPagerFragmentTest {

    /**
     * Gives up after 20 seconds without failing, so callers assert the condition afterwards. Each
     * round also moves virtual time on by 100 ms, and this counts toward any timer the banner has
     * posted.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The banner hosted in a screen, once the server's two ads are in its pager. */
    private static ADViewPagerFragment openBanner(WrapperActivity[] host) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WrapperActivity.class);
        intent.putExtra(ExtraKeys.CLASS_KEY, ADViewPagerFragment.class);
        // setup() runs create, start and resume, so the fragment named by CLASS_KEY is attached
        // and its view exists before the container is searched. The host goes back through the
        // one-element array because the method returns the fragment, while the tests need the
        // activity to read the intents it starts.
        host[0] = Robolectric.buildActivity(WrapperActivity.class, intent).setup().get();
        final ADViewPagerFragment banner = (ADViewPagerFragment) host[0].getFragmentManager().findFragmentById(R.id.container);
        final ViewPager pager = (ViewPager) banner.getView().findViewById(R.id.vADViewPager);
        // The wait ends once the adapter is set and holds both of the server's ads.
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals(2, pager.getAdapter().getCount());
        return banner;
    }

    @Test
    public void showsTheServersAdsRotatesThemAndOpensTheTappedOne() throws Exception {
        BackendStub.start();
        Context app = RuntimeEnvironment.getApplication();
        WrapperActivity[] host = new WrapperActivity[1];
        ADViewPagerFragment banner = openBanner(host);

        ViewPager pager = (ViewPager) banner.getView().findViewById(R.id.vADViewPager);
        // The page indicator is shown once the pages are in.
        assertEquals(View.VISIBLE, banner.getView().findViewById(R.id.vADIndicator).getVisibility());
        // Kept for the next start, with the time of this fetch.
        assertTrue(app.getSharedPreferences("genicADFrg", Context.MODE_PRIVATE).getString("update_data", "")
                .contains("Evening relax programs"));

        // The server's switching time is 4 s; the first switch waits 3 s more, then it wraps around.
        assertEquals(0, pager.getCurrentItem());
        // Counted from here: 6.9 s is still before the first switch at 7 s (4 s plus 3 s), 7.1 s
        // is past it, and 4 s more reaches the next switch, which goes from the last page back to
        // 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6900));
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, pager.getCurrentItem());

        // The first ad needs no login; its link is on another host, so it opens as it is.
        banner.pages.get(0).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap's intent is read once,
        // and null means nothing was started.
        Intent opened = shadowOf(host[0]).getNextStartedActivity();
        assertEquals(OnlineWebViewer.class.getName(), opened.getComponent().getClassName());
        // The link arrives unchanged: no user id or score is appended for another host.
        assertEquals("http://api.massage-service.example:80/1/cure/buy", opened.getStringExtra(OnlineWebViewer.EXTRA_URL));
        assertEquals("Evening relax programs", opened.getStringExtra(OnlineWebViewer.EXTRA_TITLE));
        assertEquals("http://api.service.example:80/1/promotion/advertisement/pic/1.png",
                opened.getStringExtra(OnlineWebViewer.EXTRA_SHARE_IMAGE));
    }

    @Test
    public void adBehindLoginOpensOnlyForALoggedInUserWithUserAndStepScore() throws Exception {
        BackendStub.start();
        Context app = RuntimeEnvironment.getApplication();
        WrapperActivity[] host = new WrapperActivity[1];
        ADViewPagerFragment banner = openBanner(host);

        // Logged out: a notice, and no page.
        banner.pages.get(1).performClick();
        assertEquals(app.getString(R.string.user_alert_need_login), ShadowToast.getTextOfLatestToast());
        // Null confirms that the notice takes the place of the web page screen entirely.
        assertNull(shadowOf(host[0]).getNextStartedActivity());

        final boolean[] done = {false};
        // Logs in an account so that the same tap now passes the login check.
        UserMgr.autoLogin(app, "demo@example.com", "demo1234", new UserMgr.LoginCallback() {
            @Override
            public void onComplete() {
                done[0] = true;
            }
        });
        idleUntil(() -> done[0]);
        assertTrue("login did not complete", done[0]);
        // Read after login because the expected link embeds this id.
        long uid = UserMgr.getCurrentUser(app).userId;
        assertTrue(uid > 0);

        // Today's walk record as the step counter keeps it: 300 steps in the current 10 minutes.
        HealthDbHelper walks = HealthDbHelper.getInstance(app);
        // ensureTodayRecord makes sure today's row exists, so that updateTodayCounts has a row to
        // change; 300 is the figure the link must carry as sc.
        walks.ensureTodayRecord();
        walks.updateTodayCounts(120, 300);

        // Its link is on the service host, so the user id and the day's step score go along.
        banner.pages.get(1).performClick();
        Intent opened = shadowOf(host[0]).getNextStartedActivity();
        assertEquals(OnlineWebViewer.class.getName(), opened.getComponent().getClassName());
        // With a uid of 7, for example, the query must read sug=7&sc=300.
        assertEquals("http://api.service.example:80/1/promotion/coupon?sug=" + uid + "&sc=300",
                opened.getStringExtra(OnlineWebViewer.EXTRA_URL));
        assertEquals("Your coupons", opened.getStringExtra(OnlineWebViewer.EXTRA_TITLE));
    }
}
