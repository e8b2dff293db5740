package com.ralsadex.mhs.umeheal.massage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;
import com.ralsadex.mhs.android.token.TokenKeeper;
import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.ui.ShareFragment;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.db.bean.MassageDetail;
import com.ralsadex.mhs.umeheal.device.BluetoothDeviceService;
import com.ralsadex.mhs.umeheal.device.ui.ConnectingDialog;
import com.ralsadex.mhs.umeheal.device.ui.DevicePlayFrg;
import com.ralsadex.mhs.umeheal.http.MassageService;
import com.ralsadex.mhs.umeheal.http.bean.MassageFavorStateResp;
import com.ralsadex.mhs.umeheal.http.bean.UpgradeMassageResp;
import com.ralsadex.mhs.umeheal.upgrade.SyncSteps;
import com.ralsadex.mhs.umeheal.utils.CacheFiles;
import com.ralsadex.stubs.device.MassagerStandIn;
import com.ralsadex.stubs.device.Waits;
import com.ralsadex.stubs.server.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The massage detail page against the backend stand-in: the program's texts (the description
 * decrypted), favourite and evaluation sent to the server, and play without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class MassageDetailTest {

    /** "Neck relief" of the seed, in English (the test locale). */
    private static final long CURE_NO = 1001;

    private Context context;

    @Before
    public void setUp() {
        BackendStub.start();
        context = RuntimeEnvironment.getApplication();
        Waits.localBroadcastsFor(context);
        // The flag is static, and the play test sets it to true partway through, so it is reset
        // here to give every test the unlinked state.
        BluetoothDeviceService.connected = false;
        SyncSteps.fillCatalogue(context);
        CacheFiles.setAuthorized(true);
    }

    @After
    public void tearDown() {
        // Clears the local broadcast hooks that setUp installs, so they do not carry over into the
        // next test.
        Waits.clearLocalBroadcasts();
    }

    /**
     * Blocks on a latch that the login callback counts down, for up to 30 seconds. The second
     * assert is needed because the callback may also arrive after a failed login.
     */
    private void logIn() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        TokenKeeper.login(context, "demo@example.com", "demo1234", new TokenKeeper.TokenCallback() {
            @Override
            public void onComplete(Context ctx) {
                done.countDown();
            }
        });
        assertTrue("login did not complete", done.await(30, TimeUnit.SECONDS));
        assertTrue(UserMgr.getCurrentUser().loggedIn);
    }

    /**
     * The launcher only starts an intent that names the fragment to host. The intent is taken from
     * the host's shadow, checked for MassageDetailFragment and used to build the real
     * WrapperActivity, and idling lets the page's loads settle before any reads.
     */
    private WrapperActivity openDetail() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MassageLauncher.openMassage(host, CURE_NO);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(MassageDetailFragment.class, open.getSerializableExtra(ExtraKeys.CLASS_KEY));
        WrapperActivity detail = Robolectric.buildActivity(WrapperActivity.class, open).setup().get();
        Waits.idle();
        return detail;
    }

    /**
     * Returns the resource id that the icon's drawable was created from, so the tests can compare
     * it with ic_favorite_sel or ic_favorite_nor.
     */
    private static int favouriteIcon(WrapperActivity detail) {
        ImageView icon = detail.findViewById(R.id.vFavorImageView);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** The server's favourite status of the program for the logged-in user (1 favoured, 2 not). */
    private static int serverFavourite() {
        // A one-element array lets the callback lambda hand its response out, and the wait polls
        // until it is set.
        final BaseHttpDSResp[] answer = new BaseHttpDSResp[1];
        new MassageService().fetchFavoriteStatus(CURE_NO, (code, resp) -> answer[0] = resp);
        Waits.until(() -> answer[0] != null);
        return ((MassageFavorStateResp) answer[0]).status;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void favouriteAndEvaluationGoToTheServer() throws Exception {
        logIn();
        // Favoured earlier, on another phone.
        final int[] favoured = {0};
        new MassageService().setFavorite(CURE_NO, 1, (code, resp) -> favoured[0] = code);
        Waits.until(() -> favoured[0] != 0);
        assertEquals(200, favoured[0]);

        WrapperActivity detail = openDetail();
        assertEquals("Neck relief", text(detail, R.id.vMassageName));
        // The duration is the minute count followed by the localised unit string, so it reads "15"
        // plus the unit.
        assertEquals("15" + detail.getString(R.string.unit_time_minute), text(detail, R.id.vMassageDuration));
        assertEquals("Medium", text(detail, R.id.vMassageStrength));
        assertEquals("Once a day", text(detail, R.id.vMassageUsage));
        assertEquals("Not on broken skin", text(detail, R.id.vMassageNotes));
        assertEquals("the description is shown decrypted",
                "Gentle kneading of the nape muscles after long sitting.", text(detail, R.id.vMassageDesc));
        assertEquals("both acupoint pictures in the pager", 2,
                ((android.support.v4.view.ViewPager) detail.findViewById(R.id.vViewPager)).getAdapter().getCount());
        assertEquals(4.0f, ((RatingBar) detail.findViewById(R.id.vScoreBar)).getRating(), 0.01f);
        // The favourite state comes from the server.
        Waits.until(() -> favouriteIcon(detail) == R.drawable.ic_favorite_sel);
        assertEquals(R.drawable.ic_favorite_sel, favouriteIcon(detail));

        // Tapping the favourite again cancels it on the server.
        detail.findViewById(R.id.vFavor).performClick();
        Waits.until(() -> favouriteIcon(detail) == R.drawable.ic_favorite_nor);
        assertEquals(R.drawable.ic_favorite_nor, favouriteIcon(detail));
        // After the cancelling tap, the server reports 2 (not favoured). The next tap brings it
        // back to 1.
        assertEquals(2, serverFavourite());
        detail.findViewById(R.id.vFavor).performClick();
        Waits.until(() -> favouriteIcon(detail) == R.drawable.ic_favorite_sel);
        assertEquals(1, serverFavourite());

        // Share opens the share panel over the page.
        detail.findViewById(R.id.vShare).performClick();
        Waits.idle();
        // The panel is found by its class-name tag and must sit in vContentLayout. The back press
        // removes it before the grade tab is used.
        android.app.Fragment share = detail.getFragmentManager().findFragmentByTag(ShareFragment.class.getName());
        assertTrue(share instanceof ShareFragment);
        assertEquals(R.id.vContentLayout, share.getId());
        detail.onBackPressed();
        Waits.idle();

        // The grade tab: score and comment sent to the server.
        detail.findViewById(R.id.vRadioBtn2).performClick();
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.vPanel2).getVisibility());
        ((RatingBar) detail.findViewById(R.id.vMyScore)).setRating(1.0f);
        ((EditText) detail.findViewById(R.id.vMyEveDesc)).setText("Too light for me");
        detail.findViewById(R.id.vPanel2).performClick();
        // The success text is read from resources, so the check follows the test locale.
        String succ = detail.getString(R.string.massage_detail_alert_msg_evaluate_succ);
        Waits.until(() -> succ.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(succ, ShadowToast.getTextOfLatestToast());
        // A successful submit clears the comment field.
        assertEquals("", text(detail, R.id.vMyEveDesc));

        final UpgradeMassageResp[] schemes = new UpgradeMassageResp[1];
        // The evaluation is checked on the server's copy rather than on screen. The loop keeps the
        // last entry that matches both the cure number and lang 2.
        new MassageService().fetchSchemeList("", (code, resp) -> schemes[0] = (UpgradeMassageResp) resp);
        Waits.until(() -> schemes[0] != null);
        MassageDetail onServer = null;
        for (MassageDetail m : schemes[0].massage) {
            if (m.cureNo == CURE_NO && m.lang == 2) {
                onServer = m;
            }
        }
        assertNotNull(onServer);
        assertEquals("Too light for me", onServer.evaluate);
        assertTrue("the one-star score lowers the grade", onServer.score < 4.0f);
    }

    @Test
    public void playWithoutADeviceOpensTheConnectingDialog() {
        // The device service runs, but no massager is linked.
        MassagerStandIn massager = new MassagerStandIn((Application) context).install();
        ServiceController<BluetoothDeviceService> service = massager.serve((Application) context);
        try {
            playFromTheDetail();
        } finally {
            massager.close();
            service.destroy();
        }
    }

    private void playFromTheDetail() {
        WrapperActivity detail = openDetail();
        detail.findViewById(R.id.vStart).performClick();
        // First play: the program package is fetched and unpacked, then the program is checked.
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof ConnectingDialog, 1500);
        assertTrue(CacheFiles.isDownloaded());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConnectingDialog);
        assertTrue(dialog.isShowing());
        // A null next intent means that no activity was started.
        assertNull("no play screen without a device", shadowOf(detail).getNextStartedActivity());

        // With the device linked, the same tap hands the program to the play screen.
        dialog.dismiss();
        BluetoothDeviceService.connected = true;
        detail.findViewById(R.id.vStart).performClick();
        Waits.idle();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertNotNull(play);
        assertEquals(DevicePlayFrg.class, play.getSerializableExtra(ExtraKeys.CLASS_KEY));
        // The file name carries the cure number: c1001.pro for 1001.
        assertEquals("c1001.pro", play.getStringExtra("filename"));
        assertEquals(CURE_NO, play.getLongExtra("cure_no", -1));
        BluetoothDeviceService.connected = false;
    }
}
