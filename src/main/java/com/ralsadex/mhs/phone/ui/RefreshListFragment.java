/*
 * Base fragment for a paged list with optional pull-to-refresh and automatic load-more; subclasses
 * supply the adapter, the request and the click action. The first onResume calls refreshUserState,
 * which resets paging and asks for page 1 with FirstPageCallback. ListRefreshListener then asks
 * for later pages through loadNextPage with NextPageCallback, or reloads. The callbacks and
 * listeners sit in the same package and write the package-private fields here directly, so
 * pageIndex, items and noMoreData hold the shared paging state.
 */
package com.ralsadex.mhs.phone.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.ui.search.BaseListAdapter;
import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.mhs.phone.view.RefreshListViewV2;

import java.util.ArrayList;
import java.util.List;

/**
 * 带下拉刷新、自动加载更多的列表查询视图类。
 */
public abstract class RefreshListFragment<T> extends BaseModulesFragment
{
    /**
     * 每页的个数
     */
    private final int pageSize = 20;

    RefreshListViewV2 listView;

    View failView;

    BaseListAdapter<T> adapter;

    /**
     * Set by the callbacks when paging should stop; while it is true ListRefreshListener turns the
     * footer off.
     */
    boolean noMoreData = false;

    /**
     * Number of the last page that loaded successfully, starting at 1.
     */
    int pageIndex = 1;

    private RefreshListViewV2.RefreshStateListener refreshListener = new ListRefreshListener(this);

    /**
     * Rows shown in the list; FirstPageCallback replaces them and NextPageCallback appends to
     * them.
     */
    List<T> items = new ArrayList<T>();

    View rootView = null;
    
    boolean firstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.frg_genic_refresh_list_frg, container, false);
        bindViews(rootView);

        return rootView;
    }

    private void bindViews(View view)
    {
        listView = (RefreshListViewV2) view.findViewById(R.id.vRefreshListView);
        listView.setOnRefreshListener(refreshListener);
        listView.setOnItemClickListener(new ListItemClickListener(this));

        failView = view.findViewById(R.id.vLoadingFail);
        // load_fail_tip
        TextView failTipTextView = (TextView) view.findViewById(R.id.vLoadFailTip);
        failTipTextView.setText(getErrorTip());

        // The adapter starts with no items; the callbacks later give it the list through setItems.
        adapter = createAdapter(null);
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Only the first resume loads data, so returning to the fragment keeps the rows and page
        // already loaded.
        if (firstLoad)
        {
            refreshUserState();
            firstLoad = false;
        }        
    }

    protected void refreshUserState()
    {
        showOverlay(rootView, R.id.vContentBodyView, false);
        // Paging is reset before the request, so a reload starts again at page 1 with the footer
        // enabled.
        pageIndex = 1;
        noMoreData = false;
        requestPage(pageIndex, pageSize, new FirstPageCallback(this));
    }

    protected abstract BaseListAdapter<T> createAdapter(List<T> items);

    protected abstract void requestPage(int pageNo, int pageSize, PageLoadCallback<T> callback);

    protected abstract void onItemClicked(int position, T item);

    /**
     * pageNo is the page wanted; ListRefreshListener passes pageIndex + 1.
     */
    protected void loadNextPage(int pageNo)
    {
        requestPage(pageNo, pageSize, new NextPageCallback(this));
    }

    protected void setListState(int state)
    {
        if (listView != null)
        {
            listView.onRefreshComplete(state);
        }
    }

    protected CharSequence getErrorTip()
    {
        return getResources().getText(R.string.tip_info_error);
    }

    protected CharSequence getEmptyTip()
    {
        return getResources().getText(R.string.tip_info_nodata);
    }

    protected void refreshAdapter()
    {
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 是否能下拉刷新，缺省false，子类可以重写此方法决定是否允许下拉刷新
     * 
     * @return true - 允许下拉刷新;false - 不允许下拉刷新
     */
    protected boolean canRefresh()
    {
        return false;
    }

    /**
     * 重新加载列表数据
     */
    protected void reload()
    {
        refreshUserState();
    }

    /**
     * 请求列表数据的回调方法
     */
    public interface PageLoadCallback<T>
    {
        /**
         * 请求列表回调的响应方法
         * 
         * @param httpCode
         *            http响应码
         * @param totalCount
         *            总记录条数
         * @param pageNo
         *            当前页编号
         * @param totalPages
         *            总页数
         * @param items
         *            当前页列表数据
         */
        void onPageLoaded(Integer httpCode, int totalCount, int pageNo, int totalPages, List<T> items);
    }
}
