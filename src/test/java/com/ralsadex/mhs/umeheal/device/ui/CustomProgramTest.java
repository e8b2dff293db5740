package com.ralsadex.mhs.umeheal.device.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.util.AppStorage;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.db.CustomDao;
import com.ralsadex.mhs.umeheal.device.BluetoothDeviceService;
import com.ralsadex.mhs.umeheal.user.UserLoginProxy;
import com.ralsadex.mhs.umeheal.user.ui.UserPageLauncher;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The custom-program tab (CustomPlayFrg): a logged-in user creates a program in the editor, renames it,
 * deletes it; a saved program is built from its techniques' scripts and played on the massager.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomProgramTest {

	private Application app;
	/**
	 * The logged-in user's id; every saved bean and every CustomDao lookup uses it, so counts
	 * refer to this user's programs only.
	 */
	private long userId;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// a phone with its storage mounted, as the app expects at start
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppStorage.initDirectories(app);
		// Paired with Waits.clearLocalBroadcasts in tearDown, so the hook lasts exactly one test.
		Waits.localBroadcastsFor(app);
		// the user logs in on the login screen (server stand-in)
		BackendStub.start();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		UserPageLauncher.openLogin(host);
		// openLogin only records an intent on the host; the login screen is then built from that
		// intent so it runs as the launcher would open it.
		WrapperActivity login = Robolectric.buildActivity(WrapperActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		((EditText) login.findViewById(R.id.vLoginUsername)).setText("demo@example.com");
		((EditText) login.findViewById(R.id.vLoginPwd)).setText("demo1234");
		login.findViewById(R.id.vLoginBtn).performClick();
		// The login screen finishes after the server answers, so this wait covers the whole login
		// round trip; checkLoginWithPrompt with false then confirms the user is logged in.
		Waits.until(login::isFinishing);
		assertTrue(UserLoginProxy.checkLoginWithPrompt(host, false));
		userId = UserMgr.getCurrentUser().userId;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reuses the caller's intent when one is given so its extras survive, points it at
	 * WrapperActivity and names the fragment to host through CLASS_KEY; setup runs the activity up
	 * to resumed.
	 */
	private ActivityController<WrapperActivity> open(Class<?> fragment, Intent extras) {
		Intent intent = extras != null ? extras : new Intent();
		intent.setClass(app, WrapperActivity.class);
		intent.putExtra(ExtraKeys.CLASS_KEY, fragment);
		return Robolectric.buildActivity(WrapperActivity.class, intent).setup();
	}

	/** The editor closed with RESULT_OK; the tab comes back to the front as it does on Android. */
	private void backFrom(ActivityController<WrapperActivity> editor, ActivityController<WrapperActivity> tab) {
		assertTrue(editor.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(editor.get()).getResultCode());
		// Pausing and resuming the tab replays its return to the front, and idle drains the posted
		// work, so the list read afterwards reflects what the editor saved.
		tab.pause().resume();
		idle();
	}

	@After
	public void tearDown() {
		// Removes the broadcast hook setUp installed, so broadcasts from one test cannot reach the
		// next.
		Waits.clearLocalBroadcasts();
	}

	@Test
	public void createRenameAndDelete() {
		ActivityController<WrapperActivity> tab = open(CustomPlayFrg.class, null);
		ListView list = tab.get().findViewById(R.id.lvCustom);
		// The user starts with no programs, so the counts checked later are exact.
		assertEquals(0, list.getAdapter().getCount());

		// "new program" opens the editor for a result
		tab.get().findViewById(R.id.btnAdd).performClick();
		idle();
		// The click only records an intent on the tab; the editor is built from that intent.
		Intent createIntent = shadowOf(tab.get()).getNextStartedActivity();
		assertEquals(CustomCreateFrg.class, createIntent.getSerializableExtra(ExtraKeys.CLASS_KEY));
		ActivityController<WrapperActivity> create = Robolectric.buildActivity(WrapperActivity.class, createIntent).setup();
		((EditText) create.get().findViewById(R.id.etName)).setText("Evening");
		create.get().findViewById(R.id.btnAddItem).performClick();
		idle();
		// ok belongs to the technique picker opened by btnAddItem; accepting its default adds the
		// first technique as a single step, which is why skillUuid 1 is expected below.
		create.get().findViewById(R.id.ok).performClick(); // the picker's first technique
		idle();
		ListView steps = create.get().findViewById(R.id.lvItems);
		assertEquals(1, steps.getAdapter().getCount());
		create.get().findViewById(R.id.btnSave).performClick();
		backFrom(create, tab);

		// Read back through CustomDao rather than from the screen, so the check covers what was
		// actually stored.
		List<CustomBean> saved = new CustomDao(app).listByUser(userId);
		assertEquals(1, saved.size());
		assertEquals("Evening", saved.get(0).name);
		assertEquals(1, saved.get(0).items.size());
		assertEquals(1, saved.get(0).items.get(0).skillUuid);
		// The same ListView object now counts 1, so the tab refreshed its adapter when it resumed.
		assertEquals(1, list.getAdapter().getCount());

		// edit mode: rename through the row's edit button
		tab.get().findViewById(R.id.btnEdit).performClick();
		idle();
		// getView builds row 0 fresh (null means no recycled view), so its buttons can be clicked
		// without the list needing a layout pass.
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.btnEdit).performClick();
		Intent editIntent = shadowOf(tab.get()).getNextStartedActivity();
		// Renaming goes through CustomEditFrg rather than the create editor, and its name field
		// starts filled with the stored name.
		assertEquals(CustomEditFrg.class, editIntent.getSerializableExtra(ExtraKeys.CLASS_KEY));
		ActivityController<WrapperActivity> edit = Robolectric.buildActivity(WrapperActivity.class, editIntent).setup();
		EditText name = edit.get().findViewById(R.id.etName);
		assertEquals("Evening", name.getText().toString());
		name.setText("Night");
		edit.get().findViewById(R.id.btnSave).performClick();
		backFrom(edit, tab);
		assertEquals("Night", new CustomDao(app).listByUser(userId).get(0).name);
		// Both the stored record and a freshly built list row show the new name.
		assertEquals("Night", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvName)).getText().toString());

		// delete: the program is marked deleted and leaves the list
		tab.get().findViewById(R.id.btnEdit).performClick();
		idle();
		// No dialog or screen comes between the click and the checks: the adapter and the stored
		// list are both empty straight after it.
		list.getAdapter().getView(0, null, list).findViewById(R.id.btnDelete).performClick();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, new CustomDao(app).listByUser(userId).size());
	}

	@Test
	public void stepsRemovedInTheEditorLeaveTheProgram() {
		// Saved directly through CustomDao with three steps whose skillUuid runs 1, 2, 3, so the
		// surviving step shows which ones were removed.
		CustomBean bean = new CustomBean();
		bean.name = "Morning";
		bean.userId = userId;
		bean.items = new ArrayList<CustomItemBean>();
		for (int skill = 1; skill <= 3; skill++) {
			CustomItemBean step = new CustomItemBean();
			step.skillUuid = skill;
			step.strength = 3;
			step.duration = 10;
			bean.items.add(step);
		}
		new CustomDao(app).save(bean);

		Intent extras = new Intent();
		// The bean is read back from CustomDao rather than passed as built, so the editor works on
		// the stored record.
		extras.putExtra("customBean", new CustomDao(app).listByUser(userId).get(0));
		ActivityController<WrapperActivity> edit = open(CustomEditFrg.class, extras);
		ListView steps = edit.get().findViewById(R.id.lvItems);
		// the first row's delete button twice: the first two steps go
		steps.getAdapter().getView(0, null, steps).findViewById(R.id.tv5).performClick();
		// Rows are rebuilt on each call, so after the first delete position 0 holds the former
		// second step; the two clicks remove skills 1 and 2 and leave skill 3.
		steps.getAdapter().getView(0, null, steps).findViewById(R.id.tv5).performClick();
		// No backFrom here: only the stored result is checked.
		edit.get().findViewById(R.id.btnSave).performClick();

		List<CustomItemBean> left = new CustomDao(app).listByUser(userId).get(0).items;
		assertEquals(1, left.size());
		assertEquals(3, left.get(0).skillUuid);
	}

	/**
	 * Writes a technique script into the cache the way the app keeps it, encrypted with
	 * CacheFiles.encrypt, creating missing folders first.
	 */
	private static void cacheScript(String name, String script) throws IOException {
		File file = CacheFiles.getCacheFile(name);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(CacheFiles.encrypt(script.getBytes()));
		out.close();
	}

	@Test
	public void savedProgramIsBuiltAndPlayed() throws IOException {
		// Both scripts are cached while only skill 2 is used, so the uploaded bytes show which
		// script the program was built from.
		cacheScript("acupunctu.lok", "acupuncture 1\r\n");
		cacheScript("scrapping.lok", "scrape 1\r\n");

		CustomBean bean = new CustomBean();
		bean.name = "Lunch";
		bean.userId = userId;
		bean.items = new ArrayList<CustomItemBean>();
		CustomItemBean step = new CustomItemBean();
		step.skillUuid = 2; // scrape
		step.strength = 5;
		step.duration = 15;
		bean.items.add(step);
		new CustomDao(app).save(bean);
		MassagerStandIn massager = new MassagerStandIn(app).install();
		ServiceController<BluetoothDeviceService> service = massager.serve(app);
		try {
			// Connects and waits until the service has asked for the model, so the device is
			// linked before the program is played.
			massager.advertise();
			massager.linkUp();
			Waits.until(() -> BluetoothDeviceService.connected && massager.received(">model"));

			ActivityController<WrapperActivity> tab = open(CustomPlayFrg.class, null);
			ListView list = tab.get().findViewById(R.id.lvCustom);
			// Clicking the first row, built through getView, starts playing that program.
			list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
			Intent play = null;
			// The play screen does not start at once, so the tab is polled up to 100 times;
			// Waits.until with a condition that is never true serves as a short pause between
			// polls.
			for (int i = 0; i < 100 && play == null; i++) {
				Waits.until(() -> false, 1);
				play = shadowOf(tab.get()).getNextStartedActivity();
			}

			assertEquals(DevicePlayFrg.class, play.getSerializableExtra(ExtraKeys.CLASS_KEY));
			// The extras carry the step's duration and strength, and maps holds one
			// duration:strength entry per step, here 15 and 5 giving "15:5".
			assertEquals(15, play.getIntExtra("time", 0));
			assertEquals(5, play.getIntExtra("str", 0));
			ArrayList<String> maps = (ArrayList<String>) play.getSerializableExtra("maps");
			assertEquals("15:5", maps.get(0));
			// the play screen uploads the program built from the technique's script and starts it
			String program = play.getStringExtra("filename");
			Robolectric.buildActivity(WrapperActivity.class, play).setup();
			Waits.until(() -> program.equals(massager.playing));
			assertEquals("scrape 1\r\n", new String(massager.files.get(program)));
		} finally {
			// Cleanup runs in finally because this test, unlike the class setUp, starts its own
			// massager and service.
			massager.close();
			service.destroy();
		}
	}
}
