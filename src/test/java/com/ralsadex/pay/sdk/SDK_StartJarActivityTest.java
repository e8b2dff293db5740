/*
 * Follows a bank payment from BankPayLauncher to the UnionPay plug-in and back with Robolectric. A
 * bare Activity plays the payer, and a main-looper Handler collects copies of the messages sent to
 * it. Robolectric neither starts activities nor returns results by itself. So each started screen
 * is read off its starter's shadow and built by hand, and the plug-in's result is fed back with
 * receiveResult.
 */
package com.ralsadex.pay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralsadex.mhs.phone.payment.BankPayLauncher;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The pay SDK's screen as a bank payment starts it: the order number goes to the UnionPay plug-in,
 * which answers it unpaid; the screen closes and the payer's handler gets PAYSTATE "1" (failed).
 */
@RunWith(RobolectricTestRunner.class)
public class SDK_StartJarActivityTest {

    @Test
    public void unionPayOrderIsAnsweredUnpaid() throws Exception {
        Activity payer = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Message> results = new ArrayList<Message>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The message is copied because the looper recycles the original once
                // handleMessage returns.
                results.add(Message.obtain(msg));
            }
        };
        // The array holds one bank entry. Its bnk_inf must reach the plug-in as the order number,
        // and with bank code UPOP the launched screen goes to the UnionPay plug-in, as asserted
        // below.
        BankPayLauncher.startBankPay(payer, "[{\"bnk_inf\":\"201612150001\",\"bank_code\":\"UPOP\"}]", handler);

        Intent start = shadowOf(payer).getNextStartedActivity();
        assertEquals(SDK_StartJarActivity.class.getName(), start.getComponent().getClassName());
        SDK_StartJarActivity screen = Robolectric.buildActivity(SDK_StartJarActivity.class, start).setup().get();

        // The screen hands the order number to the plug-in's pay screen, for a result.
        ShadowActivity.IntentForResult toPlugin = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(toPlugin);
        assertEquals(PayActivity.class.getName(), toPlugin.intent.getComponent().getClassName());
        assertEquals("201612150001", toPlugin.intent.getStringExtra(UPPayAssistEx.EXTRA_TN));
        PayActivity plugin = Robolectric.buildActivity(PayActivity.class, toPlugin.intent).setup().get();
        assertTrue(plugin.isFinishing());
        ShadowActivity pluginShadow = shadowOf(plugin);
        shadowOf(screen).receiveResult(toPlugin.intent, pluginShadow.getResultCode(), pluginShadow.getResultIntent());
        // Idling delivers the message the screen posts to the handler; without it, results would
        // still be empty here.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertEquals(1, results.size());
        // The message object is a map; "1" is the PAYSTATE the unpaid answer becomes.
        assertEquals("1", ((Map<?, ?>) results.get(0).obj).get("PAYSTATE"));
    }
}
