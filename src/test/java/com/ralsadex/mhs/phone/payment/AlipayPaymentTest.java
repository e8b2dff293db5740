/*
 * Opens the pay popup with PopupPaymentActTest.openPopup, chooses Alipay and pays, then waits with
 * runUntil until the popup records an activity start. The SDK screen is built from that intent, so
 * its lifecycle runs and it passes the order on to Alipay. The test then waits for the popup to
 * finish and checks the payment result.
 */
package com.ralsadex.mhs.phone.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.pay.sdk.SDK_StartJarActivity;
import com.ralsadex.stubs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The pay popup's "Alipay / bank card" choice: the server's order goes through the pay SDK's screen
 * (SDK_StartJarActivity) to Alipay (AliPayTask and the Alipay stand-in), which answers it unpaid; the
 * SDK screen closes, the popup ends cancelled and nothing is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayPaymentTest {

    @Test
    public void alipayRunsThroughThePaySdkAndEndsUnpaid() throws Exception {
        PopupPaymentAct popup = PopupPaymentActTest.openPopup();
        popup.findViewById(R.id.vAlipayLayout).performClick();
        // Clicking the row, not the box itself, is what checks the Alipay box.
        assertTrue(((CheckBox) popup.findViewById(R.id.vAlipayCheck)).isChecked());
        popup.findViewById(R.id.vPay).performClick();

        // the order from the server goes to the pay SDK's screen, which hands it to Alipay
        ShadowActivity shadow = shadowOf(popup);
        // The order request runs in the background. peek leaves the recorded start in place, so
        // getNextStartedActivity can still take it.
        PopupPaymentActTest.runUntil(() -> shadow.peekNextStartedActivity() != null);
        Intent sdkScreen = shadow.getNextStartedActivity();
        assertNotNull("the pay SDK was not started; toast: " + ShadowToast.getTextOfLatestToast(), sdkScreen);
        assertEquals(SDK_StartJarActivity.class.getName(), sdkScreen.getComponent().getClassName());
        String content = sdkScreen.getStringExtra("CONTENT");
        // Takes the text between "payOrderId=" and the first '&'. For example,
        // "payOrderId=abc&x=1" gives "abc". This requires payOrderId to be the first key.
        String payOrderId = content.substring("payOrderId=".length(), content.indexOf('&'));
        // Setting up the SDK screen runs its lifecycle, which hands the order to Alipay; the popup
        // finishing is the sign that the whole chain has answered.
        SDK_StartJarActivity sdk = Robolectric.buildActivity(SDK_StartJarActivity.class, sdkScreen).setup().get();
        PopupPaymentActTest.runUntil(popup::isFinishing);

        // Alipay answers unpaid: the SDK screen closes and the popup ends cancelled
        assertTrue(sdk.isFinishing());
        assertTrue(popup.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertEquals(popup.getString(R.string.pay_alert_result_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(BackendStub.isPaid(payOrderId));
    }
}
