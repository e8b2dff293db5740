/*
 * Checks that the app offers the newer release the backend stub holds, from two entry points. The
 * main screen checks on its own, and the user center's update row checks when tapped. Both tests
 * find the offer through updateDialog and wait for it with Waits, because the check finishes after
 * the screen is set up. The first test also covers the marking of the version and the main
 * screen's 12-hour limit. The second writes the limit's timestamp by hand so the row has to check
 * even when the main screen would not.
 */
package com.ralsadex.mhs.phone.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.umeheal.MainActivity;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.device.BluetoothDeviceService;
import com.ralsadex.mhs.umeheal.user.ui.UserCenterSystem;
import com.ralsadex.stubs.device.MassagerStandIn;
import com.ralsadex.stubs.device.Waits;
import com.ralsadex.stubs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The update check of the main screen and the user center: the Umeng update stand-in finds the
 * newer release the server holds and shows it; any button marks the version; the main screen checks
 * at most once in 12 hours, the user center's row whenever tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /**
     * Returns the latest alert dialog only if it is still showing and its title starts with "New
     * version"; any other dialog, or a dismissed update dialog, gives null. String.valueOf turns a
     * null title into "null", so the startsWith test cannot throw.
     */
    private static AlertDialog updateDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing() && String.valueOf(shadowOf(dialog).getTitle()).startsWith("New version")) {
            return dialog;
        }
        return null;
    }

    @Test
    public void mainScreenShowsTheNewerVersionAndMarksIt() {
        BackendStub.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The dialog comes from the check started during setup, so the test waits for it with a
        // bound of 1000 instead of asserting at once.
        Waits.until(() -> updateDialog() != null, 1000);
        AlertDialog dialog = updateDialog();
        assertNotNull("no update dialog", dialog);
        assertEquals("New version 1.1.0", shadowOf(dialog).getTitle().toString());
        assertFalse(AppUpdate.isVersionMarked(main));

        // The negative button is pressed on purpose: declining must mark the version too, so
        // isVersionMarked goes from false to true.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Waits.idle();
        assertTrue(AppUpdate.isVersionMarked(main));

        // Back on the main screen within 12 hours: no second check.
        ShadowAlertDialog.reset();
        controller.pause().resume();
        // This gives any second check a short window to show a dialog; the assertion after it
        // requires that none appeared.
        Waits.until(() -> updateDialog() != null, 100);
        assertEquals(null, updateDialog());
    }

    @Test
    public void userCenterUpdateRowChecksEvenRightAfterACheck() {
        BackendStub.start();
        Context context = RuntimeEnvironment.getApplication();
        // A check was just made: the main screen would not check again, the user center's row does.
        context.getSharedPreferences("update", Context.MODE_PRIVATE).edit()
                .putLong("last_time", System.currentTimeMillis()).commit();
        // The user center binds the device service.
        MassagerStandIn massager = new MassagerStandIn(context).install();
        ServiceController<BluetoothDeviceService> service = massager.serve((Application) context);
        try {
            Intent intent = new Intent(context, WrapperActivity.class);
            // WrapperActivity shows the class passed under CLASS_KEY, so this builds the user
            // center inside it.
            intent.putExtra(ExtraKeys.CLASS_KEY, UserCenterSystem.class);
            WrapperActivity center = Robolectric.buildActivity(WrapperActivity.class, intent).setup().get();
            Waits.idle();

            center.findViewById(R.id.vUpdateLayout).performClick();
            // The "checking" toast has to appear right after the tap, before the dialog that the
            // backend reply brings.
            assertEquals(center.getString(R.string.umeng_common_checking), ShadowToast.getTextOfLatestToast());
            Waits.until(() -> updateDialog() != null, 1000);
            assertNotNull("no update dialog", updateDialog());
            assertEquals("New version 1.1.0", shadowOf(updateDialog()).getTitle().toString());
        } finally {
            massager.close();
            service.destroy();
        }
    }
}
