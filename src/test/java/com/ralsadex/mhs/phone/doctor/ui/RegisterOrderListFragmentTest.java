/*
 * Books two persons through DoctorService, then opens RegisterOrderListFragment and checks that
 * its rows match those bookings. The booking callbacks store each answered page URL. The test
 * opens the fragment in WrapperActivity with navBar 1 and waits for the adapter. It then reads
 * each data row's name and order number, and matches the number to the end of one of the stored
 * URLs.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsadex.mhs.phone.ExtraKeys;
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

/**
 * The registration order list: the user's bookings on the server are listed under the list's own
 * title bar (navBar 1).
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterOrderListFragmentTest {

    @Test
    public void bookingsFromTheServerAreListed() {
        BackendStub.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Holds each booking's page URL; null means that booking has not answered yet.
        final String[] pages = new String[2];
        // The bookings are made for the current user's name, the same user whose list is opened.
        String account = UserMgr.getCurrentUser(host).userName;
        DoctorService api = new DoctorService(host);
        // The page URL answered for each booking ends in "=" and its order number, and this is how
        // rows are matched back to it below.
        api.reserveRegistration("Li Lei", "110101199001011234", "13800000001", account, (code, url) -> pages[0] = url);
        api.reserveRegistration("Han Meimei", "110101199202021234", "13800000002", account, (code, url) -> pages[1] = url);
        Waits.until(() -> pages[0] != null && pages[1] != null);

        Intent intent = new Intent(host, WrapperActivity.class);
        intent.putExtra(ExtraKeys.CLASS_KEY, RegisterOrderListFragment.class);
        // With navBar 1 the list shows its own title bar, which the next two checks confirm.
        intent.putExtra("navBar", 1);
        WrapperActivity screen = Robolectric.buildActivity(WrapperActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.titleLayout).getVisibility());
        assertEquals(screen.getString(R.string.doctor_old_order_register),
                ((TextView) screen.findViewById(R.id.title_bar_title)).getText().toString());

        final ListView orders = screen.findViewById(R.id.registerOrderListView);
        Waits.until(() -> orders.getAdapter() != null);
        assertEquals(View.VISIBLE, orders.getVisibility());
        // Once loaded, the failure view is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.loadingFail).getVisibility());
        int first = orders.getHeaderViewsCount();
        // Header and footer positions are taken off, so exactly the two bookings must remain.
        assertEquals(2, orders.getAdapter().getCount() - first - orders.getFooterViewsCount());
        String names = "";
        for (int row = first; row < first + 2; row++) {
            View rowView = orders.getAdapter().getView(row, null, orders);
            // The ";" after each name stops one name from matching inside another in the check
            // below.
            names += ((TextView) rowView.findViewById(R.id.vDoctorMan)).getText() + ";";
            String orderNo = ((TextView) rowView.findViewById(R.id.vOrderID)).getText().toString();
            // For example, a row whose order id reads 42 matches a page URL ending in =42.
            assertTrue(orderNo, pages[0].endsWith("=" + orderNo) || pages[1].endsWith("=" + orderNo));
        }
        assertTrue(names, names.contains("Li Lei;") && names.contains("Han Meimei;"));
    }
}
