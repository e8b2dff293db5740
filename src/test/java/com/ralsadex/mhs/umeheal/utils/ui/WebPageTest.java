package com.ralsadex.mhs.umeheal.utils.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.feedback.FeedbackEditFragment;
import com.ralsadex.mhs.phone.ui.LoadFailedView;
import com.ralsadex.mhs.phone.ui.ShareFragment;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.phone.view.progress.ProgressIconFrg;
import com.ralsadex.mhs.umeheal.MainActivity;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.device.BluetoothDeviceService;
import com.ralsadex.mhs.umeheal.device.ui.ConnectingDialog;
import com.ralsadex.mhs.umeheal.user.ui.UserPageLauncher;
import com.ralsadex.mhs.umeheal.utils.CacheFiles;
import com.ralsadex.stubs.device.MassagerStandIn;
import com.ralsadex.stubs.device.Waits;
import com.ralsadex.stubs.server.BackendStub;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/**
 * The web page screen as the slide menu opens it: its address with language and user, loading and
 * retry, the page's "ums" bridge (scanDevice) and the share panel with its result back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @After
    public void tearDown() {
        // Resets the share completion flag after every test, so the next test starts with shares
        // that do not complete.
        ShareAction.setShareCompletedForTest(false);
    }

    /** Logs in through the login screen, as the user does. */
    static void logIn() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserPageLauncher.openLogin(host);
        // The login screen is built from the intent the launcher started on the host.
        WrapperActivity login = Robolectric.buildActivity(WrapperActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.vLoginUsername)).setText("demo@example.com");
        ((EditText) login.findViewById(R.id.vLoginPwd)).setText("demo1234");
        login.findViewById(R.id.vLoginBtn).performClick();
        // Waits with a limit of 1000, then checks loggedIn on the current user instead of the
        // screen.
        Waits.until(login::isFinishing, 1000);
        assertTrue("login failed", UserMgr.getCurrentUser().loggedIn);
    }

    static OnlineWebViewerEx open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineWebViewerEx.class);
        intent.putExtra(OnlineWebViewerEx.EXTRA_URL, url);
        intent.putExtra(OnlineWebViewerEx.EXTRA_TITLE, "Page");
        // setup takes the activity through create, start and resume, and Waits.idle follows before
        // the page is returned.
        OnlineWebViewerEx page = Robolectric.buildActivity(OnlineWebViewerEx.class, intent).setup().get();
        Waits.idle();
        return page;
    }

    static String lastScript(OnlineWebViewerEx page) {
        // Results reach the page as javascript: URLs, so the last loaded URL is the last script
        // sent to it.
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /**
     * Loading shows as a ProgressIconFrg among the activity's fragments; its absence means no
     * loading indicator.
     */
    private static boolean loadingShown(OnlineWebViewerEx page) {
        for (Fragment f : page.getFragmentManager().getFragments()) {
            if (f instanceof ProgressIconFrg) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches only the direct children of body and returns null when no retry view is there.
     */
    private static LoadFailedView failedView(ViewGroup body) {
        for (int i = 0; i < body.getChildCount(); i++) {
            if (body.getChildAt(i) instanceof LoadFailedView) {
                return (LoadFailedView) body.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void helpEntryOpensThePageWithLanguageAndUserThenLoadsAndRetries() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.idle();
        main.findViewById(R.id.vHelp).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(OnlineWebViewerEx.class.getName(), started.getComponent().getClassName());
        // The expected address carries the language parameter and the current user's id; both the
        // extra and the first load must equal it.
        String url = "http://api.service.example:80/1/users/ums/help?lang=2&userId=" + UserMgr.getCurrentUser().userId;
        assertEquals(url, started.getStringExtra(OnlineWebViewerEx.EXTRA_URL));

        OnlineWebViewerEx page = Robolectric.buildActivity(OnlineWebViewerEx.class, started).setup().get();
        Waits.idle();
        WebView web = page.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The title bar shows the help menu's text.
        assertEquals(main.getString(R.string.slide_menu_help),
                ((TextView) page.findViewById(R.id.title_bar_title)).getText().toString());

        // The engine reports the load: loading shows; a failure gives way to the retry view.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The shadow WebView loads nothing, so the client is driven by hand; a page start must
        // show the loading fragment.
        client.onPageStarted(web, url, null);
        Waits.idle();
        assertTrue(loadingShown(page));
        // A host lookup error removes the loading indicator, adds the retry view to the body and
        // hides the WebView.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", url);
        Waits.idle();
        assertFalse(loadingShown(page));
        ViewGroup body = page.findViewById(R.id.vBodyContent);
        LoadFailedView failed = failedView(body);
        assertNotNull(failed);
        assertEquals(View.GONE, web.getVisibility());

        // A click on the retry view reloads once, shows the WebView again and removes the retry
        // view; a full start and finish then leaves no loading indicator.
        failed.performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(null, failedView(body));
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        Waits.idle();
        assertFalse(loadingShown(page));
    }

    @Test
    public void scanDeviceFromThePageConnectsThenReportsTheLevelCall() throws Exception {
        BackendStub.start();
        logIn();
        Application app = RuntimeEnvironment.getApplication();
        // The static connection and authorization flags are reset so the scan starts with no
        // device linked, whatever earlier tests left behind.
        BluetoothDeviceService.connected = false;
        CacheFiles.setAuthorized(false);
        MassagerStandIn massager = new MassagerStandIn(app).install();
        ServiceController<BluetoothDeviceService> service = massager.serve(app);
        try {
            OnlineWebViewerEx page = open("http://api.service.example:80/1/users/vip?lang=2&userId=1");
            // The bridge is the object registered on the WebView under the ums name.
            final OnlineWebViewerEx.UmsJsInterface ums = (OnlineWebViewerEx.UmsJsInterface)
                    shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("ums");

            // The page calls from the bridge's thread: the connecting dialog opens on the UI thread.
            Thread bridge = new Thread(() -> ums.scanDevice("Umeheal"));
            // The call runs off the main thread, as a page call would, and is joined before idling
            // so the dialog work is queued first.
            bridge.start();
            bridge.join();
            Waits.idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof ConnectingDialog);
            assertTrue(dialog.isShowing());

            // The massager is found and links up: the user level call goes to the server and its
            // result back to the page.
            Waits.until(() -> massager.scanCallback() != null);
            assertTrue(massager.advertise());
            Waits.until(massager::connectRequested);
            massager.linkUp();
            // The page must receive result 1; the latest toast is passed as the assert message to
            // help explain a failure.
            Waits.until(() -> "javascript:scanDeviceResult(1)".equals(lastScript(page)), 1000);
            assertEquals(ShadowToast.getTextOfLatestToast(), "javascript:scanDeviceResult(1)", lastScript(page));
            // No loading indicator is left after the result.
            assertFalse(loadingShown(page));
        } finally {
            massager.close();
            service.destroy();
        }
    }

    @Test
    public void pageActionsOpenFeedbackOrTheNamedScreen() throws Exception {
        BackendStub.start();
        logIn();
        OnlineWebViewerEx page = open("http://api.service.example:80/1/users/ums/help?lang=2&userId=1");
        // The type behind the app interface is not named here, so doAction is looked up and
        // invoked by reflection, with setAccessible allowing the call.
        final Object app = shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("app");
        final Method doAction = app.getClass().getMethod("doAction", String.class, String.class);
        doAction.setAccessible(true);

        // The feedback action opens the feedback fragment in a WrapperActivity.
        doAction.invoke(app, "ACTION.FEEDBACK", null);
        Waits.idle();
        Intent feedback = shadowOf(page).getNextStartedActivity();
        assertEquals(WrapperActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(FeedbackEditFragment.class, feedback.getSerializableExtra(ExtraKeys.CLASS_KEY));

        // Any other action is started as an intent with that action, limited to this package,
        // carrying the second argument as the extras string.
        doAction.invoke(app, "com.ralsadex.mhs.umeheal.ACTION_SHOW_OFFER", "{\"id\":3}");
        Waits.idle();
        Intent other = shadowOf(page).getNextStartedActivity();
        assertEquals("com.ralsadex.mhs.umeheal.ACTION_SHOW_OFFER", other.getAction());
        assertEquals(page.getPackageName(), other.getPackage());
        assertEquals("{\"id\":3}", other.getStringExtra("extras"));
    }

    @Test
    public void sharePanelOffersTheChannelsAndHandsTheResultToThePage() {
        OnlineWebViewerEx page = open("http://api.service.example:80/1/users/ums/share?lang=2&userId=1");
        // The title bar's right icon opens the share fragment, found by its class-name tag; it
        // offers six channels.
        page.findViewById(R.id.title_bar_right_iv1).performClick();
        Waits.idle();
        ShareFragment share = (ShareFragment) page.getFragmentManager().findFragmentByTag(ShareFragment.class.getName());
        assertNotNull(share);
        GridView channels = share.getView().findViewById(R.id.share_gridview);
        assertEquals(6, channels.getAdapter().getCount());

        // No share platform is reachable: the page hears 201 and the user a failure.
        channels.performItemClick(null, 0, 0);
        // With no platform reachable, the first channel sends 201 to the page and shows the
        // failure toast with that code appended.
        Waits.idle();
        assertEquals("javascript:shareResult(201)", lastScript(page));
        assertEquals(page.getString(R.string.share_fail) + "201", ShadowToast.getTextOfLatestToast());

        // A platform that completes the share (set by this test): 200.
        ShareAction.setShareCompletedForTest(true);
        // With the completion flag set, the channel at position 2 sends 200 and shows the success
        // toast.
        channels.performItemClick(null, 2, 2);
        Waits.idle();
        assertEquals("javascript:shareResult(200)", lastScript(page));
        assertEquals(page.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }
}
