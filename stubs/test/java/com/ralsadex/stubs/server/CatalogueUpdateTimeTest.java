package com.ralsadex.stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ralsadex.mhs.android.tools.AesCrypto;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.http.UserService;
import com.ralsadex.mhs.umeheal.db.MassageDb;
import com.ralsadex.mhs.umeheal.db.bean.MassageDetail;
import com.ralsadex.mhs.umeheal.http.MassageService;
import com.ralsadex.mhs.umeheal.upgrade.SyncSteps;
import com.ralsadex.mhs.umeheal.upgrade.UpgradeManager;
import com.ralsadex.mhs.umeheal.utils.CacheFiles;
import com.ralsadex.mhs.umeheal.utils.LocaleUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Locale;

/**
 * The catalogue sync sends the newest update time it holds, so a later sync brings only what changed on
 * the server: after a user's evaluation of one scheme, the next day's sync brings that scheme (new score,
 * new time, its programs) and nothing of the others.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueUpdateTimeTest {

	private Context context;

	@After
	public void tearDown() throws Exception {
		HttpTools.accessToken = null;
		forgetManager();
	}

	/** The manager is a singleton bound to the context of the test that made it. */
	private static void forgetManager() throws Exception {
		Field instance = UpgradeManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void nextSyncBringsOnlyTheChangedScheme() throws Exception {
		BackendStub.start();
		context = RuntimeEnvironment.getApplication();
		HttpTools.appType = "ums_android";
		HttpTools.appKey = "YOUR_APP_KEY";
		forgetManager();
		// the sync runs on Wi-Fi or a fast mobile network only
		SyncSteps.onWifi(context);

		sync();
		MassageDb db = new MassageDb(context);
		Locale locale = LocaleUtils.getCurrentLocale();
		MassageDetail kept = db.getMassageDetail(1001, locale);
		MassageDetail before = db.getMassageDetail(1002, locale);
		assertFalse(kept.programs.isEmpty());
		assertTrue(new String(CacheFiles.decrypt(AesCrypto.hexToBytes(kept.desc)), StandardCharsets.UTF_8).length() > 0);
		db.deleteProgramsByCureNo(1001);

		// a user evaluates scheme 1002 through the app
		UserService users = new UserService(context);
		final String name = "sync" + System.nanoTime() + "@example.com";
		final Object[] registered = new Object[1];
		users.registerWithSex(name, "pass1234", 0, (code, user) -> registered[0] = code);
		await(registered);
		final User[] login = new User[1];
		final Object[] loginCode = new Object[1];
		users.loginWithPassword(0, name, "pass1234", (code, user) -> {
			login[0] = user;
			loginCode[0] = code;
		});
		await(loginCode);
		HttpTools.accessToken = login[0].accessToken;
		final Object[] evaluated = new Object[1];
		new MassageService().evaluateCure(1002L, 1.0f, "too light", (code, resp) -> evaluated[0] = code);
		await(evaluated);
		assertEquals(200, evaluated[0]);

		// the next day
		sync();
		MassageDetail after = db.getMassageDetail(1002, locale);
		assertTrue(after.updateTime.compareTo(before.updateTime) > 0);
		assertTrue(after.score < before.score);
		assertEquals("too light", after.evaluate);
		assertFalse(after.programs.isEmpty());
		assertEquals(kept.updateTime, db.getMassageDetail(1001, locale).updateTime);
		assertTrue("programs of the unchanged scheme were fetched again", db.getMassageDetail(1001, locale).programs.isEmpty());
	}

	/** Runs the app's sync chain to its end (the day's date written in its prefs). */
	private void sync() throws InterruptedException {
		context.getSharedPreferences("massage_upgrade", Context.MODE_PRIVATE).edit().clear().commit();
		UpgradeManager.getInstance().refresh();
		long end = System.currentTimeMillis() + 30000;
		while (context.getSharedPreferences("massage_upgrade", Context.MODE_PRIVATE).getString("upgrade_time", "").isEmpty()
				&& System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		// the last step's broadcast and saves
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse("sync did not end", context.getSharedPreferences("massage_upgrade", Context.MODE_PRIVATE)
				.getString("upgrade_time", "").isEmpty());
	}

	private static void await(Object[] result) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (result[0] == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertNotNull("no answer from the app's request", result[0]);
	}
}
