/*
 * Runs CustomProgramUpgrade against the backend stub for a freshly registered and logged-in
 * account, with the phone on Wi-Fi. A program saved locally without server ids is picked up by
 * start, uploaded and marked synced. The program is then deleted locally, and a second execute
 * downloads it back and sends the finished local broadcast. Both halves wait with a timeout; the
 * first idles the main looper until nothing is unsynced and the upgrade has stopped.
 */
package com.ralsadex.mhs.umeheal.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.umeheal.db.CustomDao;
import com.ralsadex.mhs.umeheal.device.ui.CustomBean;
import com.ralsadex.mhs.umeheal.device.ui.CustomItemBean;
import com.ralsadex.stubs.device.Waits;
import com.ralsadex.stubs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A custom program made on the phone is uploaded and gets its server ids; a phone without it downloads it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomProgramUpgradeTest {

    private static final String ACCOUNT = "custom.sync@example.com";
    private static final String PASSWORD = "custom2026";

    @Test
    public void unsyncedProgramIsUploadedAndMarkedSynced() throws Exception {
        BackendStub.start();
        Context context = RuntimeEnvironment.getApplication();
        // Network state, registration and login come in this order before any program exists, so
        // the upgrade has a logged-in user to sync for.
        SyncSteps.onWifi(context);
        SyncSteps.register(ACCOUNT, PASSWORD);
        User user = SyncSteps.logIn(context, ACCOUNT, PASSWORD);

        CustomBean program = new CustomBean();
        program.userId = user.userId;
        program.name = "My mix";
        CustomItemBean item = new CustomItemBean();
        item.skillUuid = 2;
        item.strength = 5;
        item.duration = 60;
        program.items = new ArrayList<CustomItemBean>();
        program.items.add(item);
        CustomDao dao = new CustomDao(context);
        // Saved without server ids or the sync flag, so the dao lists it as unsynced until an
        // upload succeeds.
        dao.save(program);
        assertEquals(1, dao.listUnsynced(user.userId).size());

        // As the main screen starts it.
        CustomProgramUpgrade upgrade = new CustomProgramUpgrade();
        // prepare runs before start; start gets the context the upgrade works in.
        upgrade.prepare();
        upgrade.start(context);

        // Polls for at most 30 seconds, idling 100 ms of main-looper time per round. Both
        // conditions are checked because the program can already be marked synced while the
        // upgrade is still running.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (dao.listUnsynced(user.userId).isEmpty() && !upgrade.running) {
                break;
            }
            Thread.sleep(50);
        }
        List<CustomBean> programs = dao.listByUser(user.userId);
        assertEquals(1, programs.size());
        assertTrue(programs.get(0).isSync);
        // Server ids above zero show that the upload's answer was written back to the program and
        // to its item.
        assertTrue(programs.get(0).servId > 0);
        assertTrue(programs.get(0).items.get(0).servId > 0);

        // On a phone without it, the next run downloads it, has nothing to upload and announces the end.
        dao.delete(programs.get(0).id);
        final boolean[] finished = {false};
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                finished[0] = true;
            }
        }, new IntentFilter(context.getPackageName() + CustomProgramUpgrade.ACTION_CUSTOM_PROGRAM_FINISHED));
        // A second pass on the same upgrade object, run through execute without prepare or start.
        upgrade.execute();
        Waits.until(() -> finished[0], 1500);
        assertTrue(finished[0]);
        // After the deletion, the only program listed for the user is the downloaded one.
        assertEquals("My mix", dao.listByUser(user.userId).get(0).name);
    }
}
