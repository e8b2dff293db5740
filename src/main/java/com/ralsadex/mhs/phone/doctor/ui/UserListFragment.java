/*
 * Lists the subscriber entries of the logged-in user and lets the user pick, add or delete one.
 * loadUsers requests everything in one page, and UserListCallback fills the adapter. bindListeners
 * wires item taps, long presses and the title-bar add icon. The service and user are created in
 * onActivityCreated before the first loadUsers, and onResume loads again, so a first display sends
 * two requests.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.doctor.adapter.OrderUserAdapter;
import com.ralsadex.mhs.phone.http.DoctorService;
import com.ralsadex.mhs.phone.http.bean.doctor.OrderUserInfo;
import com.ralsadex.mhs.phone.ui.TitleBarHelper;
import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.mhs.phone.view.RefreshListView;

import java.util.List;

public class UserListFragment extends BaseModulesFragment
{
    
    private View                       rootView;
    
    /**
     * These package-visible fields are written by UserListCallback and read by the click
     * listeners.
     */
    RefreshListView                    userListView;
    
    private LinearLayout               contentLayout;
    
    private User                       user;
    
    private DoctorService              api;
    
    List<OrderUserInfo>                users;
    
    OrderUserAdapter                   userAdapter;
    
    LinearLayout                       loadFailLayout;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.flag_order_user_list_info,
                container, false);
        initViews(rootView);
        // bindListeners uses userListView from initViews, so it runs second. users stays null
        // until the first reply with entries.
        bindListeners();
        return rootView;
    }
    
    private void initViews(View parentView)
    {
        loadFailLayout = (LinearLayout) parentView.findViewById(R.id.loadingFail);
        userListView = (RefreshListView) parentView.findViewById(R.id.orderListView);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // refreshUserState creates the service and reads the user that loadUsers needs, so it
        // comes first.
        refreshUserState();
        // Page 1 with a page size of 100000 fetches the whole list in a single request.
        loadUsers(1, 100000);
    }
    
    private void refreshUserState()
    {
        user = UserMgr.getCurrentUser(context);
        api = new DoctorService(context);
    }
    
    /**
     * 加载用户信息
     * 
     * @param p
     *            请求页
     */
    void loadUsers(final int p, int page_size)
    {
        showLoading(getActivity(), R.id.vOrderUserContent, true);
        // Hides any earlier failure message before the new request; UserListCallback shows it
        // again if needed.
        loadFailLayout.setVisibility(View.GONE);
        api.getOrderUsers(
                p, page_size, user.userName, new UserListCallback(this));
    }
    
    private void bindListeners()
    {
        TitleBarHelper.setTitleBarText(rootView,
                R.string.doctor_order_user_selecter);
        TitleBarHelper.setBackButton(rootView,
                new UserListBackListener(this));
        TitleBarHelper.setRightIcon1(
                rootView,
                getResources().getDrawable(
                        R.drawable.slc_app_doctor__order_add_user_info_bg),
                new AddUserClickListener(this));
        userListView.setOnItemClickListener(new UserItemClickListener(this));
        userListView.setOnItemLongClickListener(new UserItemLongClickListener(
                this));
    }
    
    /**
     * Deletion goes through editRegistrationInfo with MODE_DELETE, and the name fields may be null.
     */
    void deleteUser(Long id, int mode, String name, String idcard,
            String cellphone)
    {
        // DeleteResultCallback reloads the list after a 200 reply.
        api.editRegistrationInfo(
                id, mode, name, idcard, cellphone, user.userName,
                new DeleteResultCallback(this));
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // The list is fetched again each time the screen returns to the foreground.
        loadUsers(1, 100000);
    }
}
