package com.ralsadex.mhs.umeheal.device.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.util.AppStorage;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.db.UserStrengthDao;
import com.ralsadex.mhs.umeheal.db.bean.UserStrength;
import com.ralsadex.mhs.umeheal.device.BluetoothDeviceService;
import com.ralsadex.mhs.umeheal.utils.CacheFiles;
import com.ralsadex.stubs.device.MassagerStandIn;

import com.ralsadex.stubs.device.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

/**
 * Playing a program on the connected massager (DevicePlayFrg in WrapperActivity, as the launcher opens
 * it): the device lacks the program, so it is uploaded and checked by MD5, then started with its
 * strength; + and the device's strength notices change the strength, which is saved only 5 minutes after
 * the last change; stop asks and sends >osto.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicePlayTest {

	/**
	 * The program's plain text, with CR LF line ends; setUp stores it encrypted in the cache, and
	 * the device must receive exactly these bytes.
	 */
	private static final byte[] PROGRAM = "PRG 1\r\nwave 20 40\r\nBurst 3\r\n".getBytes();

	private Application app;
	private MassagerStandIn massager;
	private ServiceController<BluetoothDeviceService> service;


	@Before
	public void setUp() throws IOException {
		app = RuntimeEnvironment.getApplication();
		// a phone with its storage mounted, as the app expects at start
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppStorage.initDirectories(app);
		// Reset because the flag is static and an earlier test may have left it true.
		BluetoothDeviceService.connected = false;
		massager = new MassagerStandIn(app).install();
		service = massager.serve(app);
		massager.advertise();
		massager.linkUp();
		// The model query follows the connect, so once it has arrived the device is linked before
		// any play screen opens.
		Waits.until(() -> BluetoothDeviceService.connected && massager.received(">model"));

		// The play screen reads press.lok from the cache, so the encrypted file must exist before
		// openPlayScreen.
		File file = CacheFiles.getCacheFile("press.lok");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(CacheFiles.encrypt(PROGRAM));
		out.close();
	}

	@After
	public void tearDown() {
		massager.close();
		service.destroy();
	}

	/**
	 * The extras mirror what the launcher sends: 10 for time, 3 for both the current and last
	 * strength, and 77 as cure_no, which the strength record below also uses as its key.
	 */
	private ActivityController<WrapperActivity> openPlayScreen() {
		Intent intent = new Intent(app, WrapperActivity.class);
		intent.putExtra(ExtraKeys.CLASS_KEY, DevicePlayFrg.class);
		intent.putExtra("filename", "press.lok");
		intent.putExtra("title", "Press");
		intent.putExtra("time", 10);
		intent.putExtra("str", 3);
		intent.putExtra("last_str", 3);
		intent.putExtra("cure_no", 77L);
		return Robolectric.buildActivity(WrapperActivity.class, intent).setup();
	}

	@Test
	public void uploadsChecksStartsAdjustsAndStops() {
		// the user's strength for this program, synced with the server
		long userId = UserMgr.getCurrentUser(app).userId;
		// A synced strength of 3 is stored for cure 77 before playing; the final checks show it
		// unchanged.
		UserStrength saved = new UserStrength();
		saved.cureNo = 77;
		saved.model = "UTC001";
		saved.strength = 3;
		saved.sync = true;
		new UserStrengthDao(app).saveStrengths(userId, Collections.singletonList(saved), true);
		WrapperActivity activity = openPlayScreen().get();
		// Waits for both the start and ">str 3", the strength taken from the extras, so upload and
		// start are over before the assertions.
		Waits.until(() -> massager.playing != null && massager.received(">str 3"));

		// not on the device: uploaded, then found by MD5 and started
		assertTrue(massager.received(">cat press.lok -l="));
		// The device holds the same bytes that readDecryptedFile gives back from the cache.
		assertArrayEquals(CacheFiles.readDecryptedFile(CacheFiles.getCacheFile("press.lok")), massager.files.get("press.lok"));
		assertEquals("press.lok", massager.playing);
		assertEquals(3, massager.strength);

		TextView strength = activity.findViewById(R.id.tvSRC);
		// btnI raises the strength by one: 3 becomes 4 on the device and in tvSRC.
		activity.findViewById(R.id.btnI).performClick();
		Waits.until(() -> massager.strength == 4);
		assertEquals(4, massager.strength);
		assertEquals("4", strength.getText().toString());

		// A strength notice from the device updates the screen with no button press.
		massager.strengthNotice(7);
		Waits.until(() -> "7".contentEquals(strength.getText()));
		assertEquals("7", strength.getText().toString());

		// switchTest stops play, but only after a confirmation dialog whose positive button is
		// clicked next.
		activity.findViewById(R.id.switchTest).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Waits.until(() -> massager.playing == null);
		assertTrue(massager.received(">osto"));
		assertNull(massager.playing);
		assertTrue(activity.isFinishing());
		// changed less than 5 minutes ago: the saved strength stays as it was
		UserStrength kept = new UserStrengthDao(app).getStrength(userId, 77);
		// Less than 5 minutes have passed since the last change, so the stored strength is still 3
		// and still marked synced, even though the device reached 7.
		assertEquals(3, kept.strength);
		assertTrue(kept.sync);
	}

	@Test
	public void padsOffClosesThePlayScreen() {
		massager.store("press.lok", CacheFiles.readDecryptedFile(CacheFiles.getCacheFile("press.lok")));
		WrapperActivity activity = openPlayScreen().get();
		Waits.until(() -> massager.playing != null);
		assertTrue("already stored: no upload", !massager.received(">cat"));

		// The device's no-load notice closes the screen and shows device_connectting_state_4 as a
		// toast.
		massager.noloadNotice();
		Waits.until(activity::isFinishing);
		assertTrue(activity.isFinishing());
		assertEquals(app.getString(R.string.device_connectting_state_4), ShadowToast.getTextOfLatestToast());
	}
}
