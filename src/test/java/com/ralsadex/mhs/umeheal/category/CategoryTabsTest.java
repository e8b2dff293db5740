/*
 * Checks the disease and strength tabs against a catalogue that SyncSteps.fillCatalogue loads from
 * the backend stub before the main screen is built. page selects a tab and returns its pager
 * fragment. segment checks a radio button and returns the list of the child fragment tagged with
 * that fragment's class name plus the index. groupIcon waits for the icon loaded from an address.
 * Local broadcasts are recorded per test and cleared afterwards.
 */
package com.ralsadex.mhs.umeheal.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.umeheal.MainActivity;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.category.adapter.CategoryPagerAdapter;
import com.ralsadex.mhs.umeheal.db.bean.CategoryInfo;
import com.ralsadex.mhs.umeheal.massage.ui.MassageDetailFragment;
import com.ralsadex.mhs.umeheal.upgrade.SyncSteps;
import com.ralsadex.mhs.umeheal.utils.CacheFiles;
import com.ralsadex.stubs.device.Waits;
import com.ralsadex.stubs.server.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The disease tab (tree of sub-categories, body-part list) and the strength tab, filled from the
 * catalogue the app fetches from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryTabsTest {

    /**
     * Filled by setUp for each test; main is built last, after the catalogue and authorization are
     * in place.
     */
    private Context context;
    private MainActivity main;

    @Before
    public void setUp() {
        BackendStub.start();
        context = RuntimeEnvironment.getApplication();
        Waits.localBroadcastsFor(context);
        // The catalogue has to be filled before MainActivity is built, so the tabs find it when
        // they load.
        SyncSteps.fillCatalogue(context);
        // An authorized device lets the detail open without connecting first.
        CacheFiles.setAuthorized(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Clears the broadcasts recorded for this test so later tests start without them.
        Waits.clearLocalBroadcasts();
    }

    /** The tab fragment of the main pager's page, shown by its tab. */
    private CategoryTabFragment page(int tab, int index) {
        // Tapping the tab and then idling lets the pager switch and the fragment's view exist
        // before it is returned. The tab id and the page index are passed separately because their
        // names do not match.
        main.findViewById(tab).performClick();
        Waits.idle();
        ViewPager pager = main.findViewById(R.id.vContainerVP);
        return (CategoryTabFragment) ((CategoryPagerAdapter) pager.getAdapter()).getFragment(pager, index);
    }

    /** The list of the page's segment i, selected by its radio button. */
    private static ExpandableListView segment(CategoryTabFragment page, int i) {
        // Checking button i makes the tab show the child fragment tagged simple name + i. For
        // example, segment 1 of the disease tab is "DiseaseTabFragment1", and it must be visible
        // before its list is returned.
        RadioGroup radios = page.getView().findViewById(R.id.vRadioGroup);
        ((RadioButton) radios.getChildAt(i)).setChecked(true);
        Waits.idle();
        Fragment list = page.getChildFragmentManager().findFragmentByTag(page.getClass().getSimpleName() + i);
        assertTrue(list instanceof CategoryListFragment);
        assertTrue(list.isVisible());
        return list.getView().findViewById(R.id.vExpandListView);
    }

    private static String name(Object category) {
        // Groups, children, and the program list's items are all read as CategoryInfo; any other
        // type would throw ClassCastException.
        return ((CategoryInfo) category).name;
    }

    /** A group row's icon, loaded from the category's icon address. */
    private static ImageView groupIcon(ExpandableListView list) {
        // Builds group 0's row with no view to reuse, then waits until the icon's drawable has
        // been set, since the icon is loaded from an address and not from resources.
        View row = list.getExpandableListAdapter().getGroupView(0, true, null, list);
        ImageView icon = row.findViewById(R.id.vCategoryIcon);
        Waits.until(() -> icon.getDrawable() != null);
        return icon;
    }

    @Test
    public void diseaseTreeAndBodyPartListOpenTheirPrograms() {
        CategoryTabFragment disease = page(R.id.tab1, 1);
        assertTrue(disease instanceof DiseaseTabFragment);
        RadioGroup radios = disease.getView().findViewById(R.id.vRadioGroup);
        assertEquals(context.getString(R.string.category_tab_disease), ((TextView) radios.getChildAt(0)).getText().toString());
        assertEquals(context.getString(R.string.category_tab_bodypart), ((TextView) radios.getChildAt(1)).getText().toString());
        // The segment buttons keep their left and right backgrounds once the page is shown.
        assertEquals(R.drawable.slc_category_radio_bg_left, shadowOf(radios.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.slc_category_radio_bg_right, shadowOf(radios.getChildAt(1).getBackground()).getCreatedFromResId());

        // Disease: the groups hold sub-categories, each unfolding its programs.
        ExpandableListView tree = segment(disease, 0);
        ExpandableListAdapter treeAdapter = tree.getExpandableListAdapter();
        assertEquals(1, treeAdapter.getGroupCount());
        assertEquals("Neck and shoulders", name(treeAdapter.getGroup(0)));
        assertNotNull("the group's icon", groupIcon(tree).getDrawable());
        assertEquals("Stiff neck", name(treeAdapter.getChild(0, 0)));
        View subCategory = treeAdapter.getChildView(0, 0, true, null, tree);
        // A sub-category's program list stays GONE until its row is tapped.
        assertEquals(View.GONE, subCategory.findViewById(R.id.vLVLayout).getVisibility());
        // Rows: the header, the group (expanded), then its sub-category.
        tree.performItemClick(null, 2, tree.getItemIdAtPosition(2));
        // Passing the old row as the view to reuse makes the adapter bind it again with its new
        // state, where the inner list is VISIBLE.
        subCategory = treeAdapter.getChildView(0, 0, true, subCategory, tree);
        assertEquals(View.VISIBLE, subCategory.findViewById(R.id.vLVLayout).getVisibility());
        ListView programs = subCategory.findViewById(R.id.vListView);
        assertEquals(1, programs.getAdapter().getCount());
        assertEquals("Neck relief", name(programs.getAdapter().getItem(0)));
        // A program in the inner list opens MassageDetailFragment through WrapperActivity with id
        // 1001.
        programs.performItemClick(null, 0, programs.getAdapter().getItemId(0));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(WrapperActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(MassageDetailFragment.class, open.getSerializableExtra(ExtraKeys.CLASS_KEY));
        assertEquals(1001L, open.getLongExtra(MassageDetailFragment.EXTRA_MASSAGE_ID, -1));

        // Body part: groups hold the programs themselves.
        ExpandableListView bodyParts = segment(disease, 1);
        // The disease segment's fragment stays attached under its tag but is hidden while the
        // body-part segment shows.
        assertFalse(disease.getChildFragmentManager().findFragmentByTag("DiseaseTabFragment0").isVisible());
        ExpandableListAdapter parts = bodyParts.getExpandableListAdapter();
        assertEquals(1, parts.getGroupCount());
        assertEquals("Back", name(parts.getGroup(0)));
        assertEquals("Lower back ease", name(parts.getChild(0, 0)));
        assertNotNull(groupIcon(bodyParts).getDrawable());
        // In the body-part list the child at position 2 is a program itself, so the tap opens id
        // 1002 directly.
        bodyParts.performItemClick(null, 2, bodyParts.getItemIdAtPosition(2));
        open = shadowOf(main).getNextStartedActivity();
        assertEquals(1002L, open.getLongExtra(MassageDetailFragment.EXTRA_MASSAGE_ID, -1));
    }

    @Test
    public void strengthTabListsItsCategoriesAndHoldsBackAPlatinumProgram() {
        CategoryTabFragment strength = page(R.id.tab2, 2);
        assertTrue(strength instanceof StrengthTabFragment);
        RadioGroup radios = strength.getView().findViewById(R.id.vRadioGroup);
        assertEquals(context.getString(R.string.category_tab_bodybuilding), ((TextView) radios.getChildAt(0)).getText().toString());
        assertEquals(context.getString(R.string.category_tab_strong), ((TextView) radios.getChildAt(1)).getText().toString());

        ExpandableListView bodybuilding = segment(strength, 0);
        ExpandableListAdapter adapter = bodybuilding.getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        assertEquals("Arms", name(adapter.getGroup(0)));
        assertNotNull(groupIcon(bodybuilding).getDrawable());
        assertEquals("Arm recovery", name(adapter.getChild(0, 0)));
        // A platinum program wears its badge.
        View row = adapter.getChildView(0, 0, true, null, bodybuilding);
        ImageView badge = row.findViewById(R.id.vLVIcon);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The platinum program's badge is visible and uses ic_massage_lv_platina.
        assertEquals(R.drawable.ic_massage_lv_platina, shadowOf(badge.getDrawable()).getCreatedFromResId());

        // A guest (normal level) is told the level needed instead of the detail opening.
        main.needsRefresh = false;
        bodybuilding.performItemClick(null, 2, bodybuilding.getItemIdAtPosition(2));
        // The tap starts no activity; the level alert appears instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        // Entry 2 of user_lv is the level filled into the alert's message format.
        String platinum = context.getResources().getStringArray(R.array.user_lv)[2];
        assertEquals(String.format(context.getString(R.string.category_list_alert_level_low), platinum),
                shadowOf(alert).getMessage().toString());
        // The positive button goes to the VIP page, and the test expects main.needsRefresh to be
        // true afterwards.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.idle();
        assertTrue("the main screen reloads after the VIP page", main.needsRefresh);

        // Strong: its own category id, which the catalogue has no group under.
        ExpandableListView strong = segment(strength, 1);
        // The strong segment uses its own category id, and the catalogue has nothing under it, so
        // the list has zero groups.
        assertEquals(0, strong.getExpandableListAdapter().getGroupCount());
    }
}
