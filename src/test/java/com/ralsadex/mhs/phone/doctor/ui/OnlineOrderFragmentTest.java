/*
 * Fills the booking form for a new person and follows it through the confirm dialog, the save and
 * the booking request, to the page the server answers with. OrderNavigator starts the form, and
 * its intent is built into a WrapperActivity. The confirm dialog is found with ShadowAlertDialog.
 * The test then waits until the form has finished and shown its saved toast, and builds the next
 * started intent into OnlineOrderActivity to read what its WebView loaded.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.stubs.device.Waits;
import com.ralsadex.stubs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The booking form: a new person's name, ID card and phone are confirmed, saved and sent for
 * booking; the booking page the server answers with opens in OnlineOrderActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineOrderFragmentTest {

    @Test
    public void filledFormBooksAndOpensTheBookingPage() {
        BackendStub.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With null the form opens empty, for a new person.
        OrderNavigator.startOrderDetail(host, null);
        Intent formIntent = shadowOf(host).getNextStartedActivity();
        final WrapperActivity form = Robolectric.buildActivity(WrapperActivity.class, formIntent).setup().get();

        ((EditText) form.findViewById(R.id.realname_text)).setText("Li Lei");
        ((EditText) form.findViewById(R.id.idcard_text)).setText("110101199001011234");
        ((EditText) form.findViewById(R.id.phonenum_text)).setText("13800000001");
        form.findViewById(R.id.save_btn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("a new person is confirmed first", confirm);
        // Only the positive button continues; the save and the booking request run after it.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The person is saved, and the server's booking page replaces the form.
        Waits.until(() -> form.isFinishing() && "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // The page is started from the form, not from the host.
        Intent pageIntent = shadowOf(form).getNextStartedActivity();
        assertNotNull(pageIntent);
        assertEquals(OnlineOrderActivity.class.getName(), pageIntent.getComponent().getClassName());

        OnlineOrderActivity page = Robolectric.buildActivity(OnlineOrderActivity.class, pageIntent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertNotNull("the booking page is not loaded", url);
        // Only the prefix is fixed, because the order number after it comes from the server.
        assertTrue(url, url.startsWith("http://api.health-portal.example:80/2/registration/page?orderNo="));
        // The booking page runs with JavaScript turned on.
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}
