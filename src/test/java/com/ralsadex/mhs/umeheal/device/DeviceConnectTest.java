package com.ralsadex.mhs.umeheal.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.umeheal.device.ui.DevicePlayFrg;
import com.ralsadex.mhs.umeheal.massage.ui.MassageLauncher;
import com.ralsadex.stubs.device.MassagerStandIn;

import com.ralsadex.stubs.device.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Connecting to the massager: a play request while unconnected opens the connecting dialog, which binds
 * BluetoothDeviceService; the service scans, accepts the massager, connects, enables notifications and
 * asks the device for its version, state and model, later for its usage log.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceConnectTest {

	private Application app;
	private MassagerStandIn massager;
	private ServiceController<BluetoothDeviceService> service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// connected is static, so a true value left by an earlier test in the same process would
		// carry over; it is cleared before each test.
		BluetoothDeviceService.connected = false;
		massager = new MassagerStandIn(app).install();
		service = massager.serve(app);
	}

	@After
	public void tearDown() {
		massager.close();
		service.destroy();
	}


	@Test
	public void connectReadsTheDeviceAndOpensThePlayScreen() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		MassageLauncher.playFile(host, "Press", 10, 0, "press.lok", 3);
		shadowOf(Looper.getMainLooper()).idle();

		// advertise reports whether a scan is running; connectRequested then confirms the service
		// picked this device and asked to connect before linkUp completes the link.
		assertTrue("the service scans", massager.advertise());
		assertTrue(massager.connectRequested());
		massager.linkUp();

		SharedPreferences devicePrefs = app.getSharedPreferences(BluetoothDeviceService.PREFS_NAME, Context.MODE_PRIVATE);
		// The usage log is handled after the startup queries, so waiting for its removal and for
		// the stored peer address means the commands checked below have already arrived.
		Waits.until(() -> massager.received(">rm usage.txt") && devicePrefs.contains(BluetoothDeviceService.PEER_ADDR_KEY));
		assertTrue(BluetoothDeviceService.connected);
		assertTrue(massager.received(">ver"));
		assertTrue(massager.received(">stat"));
		assertTrue(massager.received(">model"));
		assertTrue("usage log read and cleared", massager.received(">dump usage.txt -o"));
		// firmwareVersion is set only once the device's reply has been parsed, which can come
		// after the commands were sent, so it gets its own wait.
		Waits.until(() -> EbelterBpDevice.firmwareVersion != null);
		assertEquals("v.1.0.3", EbelterBpDevice.firmwareVersion);
		assertEquals("the device's peer address is kept", massager.peerAddress,
				devicePrefs.getString(BluetoothDeviceService.PEER_ADDR_KEY, null));

		// the dialog reported success: the play screen opens on the program
		Intent next = shadowOf(host).getNextStartedActivity();
		// The started intent targets WrapperActivity and carries the fragment class plus the file
		// name that was passed to playFile.
		assertEquals(WrapperActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(DevicePlayFrg.class, next.getSerializableExtra(ExtraKeys.CLASS_KEY));
		assertEquals("press.lok", next.getStringExtra("filename"));
	}

	@Test
	public void noDeviceInRangeReportsFailure() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		MassageLauncher.playFile(host, "Press", 10, 0, "press.lok", 3);
		shadowOf(Looper.getMainLooper()).idle();

		// nobody answers the scan: it times out after 10 s
		ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(BluetoothDeviceService.connected);
		assertNull("no play screen", shadowOf(host).getNextStartedActivity());
		assertFalse(massager.connectRequested());
	}
}
