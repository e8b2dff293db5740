/*
 * Shows the medicine reminder list for the user type chosen by fromPage, and launches the editor
 * to add or change reminders. LoadMedicineTask loads the list on a worker thread each time the
 * fragment resumes. reloadData loads it again directly when DataChangeReceiver gets one of two
 * data-changed local broadcasts, registered from onStart to onStop. Both paths replace medicines,
 * pass it to the adapter and call refreshEmptyView while holding this fragment's monitor. fromPage
 * also decides whether a login is needed (values above FROM_ZERO) and whether the title bar shows,
 * and it is kept in the saved state across recreation.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.LoginChecker;
import com.ralsadex.mhs.phone.collection.CollectionKeys;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.ui.TitleBarHelper;
import com.ralsadex.mhs.phone.ui.medicineremind.model.MedicineRemindInfo;
import com.ralsadex.mhs.phone.utilities.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用药提醒列表页面<br>
 * 默认需要显示用药提醒的列表。<br>
 * 用户如果单击添加提醒药，则启动 AddMedicineRemindFragment<br>
 * 用户如果长按列表，则删除用药提醒
 * <p>
 * 如果用户没有定义提醒，则显示空白提示
 */
public class TakeMedicineRemindFragment extends BaseModulesFragment {

    /** 来自于怀孕页面 */
    public static final int FROM_ZERO = 0;
    /** 来自于育儿页面 */
    public static final int FROM_ONE = 1;
    /** 其他来源 */
    public static final int FROM_NONE = -1;

    private static final String TAG = "TakeMedicineRemindFragment";

    /**
     * 提醒药列表集合
     */
    List<MedicineRemindInfo> medicines = new ArrayList<MedicineRemindInfo>();

    /**
     * Written only in initViews; refreshEmptyView looks the list up again through rootView.
     */
    private ListView listView = null;
    /**
     * Created in initViews, so it is null until onCreateView has run, yet LoadMedicineTask and
     * reloadData both call it.
     */
    MedicineRemindListAdapter adapter = null;

    /**
     * Kept so that refreshEmptyView can find the list, empty view and empty text after creation.
     */
    private View rootView = null;

    /** 来源页面 */
    int fromPage = FROM_NONE;

    private TextView addRemindText;
    private View addRemindLayout;

    private AdapterView.OnItemLongClickListener itemLongClickListener = new MedicineLongClickListener(this);
    /** 添加用药提醒 */
    private View.OnClickListener addClickListener = new AddMedicineClickListener(this);
    /**
     * 数据源发生改变后的广播接收
     */
    private BroadcastReceiver dataChangeReceiver = new DataChangeReceiver(this);

    /**
     * 默认从菜单上进入，不限制
     */
    public TakeMedicineRemindFragment() {
    }

    /**
     * 从另外的渠道打开
     * 
     * @param fromPage
     */
    public TakeMedicineRemindFragment(int fromPage) {
        // Only fromPage is set. It is written to the saved state so that the no-argument
        // constructor, which the system uses when it recreates a fragment, can restore it.
        this.fromPage = fromPage;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this step, a recreated fragment would fall back to FROM_NONE and load the wrong
        // user type.
        if (savedInstanceState != null) {
            // 恢复保存的现场，比如说屏幕旋转后的创建
            fromPage = savedInstanceState.getInt("FROMPAGE");
        }
    }

    /**
     * 需要登录而用户未登录时返回 null，否则加载当前类型的提醒列表
     */
    final List<MedicineRemindInfo> loadReminders() {
        // Pages above FROM_ZERO need a login. For them a logged-out user gets null, which
        // refreshEmptyView treats as empty and answers with the login prompt.
        if (fromPage > FROM_ZERO) {
            if (!LoginChecker.isLoggedIn(context)) {
                return null;
            }
        }
        // Runs on the caller's thread: LoadMedicineTask's worker thread, or the receiver's thread
        // when called through reloadData.
        List<MedicineRemindInfo> medicines = MedicineRemindRepository.loadReminderInfos(getActivity(), currentType());
        return medicines;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = CollectionKeys.EventNames.TAKE_MEDICINE_REMIND;
        rootView = inflater.inflate(R.layout.frg_comm_take_medicine_remind, container, false);

        initViews(rootView);
        return rootView;
    }

    private void initViews(View view) {
        TitleBarHelper.setTitleBarText(view, R.string.utilities_take_medicine_remind);
        TitleBarHelper.setBackButton(view, new ActivityCloseListener(this));

        View listViewLayout = view.findViewById(R.id.medicine_list_layout);
        listView = (ListView) view.findViewById(R.id.remind_listview);
        // The adapter starts with the initial empty list; rows appear only after the first load
        // delivers data.
        adapter = new MedicineRemindListAdapter(getActivity(), medicines);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MedicineItemClickListener(this));
        listView.setOnItemLongClickListener(itemLongClickListener);

        view.findViewById(R.id.add_remind_layout).setOnClickListener(addClickListener);
        addRemindText = (TextView) view.findViewById(R.id.add_remind);

        listViewLayout.setVisibility(View.VISIBLE);
        addRemindLayout = view.findViewById(R.id.add_remind_layout);
        View layoutTop = view.findViewById(R.id.top_add_remind_layout);
        View titleBarLayout = view.findViewById(R.id.title_bar);

        // Every optional part starts hidden, and only the parts chosen below are shown again.
        addRemindLayout.setVisibility(View.GONE);
        layoutTop.setVisibility(View.GONE);
        titleBarLayout.setVisibility(View.GONE);

        // Only FROM_ZERO shows the title bar; FROM_ONE and FROM_NONE keep it hidden.
        switch (fromPage) {
            case FROM_ZERO:
                titleBarLayout.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

        // The top add area gets the same listener as add_remind_layout and is always shown, while
        // add_remind_layout stays hidden.
        layoutTop.setOnClickListener(addClickListener);
        layoutTop.setVisibility(View.VISIBLE);
    }

    /**
     * 新建一条当前类型的用药提醒
     */
    final MedicineRemindInfo newMedicine() {
        return prepareMedicine(new MedicineRemindInfo());
    }

    /**
     * 按来源页面设置提醒和药物的用户类型
     */
    MedicineRemindInfo prepareMedicine(MedicineRemindInfo remindInfo) {
        // The info and its Medicine are changed in place and returned. For example, FROM_ONE sets
        // user type 1 on both, and any fromPage other than 0 or 1 gives -1.
        if (FROM_ONE == fromPage) {
            remindInfo.setUserType(1);
            remindInfo.getMedicine().setUserType(1);
        } else if (FROM_ZERO == fromPage) {
            remindInfo.setUserType(0);
            remindInfo.getMedicine().setUserType(0);
        } else {
            remindInfo.setUserType(-1);
            remindInfo.getMedicine().setUserType(-1);
        }
        return remindInfo;
    }

    /**
     * 用户类型：0:孕妇，1:小孩，-1:游客
     * 
     * @return
     */
    private int currentType() {
        // Same mapping as prepareMedicine: FROM_ONE gives 1, FROM_ZERO gives 0, and any other
        // value gives -1.
        int type = 1;
        if (FROM_ONE != fromPage) {
            if (FROM_ZERO == fromPage) {
                type = 0;
            } else {
                type = -1;
            }
        }
        return type;
    }

    /**
     * Chooses between the list and the empty message after each load. A null list and an empty
     * list both count as empty.
     */
    final void refreshEmptyView() {
        View listView = rootView.findViewById(R.id.remind_listview);
        View emptyView = rootView.findViewById(R.id.list_view_empty);

        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        if (medicines != null && medicines.size() != 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            TextView textView = (TextView) rootView.findViewById(R.id.empty_text);
            // The login prompt appears only on pages above FROM_ZERO with no logged-in user, which
            // is the case where loadReminders returned null.
            if (fromPage > FROM_ZERO) {
                if (!LoginChecker.isLoggedIn(context)) {
                    textView.setText(R.string.user_alert_need_login);
                } else {
                    textView.setText(R.string.utilities_take_medicine_list_view_empty);
                }
            } else {
                textView.setText(R.string.utilities_take_medicine_list_view_empty);
            }

            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Action 广播注册
     */
    @Override
    public void onStart() {
        super.onStart();

        // Registered here and unregistered in onStop, so broadcasts are only acted on while the
        // fragment is started; changes made while it was stopped are picked up by the load in
        // onResume.
        IntentFilter dataChangedintentFilter = new IntentFilter();

        dataChangedintentFilter.addAction("com.ralsadex.mhs.phone.healthapps.ACTION_MEDICINE_REMIND_DATA_CHANGED");
        dataChangedintentFilter.addAction("com.ralsadex.mhs.phone.healthapps.ACTION_MEDICINE_DATA_CHANGED");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(dataChangeReceiver, dataChangedintentFilter);

    }

    /**
     * 重新加载列表数据
     */
    final void reloadData() {
        // Unlike LoadMedicineTask, this loads on the calling thread before touching the views. It
        // locks this fragment, which is the same lock deliverMedicines takes, so a direct reload
        // and an async delivery cannot interleave their list and adapter updates.
        synchronized (this) {

            medicines = loadReminders();
            adapter.setData(medicines);
            adapter.notifyDataSetChanged();
            refreshEmptyView();
        }
    }

    /**
     * 启动异步任务，用于加载提醒药列表数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // A new task is started on every resume, including the first display.
        new LoadMedicineTask(this).execute();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The receiver field is set at construction, so this unregisters the receiver that onStart
        // registered.
        if (dataChangeReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(dataChangeReceiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, "take onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 保存现场的方法，比如说屏幕旋转后的创建
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the same key that onCreate reads back.
        outState.putInt("FROMPAGE", fromPage);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void refreshView() {
        // The skin's title_bar_bg colour is used for the add text, with the title_bar_bg resource
        // colour passed as the default.
        int textColor = SkinManager.getColorOr(context, "title_bar_bg", getResources().getColor(
                R.color.title_bar_bg));

        addRemindText.setTextColor(textColor);
        // The background comes from the skin drawable, with slc_btn_green_sd passed as the
        // default.
        addRemindLayout.setBackgroundDrawable(SkinManager.getDrawableOr(context,
                "slc_master_color_btn_sd_bg", R.drawable.slc_btn_green_sd));

        super.refreshView();
    }
}
