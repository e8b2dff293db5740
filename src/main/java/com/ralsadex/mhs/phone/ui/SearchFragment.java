/*
 * Base fragment for a keyword search with a paged result list that loads more as the user scrolls.
 * Before any search, the list shows keyword history for pageName. A click on the search icon calls
 * search, which fixes the keyword and asks for page 1 with InitialSearchCallback;
 * ScrollLoadListener then calls loadSearchPage for later pages with LoadMoreSearchCallback. The
 * callbacks and listeners in this package read and write the package-private items, adapter,
 * hasMore and loading fields directly, so these fields hold the shared search state. Subclasses
 * supply the request, the adapter, the click action and the count text.
 */
package com.ralsadex.mhs.phone.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.database.SearchHistoryDao;
import com.ralsadex.mhs.phone.db.bean.SearchHistory;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.ui.search.BaseListAdapter;
import com.ralsadex.mhs.phone.ui.search.KeywordHistoryAdapter;
import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.mhs.phone.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带自动加载更多的搜索列表视图类。
 */
public abstract class SearchFragment<T> extends BaseModulesFragment
{
    /**
     * Rows per page; ScrollLoadListener also uses it to work out the next page number from the row
     * count.
     */
    protected int pageSize = 10;

    protected View rootView;

    /**
     * 加载失败时的布局
     */
    LinearLayout loadFailLayout;

    /**
     * 分页请求的条件
     */
    private String keyword;

    /**
     * 搜索的输入框
     */
    protected EditText searchInput;

    /**
     * 启动搜索的按钮
     */
    protected View searchIcon;

    /**
     * 列表顶部的搜索信息布局，属于装饰性控件用来显示搜索结果
     */
    protected View overviewLayout;

    /**
     * 分页显示的列表
     */
    protected RefreshListView resultListView;

    /**
     * 列表尾
     */
    View footerView;

    /**
     * 列表数据适配器
     */
    BaseListAdapter<T> adapter;

    /**
     * 列表顶部的搜索信息，用于告知用户搜到的结果数
     */
    protected TextView resultOverview;

    /**
     * 搜索结果条对应的装饰分割线，用于分割搜索结果条与列表数据
     */
    protected View dividerLine;

    /**
     * 加载失败时的文字提示
     */
    protected TextView loadFailTip;

    /**
     * 无查询结果时的文字提示
     */
    protected TextView emptyResultTip;

    /**
     * 已加载的数据列表
     */
    List<T> items = new ArrayList<T>();

    /**
     * 是否有更多
     */
    boolean hasMore = true;

    /**
     * 是否正在加载
     */
    boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // refreshUserState runs before the layout is inflated, so the view fields do not yet hold
        // this layout's views.
        refreshUserState();
        rootView = inflater.inflate(R.layout.frg_genic_standard_search, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // Runs after onCreateView, so the views bound there exist when the history adapter and the
        // listeners are attached.
        initAdapter();
        bindListeners();
        super.onActivityCreated(savedInstanceState);
    }
    
    /**
     * 初始化搜索记录
     */
    protected void initAdapter()
    {
        // Without a pageName, no history adapter is set and the list keeps its layout visibility.
        if (this.pageName != null)
        {
            resultListView.setAdapter(new KeywordHistoryAdapter(context, pageName));
            resultListView.setVisibility(View.VISIBLE);
        }
    }

    protected abstract void refreshUserState();

    protected abstract void initViews();

    private void bindViews(View view)
    {
        // search views
        searchInput = (EditText) view.findViewById(R.id.searchContentText);
        searchIcon = view.findViewById(R.id.searchImageView);

        overviewLayout = view.findViewById(R.id.vResultOverviewLayout);
        // 搜索失败布局
        loadFailLayout = (LinearLayout) view.findViewById(R.id.loadingFail);

        // 刷新列表
        resultListView = (RefreshListView) view.findViewById(R.id.resultListView);
        // The footer is inflated once and reused: loadSearchPage adds it and
        // LoadMoreSearchCallback removes it.
        footerView = getActivity().getLayoutInflater().inflate(R.layout.refresh_list_footer, null);

        resultOverview = (TextView) view.findViewById(R.id.vResultOverview);
        dividerLine = view.findViewById(R.id.vResultDividerLine);

        loadFailTip = (TextView) view.findViewById(R.id.tvLoadFail);
        emptyResultTip = (TextView) view.findViewById(R.id.vEmptyResult);

        // Subclasses set up their own views here, after all the fields above are bound.
        initViews();
    }

    /**
     * 绑定默认的各种控件事件监听器
     */
    private void bindListeners()
    {
        // 设置返回监听器
        TitleBarHelper.setBackButton(rootView, new SearchBackClickListener(this));
        // 点击搜索按钮执行搜索
        searchIcon.setOnClickListener(new SearchButtonListener(this));
        // 向下滑动加载
        resultListView.setOnScrollListener(new ScrollLoadListener());
        resultListView.setOnItemClickListener(new ResultItemClickListener(this));
    }

    /**
     * 点击搜索记录的回调方法，如果点击了"清除记录"按钮，则清除所有 
     * 否则以点击的记录作为新的查询内容。
     * @param position 点击的项
     */
    protected void removeHistory(int position)
    {
        SearchHistoryDao sht = new SearchHistoryDao(context);
        List<SearchHistory> history = sht.querySearchHistoryByType(pageName);
        // A position at or past the stored entries counts as the clear row. With three entries,
        // position 3 deletes all history for pageName, while positions 0 to 2 copy that entry's
        // key into the input without searching.
        if (position >= history.size())
        {
            sht.deleteSearchHistory(pageName);
            // The adapter is given null history and refreshed, so the cleared rows leave the
            // screen at once.
            if (this.resultListView.getWrapperdAdapter() instanceof KeywordHistoryAdapter)
            {
                ((KeywordHistoryAdapter)this.resultListView.getWrapperdAdapter()).setHistory(null);
                ((BaseAdapter)this.resultListView.getWrapperdAdapter()).notifyDataSetChanged();
            }
        }
        else
        {
            searchInput.setText(history.get(position).key);
        }
        sht.close();
    }

    /**
     * 点击搜索按钮后执行查询
     */
    final void search()
    {
        // 隐藏词典输入法
        hideSoftInput();

        // Show loading
        showLoading(getActivity(), R.id.vContentBodyView, false);

        // 开始搜索
        keyword = searchInput.getText().toString();
        // The keyword is kept in a field, so later pages use the searched text even if the input
        // is edited afterwards.
        requestPage(keyword, 1, pageSize, new InitialSearchCallback(this));
    }

    /**
     * 滚动列表自动加载更多时或下拉刷新时会执行查询。
     * @param pageNo 查询的页号
     */
    public void loadSearchPage(int pageNo)
    {
        // 开始加载之前置"有更多"开关为false
        hasMore = false;
        // The footer stays until LoadMoreSearchCallback removes it. Because hasMore was cleared
        // above, ScrollLoadListener starts no second load for the same page in the meantime.
        resultListView.addFooterView(footerView);

        // 请求下一页的数据
        requestPage(
                keyword,
                pageNo,
                pageSize,
                new LoadMoreSearchCallback(this));
    }

    @Override
    public void refreshView()
    {
        // Reads the title_bar_bg color through SkinManager, with the resource color as the
        // default, and uses it for the count text and the divider.
        int color = SkinManager.getColorOr(context, "title_bar_bg",
                getResources().getColor(R.color.title_bar_bg));

        // 搜索结果tip文字颜色
        resultOverview.setTextColor(color);
        dividerLine.setBackgroundColor(color);

        // 带颜色的搜索按钮背景图
        searchIcon.setBackgroundDrawable(SkinManager.getDrawableOr(context, "shape_genic_search_icon",
                R.drawable.shape_genic_search_icon));
        super.refreshView();
    }
    
    /**
     * 请求搜索分页结果。此方法由子类实现并在滚动条件满足时进行自动调用。
     * @param keyword 搜索关键字
     * @param pageNo 页号
     * @param pageSize 每页记录条数
     * @param callback 请求的回调方法
     */
    protected abstract void requestPage(String keyword, int pageNo, int pageSize, ResultPageCallback<T> callback);

    /**
     * 当某个结果被点击后将被回调。可由子类实现并做特定的业务处理。
     * @param position 被点击的项序号，从0开始
     * @param item 被点击的项
     */
    protected abstract void onItemClicked(int position, T item);

    /**
     * 重置当前的视图搜索状态，回复到初始状态等待用户进行操作。
     */
    protected abstract void resetSearchState();

    /**
     * 创建列表适配器。
     * @param items 用于初始化列表显示的对象列表
     * @param keyword 用户输入的搜索关键字
     * @return 初始化完成的列表适配器
     */
    protected abstract BaseListAdapter<T> createAdapter(List<T> items, String keyword);

    /**
     * The string resource that writes the result count over the list, with one %d.
     */
    protected abstract int getOverviewFormatRes();
    
    /**
     * 搜索分页查询回调定义
     */
    public interface ResultPageCallback<T>
    {
        /**
         * The callbacks treat only a status of 200 as success, and they compare pageNo with
         * totalPages to set hasMore.
         */
        void onPageLoaded(Integer status, int totalRecords, int pageNo, int totalPages, List<T> items);
    }

    /**
     * 向下滚动查看更多的滚动监听器。
     */
    private final class ScrollLoadListener implements AbsListView.OnScrollListener
    {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            // do nothing
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount)
        {
            // 仅在显示搜索结果列表时处理
            if (!(resultListView.getWrapperdAdapter() instanceof BaseListAdapter))
            {
                // Only the result list loads more; while the history adapter is shown, scrolling
                // does nothing.
                return;
            }
            int lastIndex = resultListView.getLastVisiblePosition();
            // One row is taken off the count before it is compared with the last visible position
            // and used to work out pages.
            totalItemCount = totalItemCount - 1;

            // 判断是否自动加载下一页。 如果到达列表最后一项，则进行下一页加载。
            if (firstVisibleItem != 0 && totalItemCount > 0 && lastIndex >= totalItemCount)
            {
                // Reached only when the list is scrolled off its first row and the last row is
                // visible. With pageSize 10, a count of 21 becomes 20, which is exactly 2 pages,
                // so page 3 is asked for. A count of 26 becomes 25, which rounds up to 3 pages, so
                // page 4 is asked for.
                int nextPageNo = 0;
                if (totalItemCount % pageSize == 0)
                {
                    nextPageNo = totalItemCount / pageSize;
                }
                else
                {
                    nextPageNo = totalItemCount / pageSize + 1;
                }
                // 搜索的下一页页号从1开始，记得+1
                nextPageNo = nextPageNo + 1;
                // 同时满足下列条件执行自动加载下一页数据:
                // 1. 当前没有在加载下一页的过程中。2.用户有自动向下加载的意图及状态。
                // 3. 用户确实输入了关键字。
                if (!loading && hasMore && !TextUtils.isEmpty(keyword))
                {
                    // loadSearchPage clears hasMore at once, so the many scroll events fired at
                    // the bottom start one request, not several.
                    loadSearchPage(nextPageNo);
                }
            }
        }
    }
}
