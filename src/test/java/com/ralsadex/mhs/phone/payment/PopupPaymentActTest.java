package com.ralsadex.mhs.phone.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.http.bean.consulation.ConsuOrderResp;
import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.stubs.server.BackendStub;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The pay popup as the web page's payOrder opens it: the order is created on the server and handed
 * to the UnionPay plug-in, which answers it unpaid; the popup stays open and nothing is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupPaymentActTest {

    private static void logIn(Context context) throws InterruptedException {
        // A one-element array lets the callback set a flag the method can read.
        final boolean[] done = {false};
        UserMgr.autoLogin(context, "demo@example.com", "demo1234", new UserMgr.LoginCallback() {
            @Override
            public void onComplete() {
                done[0] = true;
            }
        });
        // runUntil returns quietly on timeout, so the assert that follows reports a login that
        // never finished.
        runUntil(() -> done[0]);
        assertTrue("login did not complete", done[0]);
    }

    /** Runs the main looper in 100 ms steps, the app's threads in real time, until done; 30 s at most. */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Allows 30 s of real time. Each round advances the main looper's clock by 100 ms, running
        // delayed posts, then sleeps 20 ms. It returns without failing, so callers must assert
        // afterwards.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** A logged-in user's pay popup for order 42, as the web page's payOrder opens it. */
    static PopupPaymentAct openPopup() throws InterruptedException {
        BackendStub.start();
        Context context = RuntimeEnvironment.getApplication();
        logIn(context);

        // totalPrice 9.9 is shown with two decimals as "9.90", as the test checks.
        ConsuOrderResp order = new ConsuOrderResp();
        order.id = 42;
        order.type = 0;
        order.totalPrice = 9.9f;
        Intent intent = new Intent(context, PopupPaymentAct.class);
        // The popup reads the order from this extra.
        intent.putExtra("order", order);
        return Robolectric.buildActivity(PopupPaymentAct.class, intent).setup().get();
    }

    @Test
    public void unionPayAnswersUnpaidAndThePopupStaysOpen() throws Exception {
        PopupPaymentAct popup = openPopup();

        assertEquals("9.90", ((TextView) popup.findViewById(R.id.vAmount)).getText().toString());
        // UnionPay is the default; choosing WeChat unchecks it.
        assertTrue(((CheckBox) popup.findViewById(R.id.vUpayCheck)).isChecked());
        popup.findViewById(R.id.vWXpayLayout).performClick();
        assertFalse(((CheckBox) popup.findViewById(R.id.vUpayCheck)).isChecked());
        popup.findViewById(R.id.vUpayLayout).performClick();
        assertTrue(((CheckBox) popup.findViewById(R.id.vUpayCheck)).isChecked());

        popup.findViewById(R.id.vPay).performClick();
        ShadowActivity shadow = shadowOf(popup);
        // The popup first waits for the server's order and only then starts the plug-in for a
        // result, so the start is polled for.
        runUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult payScreen = shadow.getNextStartedActivityForResult();
        assertNotNull("the UnionPay plug-in was not started; toast: " + ShadowToast.getTextOfLatestToast(), payScreen);
        assertEquals(PayActivity.class.getName(), payScreen.intent.getComponent().getClassName());
        // The plug-in receives the trade number in this extra, and the same value is later checked
        // with isPaid.
        String tn = payScreen.intent.getStringExtra(UPPayAssistEx.EXTRA_TN);
        assertNotNull(tn);

        // The plug-in's screen answers; its result comes back to the popup.
        PayActivity plugin = Robolectric.buildActivity(PayActivity.class, payScreen.intent).setup().get();
        Intent answer = shadowOf(plugin).getResultIntent();
        assertEquals("fail", answer.getStringExtra("pay_result"));
        // Sends the plug-in's code and answer to the popup's onActivityResult.
        shadow.receiveResult(payScreen.intent, shadowOf(plugin).getResultCode(), answer);

        // Unlike the Alipay flow, a "fail" from UnionPay leaves the popup open.
        assertFalse(popup.isFinishing());
        assertTrue(shadow.getResultCode() != Activity.RESULT_OK);
        assertFalse(BackendStub.isPaid(tn));
    }
}
