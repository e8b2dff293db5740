/*
 * Puts three pictures into PictureStore, two of them in one folder, and opens AlbumPickActivity in
 * multi-select mode with a limit of two. The test waits until the grid holds all three pictures
 * and checks the buckets. It then taps all three pictures: the third tap is refused with the limit
 * toast. Finish then returns the two picked paths in tap order.
 */
package com.ralsadex.mhs.phone.ui.album;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.stubs.device.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The album picker over the media store's pictures: buckets by folder, several pictures picked up to
 * the limit. A class of its own: the picker's bucket list is cached for the process.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumMultiPickTest {

    @Test
    public void multiSelectStopsAtTheLimitAndReturnsThePicks() throws Exception {
        PictureStore store = PictureStore.install();
        // The modified values 300, 200 and 100 give newest-first order beach, cat, dog, which is
        // also the grid's order.
        String beach = store.add("Beach", 11, "beach.jpg", 300);
        String cat = store.add("Pets", 22, "cat.jpg", 200);
        store.add("Pets", 22, "dog.jpg", 100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumPickActivity.class);
        intent.putExtra(AlbumPickActivity.EXTRA_SELECT_MULTI, true);
        intent.putExtra(AlbumPickActivity.EXTRA_LIMIT_MULTI, 2);
        AlbumPickActivity activity = Robolectric.buildActivity(AlbumPickActivity.class, intent).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        // Waits until the grid holds all three pictures before any assertion.
        Waits.until(() -> grid.getAdapter().getCount() == 3);

        // all pictures newest first, and one bucket per folder after "all"
        assertEquals(3, grid.getAdapter().getCount());
        // Index 0 is the all-pictures bucket, followed by one bucket per folder: Beach, then Pets.
        assertEquals(3, activity.buckets.size());
        assertEquals("Beach", activity.buckets.get(1).name);
        assertEquals("Pets", activity.buckets.get(2).name);

        for (int i = 0; i < 3; i++) {
            // Taps each cell's image view; the first two taps are taken and the third would exceed
            // the limit of 2.
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.image).performClick();
        }
        // The limit toast formats the same string with the limit, 2.
        assertEquals(String.format(activity.getString(R.string.album_limit_sel_count), 2), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.finish).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Only beach and cat come back under the "image" key; dog was refused.
        assertArrayEquals(new String[] { beach, cat }, shadow.getResultIntent().getStringArrayExtra("image"));
    }
}
