/*
 * Stores one massage with one acupoint whose picture is an encrypted SVG in the download folder,
 * opens the detail page through MassageLauncher, and checks that the pager draws the decrypted
 * picture. A tap on the picture starts AcupointSvgFrg with the acupoint list as a parcelable
 * extra. The viewer built from that intent shows the same single page and finishes when tapped.
 * firstPage finds a page either among the pager's laid-out children or through its adapter.
 */
package com.ralsadex.mhs.umeheal.massage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.caverock.androidsvg.SVGImageView;
import com.ralsadex.mhs.android.tools.Md5Tools;
import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.phone.util.AppStorage;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.db.MassageDb;
import com.ralsadex.mhs.umeheal.db.bean.Acupoints;
import com.ralsadex.mhs.umeheal.db.bean.MassageDetail;
import com.ralsadex.mhs.umeheal.utils.CacheFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The detail page's acupoint pictures (encrypted SVG files) and the full-screen viewer a tap opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AcupointSvgTest {

    /**
     * A minimal SVG, one circle on a 100 by 100 canvas, which is enough for SVGImageView to
     * produce a drawable.
     */
    private static final String SVG = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"100\" height=\"100\">"
            + "<circle cx=\"50\" cy=\"50\" r=\"40\" fill=\"#1E6FB8\"/></svg>";

    /** The first page as the pager holds it once laid out (else as the adapter makes it). */
    private static SVGImageView firstPage(ViewPager pager) {
        // Laid-out pages are children of the pager, and the first SVGImageView among them is
        // taken.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof SVGImageView) {
                return (SVGImageView) pager.getChildAt(i);
            }
        }
        // When no page is laid out yet, the adapter builds page 0 directly.
        return (SVGImageView) pager.getAdapter().instantiateItem(pager, 0);
    }

    @Test
    public void detailShowsTheAcupointPictureAndATapOpensTheViewer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppStorage.initDirectories(context);

        // Written encrypted into the download folder, where the detail page looks for acupoint
        // pictures.
        File picture = CacheFiles.getDownloadFile("neck.svg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(CacheFiles.encrypt(SVG.getBytes(StandardCharsets.UTF_8)));
        }

        Acupoints acupoint = new Acupoints();
        acupoint.id = 71;
        // cureId 5002 equals the massage's id, tying the acupoint to it, while cureNo 1006 is the
        // number openMassage looks up.
        acupoint.cureId = 5002;
        acupoint.picName = "neck.svg";
        acupoint.addr = "neck.svg";
        acupoint.sequence = 1;
        // The checksum is taken from the encrypted file as written, so the record matches the file
        // on disk.
        acupoint.md5 = Md5Tools.fileMd5(picture);
        acupoint.updateTime = "2026-01-06 09:00:00";
        MassageDetail massage = new MassageDetail();
        massage.id = 5002;
        massage.cureNo = 1006;
        massage.categoryId = 81;
        massage.name = "Neck";
        massage.desc = "";
        massage.lang = 2;
        massage.updateTime = "2026-01-06 09:00:00";
        massage.acupoints = new ArrayList<Acupoints>(Collections.singletonList(acupoint));
        new MassageDb(context).saveMassageDetails(Collections.singletonList(massage));
        CacheFiles.setAuthorized(true);

        // Opened from a screen, as the category lists and favourites do.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // openMassage only records the start on the host; the detail page is built from that
        // intent.
        MassageLauncher.openMassage(host, 1006);
        Intent open = shadowOf(host).getNextStartedActivity();
        WrapperActivity detail = Robolectric.buildActivity(WrapperActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = detail.findViewById(R.id.vViewPager);
        assertEquals(1, pager.getAdapter().getCount());
        SVGImageView page = firstPage(pager);
        // A non-null drawable shows the file was decrypted and parsed as SVG.
        assertNotNull("the decrypted SVG is drawn", page.getDrawable());

        page.performClick();
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertNotNull(viewer);
        assertEquals(AcupointSvgFrg.class, viewer.getSerializableExtra(ExtraKeys.CLASS_KEY));
        // The viewer receives the acupoints as a parcelable list under EXTRA_SVG_IDS, with the
        // picture name intact.
        ArrayList<Acupoints> shown = viewer.getParcelableArrayListExtra(AcupointSvgFrg.EXTRA_SVG_IDS);
        assertEquals("neck.svg", shown.get(0).picName);

        WrapperActivity full = Robolectric.buildActivity(WrapperActivity.class, viewer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager fullPager = full.findViewById(R.id.vViewPager);
        assertEquals(1, fullPager.getAdapter().getCount());
        SVGImageView fullPage = firstPage(fullPager);
        assertNotNull(fullPage.getDrawable());
        // A tap on the picture closes the viewer.
        fullPage.performClick();
        // isFinishing is true straight after the click, with no idle, so the viewer closes at
        // once.
        assertTrue(full.isFinishing());
    }
}
