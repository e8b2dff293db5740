/*
 * Opens AlbumPickActivity with the camera cell enabled and taps grid position 0. That tap starts
 * an image-capture activity for result, with a file Uri in EXTRA_OUTPUT. The tests then answer as
 * the camera would. Writing a one-byte file at that path and answering RESULT_OK makes the picker
 * finish and return the path. Answering RESULT_CANCELED leaves it open.
 */
package com.ralsadex.mhs.phone.ui.album;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import com.ralsadex.mhs.phone.utilities.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The album picker: its camera cell takes a picture and returns its path; back returns nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumPickActivityTest {

    /**
     * Shared setup for both tests; mounted storage is set before the activity is built.
     */
    private static AlbumPickActivity start() {
        // The camera writes into the app's temp folder on the external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumPickActivity.class);
        // Turns on the camera cell, which takes grid position 0.
        intent.putExtra(AlbumPickActivity.EXTRA_CAMERA, true);
        AlbumPickActivity activity = Robolectric.buildActivity(AlbumPickActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void cameraCellReturnsTheTakenPicture() throws Exception {
        AlbumPickActivity activity = start();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        grid.performItemClick(null, 0, 0);

        ShadowActivity shadow = shadowOf(activity);
        // The capture request is read from the shadow, since no camera activity runs here.
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = new File(output.getPath());
        // The test creates the folder and writes one byte itself so that the file exists when the
        // result arrives.
        shot.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(shot);
        out.write(1);
        out.close();

        // Delivers RESULT_OK with no data intent; the returned path can only come from the Uri the
        // picker chose before starting the capture.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result array holds exactly the capture path.
        assertArrayEquals(new String[] { shot.getPath() }, shadow.getResultIntent().getStringArrayExtra("image"));
    }

    @Test
    public void cancelledCameraKeepsThePickerOpen() {
        AlbumPickActivity activity = start();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        grid.performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();

        shadow.receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        // A cancelled capture does not finish the picker.
        assertFalse(activity.isFinishing());
    }
}
