/*
 * Adds a person on the server through DoctorService, then walks the register-order screens as a
 * user would. The steps are the list opened through OrderNavigator, a row tap into the edit
 * screen, an unchanged save and a changed save, and the list opened again. Each started intent is
 * built into a new WrapperActivity by hand. Waits.until blocks on each service answer, list load
 * and screen finish. openList and rowNamed are helpers: rowNamed builds each row's view from the
 * adapter and matches its name field, skipping header and footer positions.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.http.DoctorService;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.stubs.device.Waits;
import com.ralsadex.stubs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Editing a person: a tap on the list opens the person prefilled, an unchanged save sends nothing,
 * a changed name is saved on the server and the list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditUserFragmentTest {

    @Test
    public void editedPersonIsSavedAndListed() {
        BackendStub.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Holds the callback's status code; null means no answer yet, and that is what Waits.until
        // polls.
        final Integer[] added = new Integer[1];
        // The person is added through the service rather than the UI, so that the list has a row
        // to tap.
        new DoctorService(host).editRegistrationInfo(0L, EditUserFragment.MODE_ADD, "Li Lei", "110101199001011234",
                "13800000001", UserMgr.getCurrentUser(host).userName, (code, result) -> added[0] = code);
        Waits.until(() -> added[0] != null);
        assertEquals(Integer.valueOf(200), added[0]);

        WrapperActivity list = openList(host);
        ListView users = list.findViewById(R.id.orderListView);
        int row = rowNamed(users, "Li Lei");
        assertTrue("the person is not listed", row >= 0);

        // A tap leaves the list for the edit screen, prefilled.
        users.performItemClick(null, row, row);
        // The list finishes itself on leaving, so later steps open a new list instead of reusing
        // this one.
        assertTrue(list.isFinishing());
        Intent editIntent = shadowOf(list).getNextStartedActivity();
        // Robolectric does not start the recorded intent itself, so it is built into the edit
        // screen here.
        final WrapperActivity edit = Robolectric.buildActivity(WrapperActivity.class, editIntent).setup().get();
        assertEquals(edit.getString(R.string.doctor_order_user_edit),
                ((TextView) edit.findViewById(R.id.title_bar_title)).getText().toString());
        EditText name = edit.findViewById(R.id.realname_text);
        assertEquals("Li Lei", name.getText().toString());

        edit.findViewById(R.id.save_btn).performClick();
        // Saving the prefilled values unchanged only raises this toast, and the screen stays open
        // for the next edit.
        assertEquals("您没做任何修改", ShadowToast.getTextOfLatestToast());

        name.setText("Han Meimei");
        edit.findViewById(R.id.save_btn).performClick();
        // Waits until the server has answered and the screen has finished.
        Waits.until(edit::isFinishing);
        assertTrue(edit.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        ListView again = openList(host).findViewById(R.id.orderListView);
        assertTrue("the new name is not listed", rowNamed(again, "Han Meimei") >= 0);
        // -1 shows that the edit replaced the person rather than adding a second one.
        assertEquals(-1, rowNamed(again, "Li Lei"));
    }

    private static WrapperActivity openList(Activity host) {
        OrderNavigator.startRegisterOrders(host);
        WrapperActivity list = Robolectric.buildActivity(WrapperActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final ListView users = list.findViewById(R.id.orderListView);
        // The wait ends once the adapter holds a row beyond the header rows.
        Waits.until(() -> users.getAdapter() != null && users.getAdapter().getCount() > users.getHeaderViewsCount());
        return list;
    }

    /** The list position of the row showing the name, or -1. */
    private static int rowNamed(ListView list, String name) {
        if (list.getAdapter() == null) {
            return -1;
        }
        // Starts at the first non-header position and stops before the footer positions, so the
        // result is an adapter position that performItemClick accepts.
        for (int row = list.getHeaderViewsCount(); row < list.getAdapter().getCount() - list.getFooterViewsCount(); row++) {
            // A null convertView makes the adapter build a fresh row, whatever is currently on
            // screen.
            View rowView = list.getAdapter().getView(row, null, list);
            TextView nameView = rowView.findViewById(R.id.orderNameTv);
            if (nameView != null && name.equals(nameView.getText().toString())) {
                return row;
            }
        }
        return -1;
    }
}
