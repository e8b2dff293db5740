/*
 * Opens MassageDetailFragment for a massage saved beforehand through MassageDb and taps its share
 * icon. ShareFragment must then appear under its class name, with six channels in its grid. Each
 * channel tap goes through ShareAction, whose outcome the test sets with setShareCompletedForTest.
 * The latest toast then shows the failure text followed by 201, or the success text once
 * completion is set.
 */
package com.ralsadex.mhs.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.db.MassageDb;
import com.ralsadex.mhs.umeheal.db.bean.MassageDetail;
import com.ralsadex.mhs.umeheal.massage.ui.MassageDetailFragment;
import com.ralsadex.stubs.device.Waits;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * The share panel from the massage detail: its share icon opens the panel with the six channels;
 * a channel shares through the Umeng stand-in and the outcome is told to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePanelTest {

    /**
     * The completion flag is static, so it is reset after each test; otherwise a later test would
     * start with shares completing.
     */
    @After
    public void tearDown() {
        ShareAction.setShareCompletedForTest(false);
    }

    @Test
    public void massageDetailSharesThroughTheChosenChannel() {
        Context context = RuntimeEnvironment.getApplication();
        MassageDetail massage = new MassageDetail();
        // This id is the one passed below as a long under EXTRA_MASSAGE_ID, so the detail screen
        // finds this row.
        massage.id = 1005;
        massage.cureNo = 1005;
        massage.categoryId = 81;
        massage.name = "Calm shoulders";
        massage.dev = "Shoulders";
        massage.duration = 12;
        massage.desc = "";
        massage.strength = "Soft";
        massage.usage = "Sit";
        massage.notes = "None";
        massage.lang = 2;
        massage.updateTime = "2026-01-06 09:00:00";
        // Saved before the activity is built so the fragment can read it when it loads.
        new MassageDb(context).saveMassageDetails(Collections.singletonList(massage));

        Intent intent = new Intent(context, WrapperActivity.class);
        intent.putExtra(ExtraKeys.CLASS_KEY, MassageDetailFragment.class);
        intent.putExtra(MassageDetailFragment.EXTRA_MASSAGE_ID, 1005L);
        WrapperActivity detail = Robolectric.buildActivity(WrapperActivity.class, intent).setup().get();
        Waits.idle();

        detail.findViewById(R.id.vShare).performClick();
        Waits.idle();
        ShareFragment share = (ShareFragment) detail.getFragmentManager().findFragmentByTag(ShareFragment.class.getName());
        assertNotNull(share);
        GridView channels = share.getView().findViewById(R.id.share_gridview);
        assertEquals(6, channels.getAdapter().getCount());

        // Completion is still false, so the first channel fails.
        channels.performItemClick(null, 0, 0);
        Waits.idle();
        assertEquals(detail.getString(R.string.share_fail) + "201", ShadowToast.getTextOfLatestToast());

        // Turned on before the second tap so the same panel now reports success.
        ShareAction.setShareCompletedForTest(true);
        channels.performItemClick(null, 1, 1);
        Waits.idle();
        assertEquals(detail.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }
}
