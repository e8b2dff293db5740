/*
 * Drives the medicine reminder screens inside WrapperActivity the way a user would, by clicking
 * views and letting the main looper run. After each step it checks which fragment sits in
 * R.id.container. One test adds a reminder through the editor and waits for the list to reload it.
 * The other two open the dosage picker from the editor and turn its count wheel, once reading the
 * editor afterwards and once after the activity is recreated. Only the list's loading is waited
 * for by polling; every other step needs a single idle of the looper.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.phone.ui.medicineremind.model.Medicine;
import com.ralsadex.mhs.phone.ui.medicineremind.model.MedicineRemindInfo;
import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.mhs.phone.view.wheelview.WheelVerticalView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The medicine reminder list hosted in WrapperActivity: a reminder added through the editor is
 * saved and shows in the list; the editor's dosage comes from the picker sheet's wheels.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicineRemindTest {

    /** The list loads on a worker thread: idles the main looper until the condition holds. */
    private static void waitFor(Condition condition) throws InterruptedException {
        // Polls at most 100 times, 20 ms apart, so the wait gives up after about two seconds; the
        // caller's own assertion then reports the failure.
        for (int i = 0; i < 100 && !condition.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle after the loop runs whatever was posted by the time the condition held,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Implemented with anonymous classes; holds is evaluated on the test thread between idles of
     * the main looper.
     */
    interface Condition {
        boolean holds();
    }

    @Test
    public void addedReminderIsSavedAndListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrapperActivity.class);
        // WrapperActivity is given the fragment class through this extra, and the tests then find
        // that fragment in R.id.container.
        intent.putExtra(ExtraKeys.CLASS_KEY, TakeMedicineRemindFragment.class);
        WrapperActivity activity = Robolectric.buildActivity(WrapperActivity.class, intent).setup().get();
        final TakeMedicineRemindFragment list =
                (TakeMedicineRemindFragment) activity.getFragmentManager().findFragmentById(R.id.container);
        final View empty = list.getView().findViewById(R.id.list_view_empty);
        // A fresh start has no reminders, so once loading ends the empty view becomes visible.
        waitFor(new Condition() {
            public boolean holds() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.VISIBLE, empty.getVisibility());

        // The add row opens the editor over the list.
        list.getView().findViewById(R.id.top_add_remind_layout).performClick();
        // The click only schedules the fragment transaction; idling runs it before the container
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment top = activity.getFragmentManager().findFragmentById(R.id.container);
        assertTrue(top instanceof AddMedicineRemindFragment);
        AddMedicineRemindFragment editor = (AddMedicineRemindFragment) top;

        // The name picker answers with a local broadcast.
        Medicine medicine = new Medicine();
        medicine.setName("Aspirin");
        // Sent with the action and the two extras the editor's receiver reads; after one idle its
        // name field shows the Medicine's name.
        Intent picked = new Intent("com.ralsadex.mhs.phone.ui.medicineremind.ACTION_SELECT_REMIND_INFO_FINISH");
        picked.putExtra("extra_page", 4);
        picked.putExtra("extra_data", medicine);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(picked);
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = (TextView) editor.getView().findViewById(R.id.medicine_name);
        assertEquals("Aspirin", name.getText().toString());

        // The footer saves and goes back; the list reloads with the new reminder.
        editor.getView().findViewById(R.id.foot_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving takes the editor off the container, so the list fragment is back on top.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof TakeMedicineRemindFragment);
        final ListView listView = (ListView) list.getView().findViewById(R.id.remind_listview);
        // The list reloads on its worker thread after the return, so the count is polled rather
        // than read once.
        waitFor(new Condition() {
            public boolean holds() {
                return listView.getAdapter().getCount() == 1;
            }
        });
        assertEquals(1, listView.getAdapter().getCount());
        MedicineRemindInfo saved = (MedicineRemindInfo) listView.getAdapter().getItem(0);
        assertEquals("Aspirin", saved.getMedicine().getName());
        // No times were set in the editor, so the saved reminder carries the editor's defaults:
        // three times, joined by semicolons.
        assertEquals("08:00;12:00;18:00", saved.getTimes());
    }

    @Test
    public void dosagePickerSetsTheCountOfTheEditor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrapperActivity.class);
        intent.putExtra(ExtraKeys.CLASS_KEY, TakeMedicineRemindFragment.class);
        WrapperActivity activity = Robolectric.buildActivity(WrapperActivity.class, intent).setup().get();
        // Lets the list's startup work run before the add row is clicked; this test does not wait
        // for the empty view.
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up through the activity, since the list fragment's views are part of its view
        // tree.
        activity.findViewById(R.id.top_add_remind_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AddMedicineRemindFragment editor =
                (AddMedicineRemindFragment) activity.getFragmentManager().findFragmentById(R.id.container);

        // The dosage row opens the picker sheet with its count and unit wheels.
        editor.getView().findViewById(R.id.medicine_count_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectRemindInfoFragment picker =
                (SelectRemindInfoFragment) activity.getFragmentManager().findFragmentById(R.id.container);
        WheelVerticalView count = (WheelVerticalView) picker.getView().findViewById(R.id.count_wheel);
        // Wheel index 2 is the third entry, a count of 3; with the unit wheel left at index 0, the
        // dosage becomes "3,0".
        count.setCurrentItem(2);
        picker.getView().findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Back on the editor: three of the first unit.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof AddMedicineRemindFragment);
        // The dosage is stored as count and unit index separated by a comma: count 3 and unit 0
        // give "3,0".
        assertEquals("3,0", editor.remindInfo.getDosage());
        // The label joins the count with the first unit name from the resources, so the name is
        // read here rather than written into the test.
        String unit = activity.getResources().getStringArray(R.array.medicine_dosage_unit)[0];
        TextView countText = (TextView) editor.getView().findViewById(R.id.medicine_count);
        assertEquals("3" + unit, countText.getText().toString());
    }

    @Test
    public void dosagePickerRecreatedBySystemKeepsItsWheelAndAnswers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrapperActivity.class);
        intent.putExtra(ExtraKeys.CLASS_KEY, TakeMedicineRemindFragment.class);
        // Kept as a controller so that the activity can be recreated later in the test.
        ActivityController<WrapperActivity> controller = Robolectric.buildActivity(WrapperActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.top_add_remind_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The editor is on top now, so its dosage row is reached through the activity's views.
        controller.get().findViewById(R.id.medicine_count_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectRemindInfoFragment picker =
                (SelectRemindInfoFragment) controller.get().getFragmentManager().findFragmentById(R.id.container);
        ((WheelVerticalView) picker.getView().findViewById(R.id.count_wheel)).setCurrentItem(2);

        // recreate saves state, destroys the activity and builds a new one, as on a configuration
        // change; the picker then has to restore its wheel from saved state.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        final MedicineRemindInfo[] answer = {null};
        // Registered on the recreated activity, so it only receives the answer sent by the
        // restored picker.
        LocalBroadcastManager.getInstance(controller.get()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent data) {
                answer[0] = data.getParcelableExtra("extra_data");
            }
        }, new IntentFilter(SelectRemindInfoFragment.ACTION_SELECT_REMIND_INFO_FINISH));
        // The earlier reference belongs to the destroyed activity, so the restored picker is
        // looked up again.
        picker = (SelectRemindInfoFragment) controller.get().getFragmentManager().findFragmentById(R.id.container);
        assertEquals(2, ((WheelVerticalView) picker.getView().findViewById(R.id.count_wheel)).getCurrentItem());
        picker.getView().findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The answer's volume uses the same count-and-unit form as the editor's dosage, so wheel
        // index 2 gives "3,0".
        assertEquals("3,0", answer[0].getVolume());
    }
}
