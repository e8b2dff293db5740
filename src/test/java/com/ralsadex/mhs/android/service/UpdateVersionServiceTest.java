/*
 * Checks the service's whole self-update run under Robolectric. The backend stub serves the
 * package, and the service is created and started once. The test then waits for the service to
 * stop itself before it reads the notification left behind and the install activity that was
 * started. The test fetches the same download address itself, and those bytes are compared with
 * both the service's saved file and what the install intent's content URI reads. So the package
 * must arrive unchanged by both paths.
 */
package com.ralsadex.mhs.android.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ralsadex.mhs.phone.commons.R;
import com.ralsadex.stubs.device.Waits;
import com.ralsadex.stubs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * The self-update as the update dialog starts it: the service downloads the package from the
 * download server, showing its progress notification, then shows the finished notification and
 * hands the file to the package installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateVersionServiceTest {

    /**
     * Reads the whole response body at the address into memory, 8192 bytes at a time, until read
     * returns -1; the result is the reference the downloaded file must match.
     */
    private static byte[] served(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void downloadsThePackageAndStartsItsInstall() throws Exception {
        // Started before the service, so that the download address the service fetches already
        // answers.
        BackendStub.start();
        // Sets the external storage state Robolectric reports to mounted before the service is
        // created.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        // create then startCommand(0, 1) runs the lifecycle for one start with start id 1; the
        // instance is kept for the stop check and for its apkFile.
        final UpdateVersionService service = Robolectric.buildService(UpdateVersionService.class,
                new Intent(app, UpdateVersionService.class)).create().startCommand(0, 1).get();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Right after the start command exactly one notification is posted; the same manager is
        // read again once the download ends.
        assertEquals(1, shadowOf(nm).size());

        // Waits up to 1500 ms for the service to stop itself; reading the notification before that
        // would still see the progress state.
        Waits.until(() -> shadowOf(service).isStoppedBySelf(), 1500);
        Notification done = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.update_version_download_done),
                done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The finished notification must no longer be ongoing, so the user can dismiss it.
        assertFalse((done.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets the package through the app's FileProvider, with read permission.
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Fetched again from the stub at the same address to get the expected package bytes.
        byte[] apk = served("http://download.example/1/download/app/android/692BB7E6D5AB6F14");
        assertArrayEquals(apk, Files.readAllBytes(service.apkFile.toPath()));
        // Opening the intent's content URI through the resolver checks that the provider serves
        // the same bytes the service wrote.
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(apk, in.readAllBytes());
        }
    }
}
