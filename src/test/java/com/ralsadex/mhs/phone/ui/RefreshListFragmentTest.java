/*
 * Drives RefreshListFragment through NameListFragment, whose requestPage only records the page
 * number and keeps the callback. Each test answers a page request itself by calling onPageLoaded
 * and then idling the main looper. start builds WrapperActivity with the subclass in the intent,
 * runs it through setup and returns the hosted fragment; by then the page-1 request has been made.
 * The tests cover a filled first page, an empty first page, and how the load-more footer follows a
 * pull-to-refresh.
 */
package com.ralsadex.mhs.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.ui.search.BaseListAdapter;
import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.mhs.phone.view.RefreshListViewV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The paged list screen through a small subclass: the first page loads on the first resume, an
 * empty first page shows the empty tip, and load-more asks for the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshListFragmentTest {

    /**
     * The platform creates fragments by reflection, which needs a public static class with a
     * no-argument constructor.
     */
    public static class NameListFragment extends RefreshListFragment<String> {
        /**
         * Every pageNo passed to requestPage, in call order; the tests compare it with the
         * expected sequence.
         */
        final List<Integer> pages = new ArrayList<Integer>();
        /**
         * Only the latest callback is kept, so a test must answer the most recent request; an
         * earlier callback is lost once a new page is asked for.
         */
        PageLoadCallback<String> callback;

        @Override
        protected BaseListAdapter<String> createAdapter(List<String> items) {
            return new BaseListAdapter<String>(getActivity(), items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A new TextView on every call, ignoring convertView; enough for counting
                    // rows.
                    TextView view = new TextView(parent.getContext());
                    view.setText((String) getItem(position));
                    return view;
                }
            };
        }

        @Override
        protected void requestPage(int pageNo, int pageSize, PageLoadCallback<String> callback) {
            // Nothing loads here: the request stays pending until the test calls onPageLoaded on
            // the stored callback.
            pages.add(pageNo);
            this.callback = callback;
        }

        @Override
        protected void onItemClicked(int position, String item) {
        }
    }

    private static NameListFragment start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrapperActivity.class);
        intent.putExtra(ExtraKeys.CLASS_KEY, NameListFragment.class);
        WrapperActivity activity = Robolectric.buildActivity(WrapperActivity.class, intent).setup().get();
        // Idling runs the work that setup posted to the main looper, so the page-1 request has
        // been made before the test reads pages.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is looked up by the container id it was added under.
        return (NameListFragment) activity.getFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void firstPageFillsTheListAndLoadMoreAsksForTheNext() {
        NameListFragment fragment = start();
        assertEquals(Arrays.asList(1), fragment.pages);

        // Answers the page-1 request with three items; with these values the list shows exactly
        // those rows and the failure view stays hidden.
        fragment.callback.onPageLoaded(200, 40, 1, 2, Arrays.asList("a", "b", "c"));
        shadowOf(Looper.getMainLooper()).idle();
        RefreshListViewV2 list = (RefreshListViewV2) fragment.getView().findViewById(R.id.vRefreshListView);
        // getWrapperdAdapter is used as spelled; its count is the three loaded items.
        assertEquals(3, list.getWrapperdAdapter().getCount());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.vLoadingFail).getVisibility());

        // Load-more (action 2) from the list asks for page 2.
        new ListRefreshListener(fragment).onRefresh(2);
        // Action 2 makes the fragment request the page after the last loaded one: 1 + 1 = 2.
        assertEquals(Arrays.asList(1, 2), fragment.pages);
    }

    @Test
    public void emptyFirstPageShowsTheEmptyTip() {
        NameListFragment fragment = start();
        // An empty first page: the fragment shows the failure view with the no-data text and marks
        // that nothing more can be loaded.
        fragment.callback.onPageLoaded(200, 0, 1, 0, new ArrayList<String>());
        shadowOf(Looper.getMainLooper()).idle();

        View fail = fragment.getView().findViewById(R.id.vLoadingFail);
        assertEquals(View.VISIBLE, fail.getVisibility());
        TextView tip = (TextView) fragment.getView().findViewById(R.id.vLoadFailTip);
        assertEquals(fragment.getString(R.string.tip_info_nodata), tip.getText().toString());
        // noMoreData is read directly because the test shares the fragment's package.
        assertTrue(fragment.noMoreData);
    }

    @Test
    public void pullToRefreshAfterTheLastPageEnablesLoadMoreAgain() {
        NameListFragment fragment = start();
        // The same three items, but with 3 and 1 in place of 40 and 2 the fragment treats this as
        // the last page, so the listener reports the footer disabled.
        fragment.callback.onPageLoaded(200, 3, 1, 1, Arrays.asList("a", "b", "c"));
        shadowOf(Looper.getMainLooper()).idle();
        ListRefreshListener listener = new ListRefreshListener(fragment);
        assertFalse(listener.isFooterEnabled());

        // Pull-to-refresh (action 1) reloads page 1, which now has a second page.
        listener.onRefresh(1);
        // The refreshed page 1 comes back with the values of the first test, after which the
        // footer is enabled again: a refresh clears the earlier last-page state.
        fragment.callback.onPageLoaded(200, 40, 1, 2, Arrays.asList("a", "b", "c"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(listener.isFooterEnabled());
    }
}
