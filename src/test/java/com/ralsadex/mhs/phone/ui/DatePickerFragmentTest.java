/*
 * host() builds an activity whose content view is a FrameLayout with R.id.container. open() adds
 * the picker there on the back stack and idles the looper so the commit runs and the picker's view
 * exists. The listener stores what was picked in the picked field, and the tests click OK and
 * check that value and whether the fragment is still there.
 */
package com.ralsadex.mhs.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.ralsadex.mhs.phone.utilities.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The date picker as the user info screen opens it (over R.id.container, on the back stack): OK
 * hands the date to the listener and closes the picker; a date after date_end gives date_end.
 */
@RunWith(RobolectricTestRunner.class)
public class DatePickerFragmentTest {

    /**
     * Null until the listener runs; JUnit creates a new instance for each test, so no value
     * carries over.
     */
    private String picked;

    private DatePickerFragment open(Activity activity, String date, String dateEnd) {
        DatePickerFragment picker = new DatePickerFragment();
        picker.setOnPickListener(new PickerFragment.OnPickListener() {
            @Override
            public void onPick(String info) {
                picked = info;
            }
        });
        Bundle args = new Bundle();
        args.putInt("itemType", 0);
        args.putString("date", date);
        args.putString("date_end", dateEnd);
        picker.setArguments(args);
        activity.getFragmentManager().beginTransaction().add(R.id.container, picker).addToBackStack(null).commit();
        // The commit is asynchronous, so the looper has to run before getView returns the view.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private static Activity host() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The id must match the container the transaction adds the picker to.
        container.setId(R.id.container);
        activity.setContentView(container);
        return activity;
    }

    @Test
    public void okHandsTheDateOverAndCloses() {
        Activity activity = host();
        DatePickerFragment picker = open(activity, "1990-05-20", "2026-12-15");

        picker.getView().findViewById(R.id.ok).performClick();
        // Runs the back stack pop, after which no fragment is left in the container.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1990-05-20", picked);
        assertNull(activity.getFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void aDateAfterTheEndGivesTheEnd() {
        Activity activity = host();
        // 2030-01-01 is after the end date 2026-12-15, so OK hands over 2026-12-15. No idle is
        // needed because only the listener value is checked.
        DatePickerFragment picker = open(activity, "2030-01-01", "2026-12-15");

        picker.getView().findViewById(R.id.ok).performClick();
        assertEquals("2026-12-15", picked);
    }
}
