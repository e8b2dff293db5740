/*
 * Shows the registration form with name, ID card and phone, and turns it into an online booking.
 * Prefilled values come from the "order_info" intent extra, read in onActivityCreated after the
 * views exist. SaveClickListener validates the input. New or changed data goes through a
 * confirmation dialog whose SaveConfirmListener calls both submitUser and addUser; unchanged
 * prefilled data goes to addUser directly. addUser's OrderUrlCallback opens the returned booking
 * URL and closes this screen, while the service and current user from onCreate must exist before
 * either request.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.collection.CollectionKeys;
import com.ralsadex.mhs.phone.http.DoctorService;
import com.ralsadex.mhs.phone.http.bean.doctor.OrderUserInfo;
import com.ralsadex.mhs.phone.ui.TitleBarHelper;
import com.ralsadex.mhs.phone.utilities.R;

public class OnlineOrderFragment extends BaseModulesFragment
{
    
    private View         rootView;
    
    private Button       saveButton;
    
    /**
     * Package-visible so SaveClickListener can read the typed text.
     */
    EditText             realNameEdit, idCardEdit, phoneEdit;
    
    /**
     * Null unless the intent supplied an "order_info" record. isUserInfoChanged treats null as
     * changed, so a fresh form always passes through the confirmation dialog.
     */
    OrderUserInfo        orderInfo;
    
    private DoctorService api;
    
    private User         user;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        api = new DoctorService(context);
        user = UserMgr.getCurrentUser(context);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // 设置页面名称，用于数据统计
        pageName = CollectionKeys.EventNames.DOCTOR_ONLINE_ORDER;
        
        rootView = inflater.inflate(
                R.layout.frg_doctor_online_order2,
                container, false);
        // initViews uses the rootView field for the title bar, so rootView is assigned first.
        initViews(rootView);
        return rootView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // refreshUserState fills the EditText fields, so it must follow initViews from
        // onCreateView.
        refreshUserState();
        bindListeners();
    }
    
    private void initViews(View parentView)
    {
        TitleBarHelper.setTitleBarText(rootView, R.string.doctor_order_register);
        // The right icon leads to the list of registration orders through InfoClickListener.
        TitleBarHelper.setRightIcon1(
                rootView,
                getResources().getDrawable(R.drawable.slc_app_doctor_edit_order_user_list_info_bg),
                new InfoClickListener(this));
        
        saveButton = (Button) parentView.findViewById(R.id.save_btn);
        
        realNameEdit = (EditText) parentView.findViewById(R.id.realname_text);
        idCardEdit = (EditText) parentView.findViewById(R.id.idcard_text);
        phoneEdit = (EditText) parentView.findViewById(R.id.phonenum_text);
        
    }
    
    private void refreshUserState()
    {
        Bundle bun = getActivity().getIntent().getExtras();
        // Without extras, orderInfo keeps its current value and the fields stay empty; the title
        // is already set in initViews in either case.
        if (bun != null)
        {
            orderInfo = (OrderUserInfo) bun.getSerializable("order_info");
            
            if (orderInfo != null)
            {
                realNameEdit.setText(orderInfo.subscriberName.toString());
                idCardEdit.setText(orderInfo.subscriberIdcard.toString());
                phoneEdit.setText(orderInfo.subscriberCellphone.toString());
            }
            
        }
        
    }
    
    private void bindListeners()
    {
        TitleBarHelper.setBackButton(rootView, new OnlineOrderBackListener(this));
        
        saveButton.setOnClickListener(new SaveClickListener(this));
    }
    
    /**
     * Follows the same rule as in EditUserFragment. The first differing field among name, ID card
     * and phone returns true, a null record returns true, and the comparison is an exact
     * String.equals.
     */
    boolean isUserInfoChanged(String name, String idcard, String cellphone,
            OrderUserInfo orderUserInfo)
    {
        if (orderUserInfo == null)
        {
            return true;
        }
        if (!name.equals(orderUserInfo.subscriberName))
        {
            return true;
        }
        if (!idcard.equals(orderUserInfo.subscriberIdcard))
        {
            return true;
        }
        if (!cellphone.equals(orderUserInfo.subscriberCellphone))
        {
            return true;
        }
        return false;
    }
    
    /**
     * Called after the dialog is confirmed and, for unchanged prefilled data, directly from
     * SaveClickListener.
     */
    void addUser(String name, String idcard, String cellphone)
    {
        // Sends the fields to reserveRegistration. OrderUrlCallback opens the returned URL and closes
        // this screen.
        api.reserveRegistration(
                name, idcard, cellphone, user.userName,
                new OrderUrlCallback(this));
    }
    
    void submitUser(Long id, int mode, String name, String idcard,
            String cellphone)
    {
        // Saves the entry under the logged-in userName. SaveResultCallback only shows a toast, so
        // closing the screen is left to addUser's callback.
        api.editRegistrationInfo(
                id, mode, name, idcard, cellphone, user.userName,
                new SaveResultCallback(this));
    }
    
    /**
     * Ordered checks with one toast for the first failure: empty name, empty ID card, empty phone,
     * then an ID card length outside 6 to 20. For example, "abc123" (6 characters) passes the
     * length check and "abc12" does not.
     */
    final boolean validateInput(String name, String idcard, String cellphone)
    {
        boolean isValid = false;
        if (TextUtils.isEmpty(name))
        {
            showToastById(R.string.doctor_order_text_name);
        }
        else if (TextUtils.isEmpty(idcard))
        {
            showToastById(R.string.doctor_order_text_idcard);
        }
        else if (TextUtils.isEmpty(cellphone))
        {
            showToastById(R.string.doctor_order_text_phone);
        }
        else if (idcard.length() < 6 || idcard.length() > 20)
        {
            showToastById(R.string.doctor_order_text_idcard_size);
        }
        else
        {
            isValid = true;
        }
        return isValid;
    }
    
    /**
     * The lifecycle overrides only forward to BaseModulesFragment.
     */
    @Override
    public void onResume()
    {
        super.onResume();
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
    }
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }
    
    @Override
    public void refreshView()
    {
        // Applies the skinned button background with slc_btn_green as the alternative. It uses
        // saveButton, which initViews sets.
        saveButton.setBackgroundDrawable(com.ralsadex.mhs.phone.skin.SkinManager.getDrawableOr(
                context, "slc_master_color_btn_bg", R.drawable.slc_btn_green));
        super.refreshView();
    }
    
}
