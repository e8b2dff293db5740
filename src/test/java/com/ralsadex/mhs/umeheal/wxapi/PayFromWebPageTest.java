/*
 * Drives one web-page payment through three WeChat outcomes with Robolectric. payFromPage invokes
 * the page's JavaScript bridge and captures the pay popup it asks for. payWithWeChat builds that
 * popup and presses WeChat and pay, and answerFromWeChat waits for the WXPayEntryActivity intent
 * and builds that screen. WXAPIFactory's test pay result is static state shared by these steps, so
 * it is set before each round and cleared after the test. The BackendStub server must run and the
 * user must be logged in before the page opens.
 */
package com.ralsadex.mhs.umeheal.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.http.bean.consulation.ConsuOrderResp;
import com.ralsadex.mhs.phone.payment.PopupPaymentAct;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.utils.ui.OnlineWebViewerEx;
import com.ralsadex.stubs.device.Waits;
import com.ralsadex.stubs.server.BackendStub;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/**
 * Pay from the web page: the page's payOrder opens the pay popup, the order is created on the
 * server and handed to WeChat; WeChat's answer comes through WXPayEntryActivity to the popup's
 * handler and the outcome back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PayFromWebPageTest {

    @After
    public void tearDown() {
        // The test pay result is static, so it is cleared to keep it out of the next test; with it
        // null, the first round below gets no WeChat answer.
        WXAPIFactory.setPayResultForTest(null);
    }

    private static void logIn() {
        // A one-element array lets the inner-class callback set a flag that the waiting lambda can
        // read.
        final boolean[] done = {false};
        UserMgr.autoLogin(RuntimeEnvironment.getApplication(), "demo@example.com", "demo1234", new UserMgr.LoginCallback() {
            @Override
            public void onComplete() {
                done[0] = true;
            }
        });
        // Login completes asynchronously; if no callback comes within 1000 ms, the assertion below
        // reports it.
        Waits.until(() -> done[0], 1000);
        assertTrue("login did not complete", done[0]);
    }

    private static String lastScript(OnlineWebViewerEx page) {
        // The page reports results to its script by loading a javascript: URL, so the last loaded
        // URL is the last script call, e.g. javascript:payResult(1).
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** The page calls payOrder on its bridge; the pay popup the page opens for a result. */
    private static ShadowActivity.IntentForResult payFromPage(OnlineWebViewerEx page) throws Exception {
        // This is the object the page registered under the name app, the name its script calls.
        final Object bridge = shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("app");
        final Method payOrder = bridge.getClass().getMethod("payOrder", String.class);
        payOrder.setAccessible(true);
        // WebView calls bridge methods off the main thread, so the call runs on a fresh thread.
        // Join, then idle, lets whatever it posts to the main looper run before the started
        // activity is read.
        Thread thread = new Thread(() -> {
            try {
                // The order id 42 must come back in the popup's order extra, as checked below.
                payOrder.invoke(bridge, "{\"id\":42,\"type\":0,\"totalPrice\":9.9}");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        thread.start();
        thread.join();
        Waits.idle();
        ShadowActivity.IntentForResult popup = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull("the pay popup was not opened", popup);
        assertEquals(PopupPaymentAct.class.getName(), popup.intent.getComponent().getClassName());
        // receiveResult later finds this request by the same intent, so the popup's answer reaches
        // the page under 1000.
        assertEquals(1000, popup.requestCode);
        assertEquals(42, ((ConsuOrderResp) popup.intent.getSerializableExtra("order")).id);
        return popup;
    }

    /** Chooses WeChat in the popup and pays. */
    private static PopupPaymentAct payWithWeChat(Intent intent) {
        PopupPaymentAct popup = Robolectric.buildActivity(PopupPaymentAct.class, intent).setup().get();
        // The order matters: the WeChat option is picked first, then pay is pressed.
        popup.findViewById(R.id.vWXpayLayout).performClick();
        popup.findViewById(R.id.vPay).performClick();
        return popup;
    }

    /** WeChat's answer starts WXPayEntryActivity, which shows it and closes. */
    private static WXPayEntryActivity answerFromWeChat(PopupPaymentAct popup) {
        String entryName = WXPayEntryActivity.class.getName();
        // The answer arrives asynchronously. Peek leaves the intent queued, so the get below takes
        // the same one.
        Waits.until(() -> {
            Intent last = shadowOf(popup).peekNextStartedActivity();
            return last != null && entryName.equals(last.getComponent().getClassName());
        }, 1000);
        Intent fromWeChat = shadowOf(popup).getNextStartedActivity();
        assertEquals(entryName, fromWeChat.getComponent().getClassName());
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get();
        // The entry screen must close at once, since it only relays the answer.
        assertTrue(entry.isFinishing());
        return entry;
    }

    @Test
    public void weChatUnpaidThenAnsweredPaidReachesThePage() throws Exception {
        BackendStub.start();
        logIn();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OnlineWebViewerEx.class);
        open.putExtra(OnlineWebViewerEx.EXTRA_URL, "http://api.service.example:80/1/users/vip?lang=2&userId=1");
        OnlineWebViewerEx page = Robolectric.buildActivity(OnlineWebViewerEx.class, open).setup().get();

        // WeChat not there: the order is created, nothing is paid, the page hears 0.
        ShadowActivity.IntentForResult request = payFromPage(page);
        PopupPaymentAct popup = payWithWeChat(request.intent);
        Waits.until(popup::isFinishing, 1000);
        assertTrue(popup.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(popup).getResultCode());
        // Robolectric does not return the popup's result by itself, so it is replayed into the
        // page; RESULT_CANCELED becomes payResult(0).
        shadowOf(page).receiveResult(request.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        assertEquals("javascript:payResult(0)", lastScript(page));

        // The payer cancels in WeChat (set by this test): the cancel message shows, the popup stays.
        WXAPIFactory.setPayResultForTest(-2);
        // A new popup is built from a new page request, since the first round's popup has
        // finished.
        popup = payWithWeChat(payFromPage(page).intent);
        WXPayEntryActivity entry = answerFromWeChat(popup);
        assertEquals(entry.getString(R.string.pay_alert_result_cancel), ShadowToast.getTextOfLatestToast());
        // Idling runs the work the answer posted, so a finish would show before the check.
        Waits.idle();
        assertFalse(popup.isFinishing());

        // WeChat answers paid (set by this test): WXPayEntryActivity relays it to the popup's handler.
        WXAPIFactory.setPayResultForTest(0);
        // The request is kept because its intent is needed again to hand the popup's result to the
        // page.
        request = payFromPage(page);
        popup = payWithWeChat(request.intent);
        entry = answerFromWeChat(popup);
        assertEquals(entry.getString(R.string.pay_alert_result_success), ShadowToast.getTextOfLatestToast());
        Waits.idle();
        assertTrue(popup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
        // RESULT_OK, replayed the same way, becomes payResult(1) on the page.
        shadowOf(page).receiveResult(request.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        assertEquals("javascript:payResult(1)", lastScript(page));
    }
}
