package com.ralsadex.mhs.umeheal.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsadex.mhs.phone.util.AppStorage;
import com.ralsadex.stubs.server.BackendStub;
import com.ralsadex.mhs.umeheal.db.MassageDb;
import com.ralsadex.mhs.umeheal.db.bean.CategoryInfo;
import com.ralsadex.mhs.umeheal.db.bean.MassageDetail;
import com.ralsadex.mhs.umeheal.db.bean.MassageProgram;
import com.ralsadex.mhs.umeheal.utils.LocaleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

/**
 * Catalogue sync against the backend stand-in: categories, languages, schemes, programs and
 * acupoint pictures reach the local database and files, and the lists are told.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {

    @Test
    public void refreshFillsTheCatalogueAndTellsTheLists() throws Exception {
        BackendStub.start();
        Context context = RuntimeEnvironment.getApplication();
        // A phone on Wi-Fi with its storage mounted.
        SyncSteps.onWifi(context);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppStorage.initDirectories(context);
        final boolean[] finished = {false};
        // Registered before refresh, with the same package-prefixed action as the manager's
        // finished broadcast, so the flag flips on the first one.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                finished[0] = true;
            }
        }, new IntentFilter(context.getPackageName() + UpgradeManager.ACTION_UPGRADE_FINISHED));

        // A manager of this process (the singleton may stem from an earlier test's application).
        UpgradeManager manager = new UpgradeManager();
        manager.refresh();
        // The wait lasts up to 30 seconds. Each pass advances the main looper by 100 ms so posted
        // work and the local broadcast get delivered, then sleeps 20 ms so background threads can
        // progress.
        long end = System.currentTimeMillis() + 30000;
        while (!finished[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("no FINISHED broadcast", finished[0]);

        MassageDb db = new MassageDb(context);
        Locale locale = LocaleUtils.getCurrentLocale();
        // Three levels are walked in order: the children of category 4, the children of the first
        // group, then the massages of the first sub group. Each list must be non-empty, or the
        // next get(0) would throw.
        List<CategoryInfo> groups = db.getChildCategories(4, locale);
        assertFalse(groups.isEmpty());
        List<CategoryInfo> subGroups = db.getChildCategories(groups.get(0).categoryId, locale);
        assertFalse(subGroups.isEmpty());
        List<CategoryInfo> massages = db.getMassagesByCategory(subGroups.get(0), locale, 99);
        assertFalse(massages.isEmpty());

        // The detail is looked up by the list row's cureNo and must carry the same name as that
        // row.
        MassageDetail detail = db.getMassageDetail(massages.get(0).cureNo, locale);
        assertEquals(massages.get(0).name, detail.name);
        assertFalse(detail.acupoints.isEmpty());
        assertFalse(detail.programs.isEmpty());
        // Every program named in the detail needs a file of that name in the program directory;
        // the name is the assertion message, so a failure says which file is missing.
        for (MassageProgram program : detail.programs) {
            assertTrue(program.proName, new File(AppStorage.getProgramDir(), program.proName).isFile());
        }
        assertTrue(new File(AppStorage.getAcupointDir(), detail.acupoints.get(0).picName).isFile());
        // The first sync must have stored an update time.
        assertFalse(db.getMassageUpdateTime().isEmpty());

        // Same day: a second refresh fetches nothing and the manager stays usable.
        finished[0] = false;
        manager.refresh();
        // Advances the looper by one second. No finished broadcast may arrive, and syncing must be
        // false again, so the manager is not left in the middle of a sync.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(finished[0]);
        assertFalse(manager.syncing);
    }
}
