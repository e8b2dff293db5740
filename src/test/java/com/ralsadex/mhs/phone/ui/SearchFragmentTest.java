/*
 * Drives SearchFragment through NameSearchFragment, whose hooks do no real work. requestPage only
 * records the keyword, page number and callback, so the test answers each request itself by
 * calling onPageLoaded on the kept callback and idling the main looper. The single test types a
 * keyword and taps the search icon, then answers page 1 of 2 and taps a row. Finally it asks for
 * and answers page 2. Along the way it checks the list count, the overview text and the hasMore
 * and loading flags.
 */
package com.ralsadex.mhs.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.ui.search.BaseListAdapter;
import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.mhs.phone.view.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The paged keyword search screen through a small subclass that records its page requests.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /**
     * Public and static so the platform can create the fragment by reflection.
     */
    public static class NameSearchFragment extends SearchFragment<String> {
        String keyword;
        int pageNo;
        ResultPageCallback<String> callback;
        String clicked;

        @Override
        protected void refreshUserState() {
            // Only sets pageName; no user state is read or changed.
            pageName = "name_search";
        }

        @Override
        protected void initViews() {
        }

        @Override
        protected void requestPage(String keyword, int pageNo, int pageSize, ResultPageCallback<String> callback) {
            // The last request wins: each call overwrites keyword, pageNo and callback.
            this.keyword = keyword;
            this.pageNo = pageNo;
            this.callback = callback;
        }

        @Override
        protected void onItemClicked(int position, String item) {
            // Records the tapped item so the test can check which row reached the hook.
            clicked = item;
        }

        @Override
        protected void resetSearchState() {
        }

        @Override
        protected BaseListAdapter<String> createAdapter(List<String> items, String keyword) {
            return new BaseListAdapter<String>(getActivity(), items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView view = new TextView(parent.getContext());
                    view.setText((String) getItem(position));
                    return view;
                }
            };
        }

        @Override
        protected int getOverviewFormatRes() {
            // Any string resource with one format argument works here; the test formats the same
            // resource with the total and compares.
            return R.string.album_limit_sel_count;
        }
    }

    /**
     * Builds prefix0 up to prefix(count-1); names("asp", 10) gives asp0 to asp9, so data row 3 is
     * asp3.
     */
    private static List<String> names(String prefix, int count) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            list.add(prefix + i);
        }
        return list;
    }

    @Test
    public void searchShowsPagesUntilTheLastOne() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WrapperActivity.class);
        intent.putExtra(ExtraKeys.CLASS_KEY, NameSearchFragment.class);
        WrapperActivity activity = Robolectric.buildActivity(WrapperActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NameSearchFragment search = (NameSearchFragment) activity.getFragmentManager().findFragmentById(R.id.container);
        View root = search.getView();

        ((EditText) root.findViewById(R.id.searchContentText)).setText("asp");
        // The search icon starts the search with the typed text, which arrives in requestPage as
        // the keyword with page 1.
        root.findViewById(R.id.searchImageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("asp", search.keyword);
        assertEquals(1, search.pageNo);

        // First page of two: the results and their count show, and more may be loaded.
        search.callback.onPageLoaded(200, 12, 1, 2, names("asp", 10));
        shadowOf(Looper.getMainLooper()).idle();
        RefreshListView list = (RefreshListView) root.findViewById(R.id.resultListView);
        assertEquals(10, list.getWrapperdAdapter().getCount());
        TextView overview = (TextView) root.findViewById(R.id.vResultOverview);
        assertEquals(app.getString(R.string.album_limit_sel_count, 12), overview.getText().toString());
        assertTrue(search.hasMore);

        // A tap on a row (after the list's header) reaches onItemClicked with the item.
        list.performItemClick(null, list.getHeaderViewsCount() + 3, 0);
        assertEquals("asp3", search.clicked);

        // The second, last page is appended and paging stops.
        search.loadSearchPage(2);
        assertEquals(2, search.pageNo);
        // Page 2 of 2 brings asp10 and asp11; they are appended, giving 10 + 2 = 12 rows, and both
        // hasMore and loading end false.
        search.callback.onPageLoaded(200, 12, 2, 2, Arrays.asList("asp10", "asp11"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, list.getWrapperdAdapter().getCount());
        assertFalse(search.hasMore);
        assertFalse(search.loading);
    }
}
