package com.ralsadex.mhs.umeheal.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.device.BluetoothDeviceService;
import com.ralsadex.mhs.umeheal.user.UserLoginProxy;
import com.ralsadex.mhs.umeheal.user.db.MessageDb;
import com.ralsadex.stubs.device.MassagerStandIn;
import com.ralsadex.stubs.device.Waits;
import com.ralsadex.stubs.server.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The logged-in user's pages: profile editing, favourites and recommendations, messages, the licence
 * page, the user center's rows, logout and the anonymous session's token.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPagesTest {

	private Application app;

	@Before
	public void setUp() {
		BackendStub.start();
		app = RuntimeEnvironment.getApplication();
		Waits.localBroadcastsFor(app);
		// A failed login fails the setup, and so every test in this class.
		assertTrue(UserScreens.login("demo@example.com", "demo1234"));
	}

	@After
	public void tearDown() {
		// Paired with localBroadcastsFor in setUp.
		Waits.clearLocalBroadcasts();
	}

	@Test
	public void profileIsSavedOnTheServerAndKept() {
		Activity host = UserScreens.host();
		UserPageLauncher.openUserInfo(host);
		WrapperActivity screen = UserScreens.started(host);
		EditText nick = screen.findViewById(R.id.editText);
		assertEquals("Demo", nick.getText().toString());

		// An empty nickname is refused locally, so the toast is read without waiting.
		nick.setText("");
		screen.findViewById(R.id.vSaveBtn).performClick();
		assertEquals(app.getString(R.string.user_center_nick_name_empty), ShadowToast.getTextOfLatestToast());

		nick.setText("Nap");
		// The female choice shows up below as sex false.
		screen.findViewById(R.id.vFemale).performClick();
		screen.findViewById(R.id.vSaveBtn).performClick();
		Waits.until(screen::isFinishing);
		assertEquals(app.getString(R.string.user_center_alert_edit_succ), ShadowToast.getTextOfLatestToast());
		User user = UserMgr.getCurrentUser();
		assertEquals("Nap", user.nickName);
		assertFalse(user.sex);
		// kept in the user's settings, and on the server (a new login reads it back)
		assertEquals("Nap", UserMgr.loadConfigure(app, user.userName, user.userId).nickName);
		// A fresh login reads the profile back from the server, so the new nickname must survive
		// it.
		assertTrue(UserScreens.login("demo@example.com", "demo1234"));
		assertEquals("Nap", UserMgr.getCurrentUser().nickName);
	}

	@Test
	public void favouritesAndRecommendationsAreListed() throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.healthcare.example/1/cure/favorite?cureId=1002&status=1&access_token="
				+ UserMgr.getCurrentUser().accessToken).openConnection();
		c.setRequestMethod("POST");
		assertEquals(200, c.getResponseCode());

		// Opens the favourites fragment directly, by putting its class in the WrapperActivity
		// extra.
		Intent intent = new Intent(app, WrapperActivity.class).putExtra(ExtraKeys.CLASS_KEY, FavoriteFragment.class);
		WrapperActivity screen = Robolectric.buildActivity(WrapperActivity.class, intent).setup().get();
		ExpandableListView list = screen.findViewById(R.id.vList);
		// Waits until both groups are filled: group 0 holds the one favourite and group 1 the
		// recommendations.
		Waits.until(() -> list.getExpandableListAdapter().getChildrenCount(0) == 1
				&& list.getExpandableListAdapter().getChildrenCount(1) > 0);
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
		assertTrue(list.getExpandableListAdapter().getChildrenCount(1) > 0);
	}

	@Test
	public void storedMessagesAreShown() {
		long uid = UserMgr.getCurrentUser().userId;
		// One message is stored for the current user before the screen opens, so the list shows it
		// from the start.
		new MessageDb(app).saveMessage(uid, 0, System.currentTimeMillis(), "Welcome", "New relax programs", "");
		Activity host = UserScreens.host();
		UserPageLauncher.openMessages(host);
		WrapperActivity screen = UserScreens.started(host);
		ListView list = screen.findViewById(R.id.vMsgList);
		assertEquals(1, list.getAdapter().getCount());
		// Builds the first row through the adapter to read its title.
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("Welcome", ((TextView) row.findViewById(R.id.vTitle)).getText().toString());
	}

	@Test
	public void licencePageLoadsItsAsset() {
		Activity host = UserScreens.host();
		UserPageLauncher.openUserAgreement(host);
		WrapperActivity screen = UserScreens.started(host);
		WebView web = screen.findViewById(R.id.webview);
		// The page loads a bundled asset; the path after the asset prefix must exist under the
		// source assets, resolved from the working directory.
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("file:///android_asset/product_license"));
		assertTrue(new java.io.File("src/main/assets/" + url.substring("file:///android_asset/".length())).exists());
	}

	@Test
	public void userCenterRowsAndLogout() {
		// the settings page binds the device service to show the firmware row
		MassagerStandIn massager = new MassagerStandIn(app).install();
		ServiceController<BluetoothDeviceService> service = massager.serve(app);
		Activity host = UserScreens.host();
		UserPageLauncher.openUserCenter(host);
		WrapperActivity center = UserScreens.started(host);

		// Each row starts a WrapperActivity whose class extra names the fragment to show.
		center.findViewById(R.id.vModifyPwdLayout).performClick();
		Intent change = shadowOf(center).getNextStartedActivity();
		assertEquals(ChangePwdFragment.class, change.getSerializableExtra(ExtraKeys.CLASS_KEY));
		center.findViewById(R.id.vLicenseLayout).performClick();
		assertEquals(LicenseFragment.class, shadowOf(center).getNextStartedActivity().getSerializableExtra(ExtraKeys.CLASS_KEY));

		// The logged-in token is kept to compare with the anonymous session's token later.
		String userToken = UserMgr.getCurrentUser().accessToken;
		center.findViewById(R.id.vQuitLayout).performClick();
		Waits.until(center::isFinishing);
		assertTrue(center.isFinishing());
		// After logout the gate reports no login and the current user is the anonymous one.
		assertFalse(UserLoginProxy.checkLoginWithPrompt(host, false));
		assertEquals("anonymous", UserMgr.getCurrentUser().userName);
		// token upkeep: the anonymous session gets a client token of its own
		Waits.until(() -> UserMgr.getCurrentUser().accessToken != null && !UserMgr.getCurrentUser().accessToken.isEmpty());
		// The anonymous token must be present and must differ from the logged-in user's token.
		assertFalse(UserMgr.getCurrentUser().accessToken == null || UserMgr.getCurrentUser().accessToken.isEmpty());
		assertFalse(UserMgr.getCurrentUser().accessToken.equals(userToken));
		massager.close();
		service.destroy();
	}
}
