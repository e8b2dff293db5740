/*
 * Shows one second-level category as an expandable list under a header bar with a title, a loading
 * indicator and an expand/collapse-all button. setupListView builds the header and the adapter
 * through refreshList, and a local broadcast receiver calls refreshList again when a category
 * upgrade finishes, until onDestroy unregisters it. In async mode LoadCategoriesTask fills the
 * adapter off the main thread and then expands the groups; sync mode expands them at once. Group
 * listeners keep the header icon current, and child clicks toggle folders or open a massage after
 * a user-level check.
 */
package com.ralsadex.mhs.umeheal.category;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.mhs.phone.ActionNames;
import com.ralsadex.mhs.phone.AsyncExecutorPool;
import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.category.adapter.CategoryListAdapter;
import com.ralsadex.mhs.umeheal.db.bean.CategoryInfo;
import com.ralsadex.mhs.umeheal.massage.ui.MassageLauncher;
import com.ralsadex.mhs.umeheal.utils.LocaleUtils;

/**
 * 分类显示类
 * <ul><b>支持参数</b>
 * <li><b>{@link #CATEGORY_L2_KEY}:</b>必需参数；二级分类ID
 * <li><b>{@link #CATEGORY_TITLE_ID_KEY}:</b>可选参数；如有则会更新标题文字
 * </ul>
 *
 * @see {@link BaseModulesFragment}
 */
public class CategoryListFragment extends BaseModulesFragment implements View.OnClickListener, ExpandableListView.OnChildClickListener {
    /** 二级分类ID */
    public static final String CATEGORY_L2_KEY = "category_l2";
    /** 标题文字资源ID */
    public final static String CATEGORY_TITLE_ID_KEY = "category_title_ID";
    /** 非阻塞加载子分类列表;<br><li><b>注意，Value是Boolean型，默认值为否</b>*/
    public final static String ASYNC_LOAD_KEY = "async_load";

    private View rootView;

    View loadingView;
    private TextView titleView;
    ImageView expandView;
    ExpandableListView listView;

    /**
     * Package-private and rebuilt by each refreshList call. LoadCategoriesTask loads its children,
     * and subclasses choose its type through createAdapter.
     */
    CategoryListAdapter adapter = null;

    private BroadcastReceiver upgradeReceiver = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_main_category_massage_list, container, false);

        // setupListView creates the header views that refreshList needs, so it runs before the
        // receiver that can call refreshList is registered.
        setupListView();
        refreshUserState();

        return rootView;
    }

    private void refreshUserState() {
        // The null check keeps repeated calls from registering a second receiver. Senders must
        // broadcast the same ActionNames-qualified action.
        if (null == upgradeReceiver) {
            upgradeReceiver = new CategoryUpgradeReceiver(this);
            IntentFilter filter = new IntentFilter(ActionNames.qualifyAction(context, ".massage.category.upgrade.FINISHED"));
            LocalBroadcastManager.getInstance(context).registerReceiver(upgradeReceiver, filter);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The adapter keeps the locale it was built with. A new locale with a different hash code
        // rebuilds the list through refreshList, while any null here skips the rebuild.
        if (adapter != null && adapter.getLocale() != null && newConfig != null
                && newConfig.locale != null && newConfig.locale.hashCode() != adapter.getLocale().hashCode()) {
            refreshList();
        }
    }

    private void setupListView() {
        listView = (ExpandableListView) rootView.findViewById(R.id.vExpandListView);
        // The header goes in before refreshList sets the adapter, as older ExpandableListView
        // versions require, and createHeaderView fills the views that refreshList uses.
        listView.addHeaderView(createHeaderView());
        listView.setOnGroupCollapseListener(new GroupCollapseListener(this));
        listView.setOnGroupExpandListener(new GroupExpandListener(this));

        refreshList();

        Bundle arguments = getArguments();

        listView.setOnChildClickListener(this);

        // 标题
        if (arguments != null && arguments.containsKey(CATEGORY_TITLE_ID_KEY)) {
            titleView.setText(arguments.getInt(CATEGORY_TITLE_ID_KEY));
        }
    }

    private View createHeaderView() {
        LayoutInflater li = LayoutInflater.from(context);
        View rView = li.inflate(R.layout.view_massage_category_bar, null);
        titleView = (TextView) rView.findViewById(R.id.vCategoryTitle);
        expandView = (ImageView) rView.findViewById(R.id.vCategoryExpand);
        expandView.setOnClickListener(this);
        loadingView = rView.findViewById(R.id.vCategoryLoading);

        return rView;
    }

    /**
     * Does nothing before setupListView sets listView, or when CATEGORY_L2_KEY is absent.
     * Otherwise every call replaces the adapter with a new one.
     */
    final void refreshList() {
        if (listView != null) {
            Bundle arguments = getArguments();
            UserMgr.getCurrentUser(context);

            if (arguments != null && arguments.containsKey(CATEGORY_L2_KEY)) {
                adapter = createAdapter(arguments);
                listView.setAdapter(adapter);

                // 异步加载模式
                if (arguments.getBoolean(ASYNC_LOAD_KEY, false)) {
                    loadingView.setVisibility(View.VISIBLE);
                    expandView.setVisibility(View.GONE);
                    // 加载数据
                    LoadCategoriesTask task = new LoadCategoriesTask(this);
                    task.executeOnExecutor(AsyncExecutorPool.EXECUTOR);
                    // 同步模式
                } else {
                    loadingView.setVisibility(View.GONE);
                    expandView.setVisibility(View.VISIBLE);

                    // Each expandGroup fires GroupExpandListener, which updates the header icon.
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        listView.expandGroup(i);
                    }
                }
            }
        }
    }

    protected CategoryListAdapter createAdapter(Bundle args) {
        return new CategoryListAdapter(context, args.getLong(CATEGORY_L2_KEY, 0), 99, LocaleUtils.getCurrentLocale());
    }

    /**
     * While every group is collapsed the button shows the expand icon, otherwise the collapse
     * icon. SkinManager may return a skinned drawable by name; if not, the bundled one is used.
     */
    final void updateExpandIcon() {
        if (areAllGroupsCollapsed()) {
            int resId = SkinManager.getResIdOr(context, "ic_massage_category_expand", R.drawable.ic_massage_category_expand);
            expandView.setImageResource(resId);
        } else {
            int resId = SkinManager.getResIdOr(context, "ic_massage_category_collapse", R.drawable.ic_massage_category_collapse);
            expandView.setImageResource(resId);
        }
    }

    /**
     * True when no position below the list adapter's count is expanded. This includes the case
     * with no adapter, where count stays 0.
     */
    private boolean areAllGroupsCollapsed() {
        boolean collapsed = true;

        int count = 0;

        if (listView.getAdapter() != null) {
            count = listView.getAdapter().getCount();
        }

        for (int i = 0; i < count; i++) {
            if (listView.isGroupExpanded(i)) {
                collapsed = false;
                break;
            }
        }

        return collapsed;
    }

    /**
     * A true argument collapses every group and false expands every group. Without an adapter
     * nothing happens.
     */
    private void setAllGroupsExpanded(boolean collapsed) {
        int count = 0;

        if (adapter != null) {
            count = adapter.getGroupCount();
        }

        if (collapsed) {
            for (int i = 0; i < count; i++) {
                listView.collapseGroup(i);
            }
        } else {
            for (int i = 0; i < count; i++) {
                listView.expandGroup(i);
            }
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        return onCategoryClicked((CategoryInfo) adapter.getChild(groupPosition, childPosition));
    }

    /**
     * Returns true only for the cases it handles, so other clicks fall through to
     * ExpandableListView. Type 1 toggles the entry's expanded flag and redraws. Type 2 with a
     * positive cureNo opens the massage, unless the user's level is below the entry's and the
     * entry's level is at least 2. Example: entry level 2 and user level 0 show the alert with
     * levelNames[2] if user_lv has three or more names, else with the higher-level string.
     */
    protected boolean onCategoryClicked(CategoryInfo info) {
        boolean handled = false;
        if (info != null) {
            if (1 == info.type) {
                info.expanded = !info.expanded;
                adapter.notifyDataSetChanged();
                handled = true;
            } else if (2 == info.type && info.cureNo > 0) {
                if (UserMgr.getCurrentUser(context).level < info.level && info.level >= 2) {
                    String[] levelNames = getResources().getStringArray(R.array.user_lv);
                    showDialog(String.format(getString(R.string.category_list_alert_level_low),
                            info.level < levelNames.length ? levelNames[info.level] : getString(R.string.category_list_level_higher)),
                            new LevelAlertClickListener(this));
                } else {
                    MassageLauncher.openMassage(context, info.cureNo);
                }
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public void onClick(View v) {
        // If all groups are collapsed, everything expands; otherwise everything collapses. The
        // group listeners then update the icon.
        if (v == expandView) {
            if (areAllGroupsCollapsed()) {
                setAllGroupsExpanded(false);
            } else {
                setAllGroupsExpanded(true);
            }
        }
    }

    @Override
    public void refreshView() {
        super.refreshView();

        // Both checks cover calls made before onCreateView has built the list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (listView != null) {
            updateExpandIcon();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops upgrade broadcasts from refreshing this fragment after it is
        // destroyed.
        if (upgradeReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(upgradeReceiver);
            upgradeReceiver = null;
        }

        super.onDestroy();
    }
}
