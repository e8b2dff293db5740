/*
 * Seeds one category and one program into MassageDb for the relax tab. It then checks that the
 * tab's first list shows the category and that tapping the program opens its detail page.
 * seedCatalogue links three tables by category id 81: a name row, a relation under RELAX_L2, and a
 * program. The authorized flag in "cache_status" is set before the main screen is built, so the
 * tap opens the detail directly. The detail page is then built from the started intent to check
 * what it shows.
 */
package com.ralsadex.mhs.umeheal.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.umeheal.MainActivity;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.category.adapter.CategoryPagerAdapter;
import com.ralsadex.mhs.umeheal.db.MassageDb;
import com.ralsadex.mhs.umeheal.db.bean.CategoryInfo;
import com.ralsadex.mhs.umeheal.db.bean.MassageDetail;
import com.ralsadex.mhs.umeheal.massage.ui.MassageDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * A category tab's list, and a tap on a program opening its detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {

    /**
     * Parent id that puts the seeded category under the relax tab, and the lang value written into
     * both the name row and the program row.
     */
    private static final long RELAX_L2 = 8;
    private static final int ENGLISH = 2;

    /**
     * The name row (id 810) gives category 81 its display name, and the relation row (id 81,
     * parentId RELAX_L2) places category 81 under the tab. The program is linked to it by
     * categoryId 81. Its cureNo 1005, not its row id 5001, is what the detail page is opened with.
     */
    private static void seedCatalogue(Context context) {
        MassageDb db = new MassageDb(context);
        CategoryInfo name = new CategoryInfo();
        name.id = 810;
        name.categoryId = 81;
        name.name = "Evening relax";
        name.lang = ENGLISH;
        name.updateTime = "2026-01-05 10:00:00";
        db.saveCategories(Collections.singletonList(name));

        CategoryInfo relation = new CategoryInfo();
        relation.id = 81;
        relation.parentId = RELAX_L2;
        relation.updateTime = "2026-01-05 10:00:00";
        db.saveCategoryRelations(Collections.singletonList(relation));

        MassageDetail massage = new MassageDetail();
        massage.id = 5001;
        massage.cureNo = 1005;
        massage.categoryId = 81;
        massage.name = "Calm shoulders";
        massage.dev = "Shoulders";
        massage.duration = 12;
        massage.desc = "";
        massage.strength = "Soft";
        massage.usage = "Sit";
        massage.notes = "None";
        massage.lang = ENGLISH;
        massage.score = 4.5f;
        massage.updateTime = "2026-01-06 09:00:00";
        db.saveMassageDetails(Collections.singletonList(massage));
    }

    @Test
    public void tappingAProgramOpensItsDetail() {
        Context context = RuntimeEnvironment.getApplication();
        seedCatalogue(context);
        // An authorized device lets the detail open without connecting first.
        context.getSharedPreferences("cache_status", 0).edit().putBoolean("authorsed", true).commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tab3 selects pager page 3, the relax tab.
        main.findViewById(R.id.tab3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.vContainerVP);
        RelaxTabFragment relax = (RelaxTabFragment) ((CategoryPagerAdapter) pager.getAdapter()).getFragment(pager, 3);
        // The tab's first segment list is a child fragment tagged "RelaxTabFragment0".
        Fragment list = relax.getChildFragmentManager().findFragmentByTag("RelaxTabFragment0");
        assertTrue(list instanceof CategoryListFragment);

        ExpandableListView listView = list.getView().findViewById(R.id.vExpandListView);
        assertEquals(1, listView.getExpandableListAdapter().getGroupCount());
        assertEquals("Evening relax", ((CategoryInfo) listView.getExpandableListAdapter().getGroup(0)).name);
        // Rows: the header, the group (expanded), then its program.
        listView.performItemClick(null, 2, listView.getItemIdAtPosition(2));

        Intent open = shadowOf(main).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(WrapperActivity.class.getName(), open.getComponent().getClassName());
        // The detail is asked for by cureNo 1005; a lookup by row id would give 5001 and fail
        // here.
        assertEquals(1005L, open.getLongExtra(MassageDetailFragment.EXTRA_MASSAGE_ID, -1));

        WrapperActivity detail = Robolectric.buildActivity(WrapperActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = detail.findViewById(R.id.vMassageName);
        assertEquals("Calm shoulders", name.getText().toString());
        TextView duration = detail.findViewById(R.id.vMassageDuration);
        // Duration shows as the number followed directly by the minute unit string, with no space.
        assertEquals("12" + detail.getString(R.string.unit_time_minute), duration.getText().toString());
    }
}
