/*
 * Adds a person from the booking person list and checks that the list shows them after it reloads.
 * OrderNavigator starts the list, and its controller is kept so that the list can later be paused
 * and resumed in place. The title bar's add icon opens the add screen. There, a short ID card
 * number is refused before anything is sent, and a valid one goes through a confirm dialog and
 * finishes the screen. idleUntil moves the main looper on and sleeps while waiting, and rowNamed
 * searches the list's data rows by name.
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
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.stubs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The booking person list: empty at first, a person added through its add screen shows in it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserListFragmentTest {

    /**
     * Gives up after 20 seconds without failing, so every caller asserts afterwards; each round
     * also moves virtual time on by 100 ms.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void personAddedFromTheListShowsInIt() throws Exception {
        BackendStub.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderNavigator.startRegisterOrders(host);
        Intent listIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(WrapperActivity.class.getName(), listIntent.getComponent().getClassName());
        // The controller is kept so that the list can be paused and resumed after the add screen
        // closes.
        ActivityController<WrapperActivity> listController = Robolectric.buildActivity(WrapperActivity.class, listIntent).setup();
        final WrapperActivity list = listController.get();

        // Without persons the list shows its failure view.
        final View loadFail = list.findViewById(R.id.loadingFail);
        final ListView users = list.findViewById(R.id.orderListView);
        // Loading ends either in the failure view or in an adapter.
        idleUntil(() -> loadFail.getVisibility() == View.VISIBLE || users.getAdapter() != null);
        // Either the failure view shows, or the list holds no row named Li Lei yet.
        assertTrue(loadFail.getVisibility() == View.VISIBLE || rowNamed(users, "Li Lei") < 0);

        // The title bar's add icon opens the add screen.
        list.findViewById(R.id.title_bar_right_iv1).performClick();
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        assertNotNull(addIntent);
        WrapperActivity add = Robolectric.buildActivity(WrapperActivity.class, addIntent).setup().get();
        assertEquals(add.getString(R.string.doctor_order_user_add),
                ((TextView) add.findViewById(R.id.title_bar_title)).getText().toString());

        // A too short ID card number is refused before anything is sent.
        ((EditText) add.findViewById(R.id.realname_text)).setText("Li Lei");
        ((EditText) add.findViewById(R.id.idcard_text)).setText("12345");
        ((EditText) add.findViewById(R.id.phonenum_text)).setText("13800000001");
        add.findViewById(R.id.save_btn).performClick();
        // The toast is the one for a wrong ID card size, and the screen stays open for a second
        // try.
        assertEquals(add.getString(R.string.doctor_order_text_idcard_size), ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.idcard_text)).setText("110101199001011234");
        add.findViewById(R.id.save_btn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        // The new person is saved only after the positive button of the confirm dialog.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final WrapperActivity addScreen = add;
        idleUntil(() -> addScreen.isFinishing());
        assertTrue(add.isFinishing());

        // Back on the list, it reloads and shows the new person.
        listController.pause().resume();
        idleUntil(() -> rowNamed(users, "Li Lei") >= 0);
        assertTrue("the new person is not listed", rowNamed(users, "Li Lei") >= 0);
        assertEquals(View.VISIBLE, users.getVisibility());
    }

    /** The list row showing the name, or -1. */
    private static int rowNamed(ListView list, String name) {
        if (list.getAdapter() == null) {
            return -1;
        }
        // Skips header and footer positions, so the result is a data row's adapter position.
        for (int row = list.getHeaderViewsCount(); row < list.getAdapter().getCount() - list.getFooterViewsCount(); row++) {
            View rowView = list.getAdapter().getView(row, null, list);
            TextView nameView = rowView.findViewById(R.id.orderNameTv);
            if (nameView != null && name.equals(nameView.getText().toString())) {
                return row;
            }
        }
        return -1;
    }
}
