/*
 * Saves two reminders through MedicineRemindRepository: one due at the current or next minute, one
 * six hours later. It then registers MedicineRemindBusiness and sends a time-tick broadcast.
 * Exactly one notification, with the take-medicine title, must appear. Sending its content intent
 * must start TransWrapperActivity hosting RemindNoticeFragment, with only the due reminder in its
 * data list.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.ui.TransWrapperActivity;
import com.ralsadex.mhs.phone.ui.medicineremind.model.Medicine;
import com.ralsadex.mhs.phone.ui.medicineremind.model.MedicineRemindInfo;
import com.ralsadex.mhs.phone.utilities.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The reminder's alert: once registered, the system's minute tick checks the stored reminders; a
 * reminder due at this minute raises the notification (one not due does not), and opening the
 * notification starts the alert screen with the due reminders.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicineRemindAlertTest {

    /**
     * Builds a reminder with the given name, semicolon-separated times and a dosage of "1,0", then
     * saves it; the repository's returned object is handed back.
     */
    private static MedicineRemindInfo save(Context context, String name, String times) {
        Medicine medicine = new Medicine();
        medicine.setName(name);
        MedicineRemindInfo info = new MedicineRemindInfo();
        info.setMedicine(medicine);
        info.setTimes(times);
        info.setDosage("1,0");
        return MedicineRemindRepository.refreshReminderInfo(context, info);
    }

    private static String at(Calendar c) {
        // Hour and minute without zero padding, so 8:05 gives "8:5".
        return c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE);
    }

    @Test
    public void dueReminderRaisesTheAlertThatOpensTheNoticeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Due now (this minute or the next, should the minute turn during the test); the other one in six hours.
        Calendar now = Calendar.getInstance();
        // Both this minute and the next go into Aspirin's times, so a minute that turns between
        // saving and the tick still finds it due.
        Calendar next = (Calendar) now.clone();
        next.add(Calendar.MINUTE, 1);
        Calendar later = (Calendar) now.clone();
        // Six hours ahead can never match the current minute, so Ibuprofen must not be in the
        // alert.
        later.add(Calendar.HOUR_OF_DAY, 6);
        save(app, "Aspirin", at(now) + ";" + at(next));
        save(app, "Ibuprofen", at(later));

        MedicineRemindBusiness.register(app);
        // Idling delivers the tick to the receiver that register set up.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        Notification alert = shown.get(0);
        assertEquals(app.getString(R.string.utilities_take_medicine_remind),
                alert.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Opening it starts the alert screen with the due reminder alone.
        alert.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TransWrapperActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(RemindNoticeFragment.class, started.getSerializableExtra(ExtraKeys.CLASS_KEY));
        ArrayList<MedicineRemindInfo> due =
                started.getParcelableArrayListExtra(RemindNoticeFragment.EXTRA_NOTIFICATION_DATA);
        assertEquals(1, due.size());
        assertEquals("Aspirin", due.get(0).getMedicine().getName());
        // Undoes register so the receiver does not outlive the test.
        MedicineRemindBusiness.unregister(app);
    }
}
