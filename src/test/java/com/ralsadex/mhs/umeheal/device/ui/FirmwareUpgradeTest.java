/*
 * Covers the firmware check and the over-the-air upgrade against BackendStub and a MassagerStandIn
 * that reports v.1.0.2. fetchVersionInfo does not hand back the list directly, so each test polls
 * findNewerFirmware until it returns something before relying on it. The first test checks which
 * device versions count as older; the second links the device, catches the upgrade screen the
 * service starts from the version reply, and accepts the prompt. It then checks that the whole
 * image arrived with a matching CRC and that the screen finished with RESULT_OK.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.util.AppStorage;
import com.ralsadex.mhs.phone.ui.TransWrapperActivity;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.device.BluetoothDeviceService;
import com.ralsadex.mhs.umeheal.device.firmware.Utc001FirmwareUpdater;
import com.ralsadex.stubs.device.MassagerStandIn;
import com.ralsadex.stubs.server.BackendStub;

import com.ralsadex.stubs.device.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * Firmware: the app fetches the server's version list (as the main screen does once a day); when the
 * connected massager reports an older version, the upgrade screen opens, downloads the image and sends
 * it to the device over OTA, showing the progress, and ends with success.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeTest {

	private Application app;
	private MassagerStandIn massager;
	private ServiceController<BluetoothDeviceService> service;


	@Before
	public void setUp() {
		BackendStub.start();
		app = RuntimeEnvironment.getApplication();
		// a phone with its storage mounted, as the app expects at start
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppStorage.initDirectories(app);
		BluetoothDeviceService.connected = false;
		massager = new MassagerStandIn(app).install();
		massager.version = "v.1.0.2";
		service = massager.serve(app);
	}

	@After
	public void tearDown() {
		massager.close();
		service.destroy();
	}

	@Test
	public void versionListComparesByNumber() {
		Utc001FirmwareUpdater.fetchVersionInfo(app);
		// Polls until the version list has arrived, with 250 passed to Waits as the limit.
		Waits.until(() -> Utc001FirmwareUpdater.findNewerFirmware(app, "v.1.0.2") != null, 250);

		// findNewerFirmware returns the server's path for the newer image, and null when the
		// device's version is equal or higher.
		assertEquals("utc001/v103", Utc001FirmwareUpdater.findNewerFirmware(app, "v.1.0.2"));
		assertNull("same version", Utc001FirmwareUpdater.findNewerFirmware(app, "v.1.0.3"));
		assertNull("newer on the device", Utc001FirmwareUpdater.findNewerFirmware(app, "v.1.1.0"));
		// A device version with a two-digit part still finds the listed image.
		assertEquals("two-digit minor", "utc001/v103", Utc001FirmwareUpdater.findNewerFirmware(app, "v.0.99.0"));
	}

	@Test
	public void olderDeviceIsUpgradedOverTheAir() {
		Utc001FirmwareUpdater.fetchVersionInfo(app);
		Waits.until(() -> Utc001FirmwareUpdater.findNewerFirmware(app, "v.1.0.2") != null, 250);
		massager.advertise();
		massager.linkUp();

		// the device's version reply makes the service open the upgrade screen
		Intent[] upgrade = new Intent[1];
		// The one-element array lets the lambda hand the polled intent out, since a lambda cannot
		// assign a local variable; the intent is read from shadowOf(app) because the start is
		// recorded on the application.
		Waits.until(() -> (upgrade[0] = shadowOf(app).getNextStartedActivity()) != null, 250);
		assertNotNull(upgrade[0]);
		assertEquals(TransWrapperActivity.class.getName(), upgrade[0].getComponent().getClassName());
		assertEquals(DeviceUpgradeProxyFrg.class, upgrade[0].getSerializableExtra(ExtraKeys.CLASS_KEY));

		// The upgrade screen is built from the captured intent, and the idle that follows lets its
		// confirmation prompt appear.
		Activity screen = Robolectric.buildActivity(TransWrapperActivity.class, upgrade[0]).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// The transfer runs until the screen finishes, so it is given the longer limit of 1500.
		Waits.until(screen::isFinishing, 1500);
		assertTrue(massager.received(">ota -s=4100 -c="));
		assertNotNull(massager.firmwareImage);
		assertTrue("image received whole, CRC matches", massager.firmwareOk);
		assertEquals(app.getString(R.string.umeng_common_update_success), ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}
}
