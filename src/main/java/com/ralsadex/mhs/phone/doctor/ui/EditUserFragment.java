/*
 * Shows a form for a subscriber's name, ID card number and phone, and saves it through
 * DoctorService.editRegistrationInfo. The "order_info" extra of the hosting activity's intent sets
 * the mode: when present, the fields are prefilled and the edit title is used; when absent, the
 * add title is used. EditSaveClickListener validates the input and picks MODE_ADD or MODE_UPDATE,
 * and EditResultCallback closes the activity after a 200 reply. The service and current user are
 * created in onCreate, the views in onCreateView and the listeners in onActivityCreated;
 * submitUser depends on the first two.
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

public class EditUserFragment extends BaseModulesFragment
{
    
    private View         rootView;
    
    private Button       saveButton;
    
    /**
     * Package-visible so EditSaveClickListener can read the typed text.
     */
    EditText             realNameEdit, idCardEdit, phoneEdit;
    
    /**
     * Record read from the intent. Null means add mode; non-null means edit mode and supplies the
     * id and the original values for change detection.
     */
    OrderUserInfo        orderInfo;
    
    private DoctorService api;
    
    private User         user;
    
    /**
     * Mode codes passed to editRegistrationInfo. OnlineOrderFragment and UserListFragment use them too.
     */
    public static int    MODE_ADD    = 1;
    
    public static int    MODE_DELETE = 2;
    
    public static int    MODE_UPDATE = 3;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        api = new DoctorService(context);
        // user.userName is sent with every submit, so this must be set before any save.
        user = UserMgr.getCurrentUser(context);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // 设置页面名称，用于数据统计
        pageName = CollectionKeys.EventNames.DOCTOR_ONLINE_ORDER;
        
        rootView = inflater.inflate(
                R.layout.frg_doctor_online_order_change_user, container, false);
        // initViews must run first, because refreshUserState writes into the EditText fields that
        // initViews looks up.
        initViews(rootView);
        refreshUserState();
        return rootView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here, after the views exist; saveButton was already set in
        // onCreateView.
        bindListeners();
    }
    
    private void initViews(View parentView)
    {
        saveButton = (Button) parentView.findViewById(R.id.save_btn);
        
        realNameEdit = (EditText) parentView.findViewById(R.id.realname_text);
        idCardEdit = (EditText) parentView.findViewById(R.id.idcard_text);
        phoneEdit = (EditText) parentView.findViewById(R.id.phonenum_text);
        
    }
    
    private void refreshUserState()
    {
        Bundle bun = getActivity().getIntent().getExtras();
        // With no extras at all, neither title is set and orderInfo keeps its current value, which
        // is null on a fresh instance.
        if (bun != null)
        {
            orderInfo = (OrderUserInfo) bun.getSerializable("order_info");
            
            if (orderInfo != null)
            {
                realNameEdit.setText(orderInfo.subscriberName.toString());
                idCardEdit.setText(orderInfo.subscriberIdcard.toString());
                phoneEdit.setText(orderInfo.subscriberCellphone.toString());
                TitleBarHelper.setTitleBarText(rootView,
                        R.string.doctor_order_user_edit);
            }
            else
            {
                TitleBarHelper.setTitleBarText(rootView,
                        R.string.doctor_order_user_add);
            }
            
        }
        
    }
    
    private void bindListeners()
    {
        TitleBarHelper.setBackButton(rootView,
                new EditUserBackListener(this));
        saveButton.setOnClickListener(new EditSaveClickListener(this));
    }
    
    void submitUser(Long id, int mode, String name, String idcard,
            String cellphone)
    {
        // Every request carries the logged-in user's userName. The reply goes to
        // EditResultCallback, which acts only on code 200.
        api.editRegistrationInfo(
                id, mode, name, idcard, cellphone, user.userName,
                new EditResultCallback(this));
    }
    
    /**
     * Checks name, then ID card, then phone, and returns true at the first field that differs. A
     * null record counts as changed. String.equals compares exactly, so an added trailing space
     * counts as a change.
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
     * Checks run in order, and only the first failure shows a toast: empty name, empty ID card,
     * empty phone, then an ID card length outside 6 to 20 inclusive. For example, a 5-character ID
     * card fails with the size message and an 18-character one passes; the phone is only checked
     * for emptiness.
     */
    boolean validateInput(String name, String idcard, String cellphone)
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
     * The lifecycle overrides here only forward to BaseModulesFragment.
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
        // Asks SkinManager for the skinned button background named slc_master_color_btn_bg, with
        // slc_btn_green as the alternative resource. It uses saveButton, so it expects the views
        // to exist already.
        saveButton.setBackgroundDrawable(com.ralsadex.mhs.phone.skin.SkinManager.getDrawableOr(
                context, "slc_master_color_btn_bg", R.drawable.slc_btn_green));
        super.refreshView();
    }
    
}
