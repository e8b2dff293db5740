/*
 * Save handler for OnlineOrderFragment. Once validateInput passes, data that is new or differs
 * from orderInfo is confirmed in a dialog first. Data identical to the loaded record skips both
 * the dialog and the save request and books directly.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import android.app.AlertDialog;
import android.view.View;

class SaveClickListener implements View.OnClickListener
{
    
    final OnlineOrderFragment fragment;
    
    SaveClickListener(OnlineOrderFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        String name = fragment.realNameEdit.getText().toString();
        String idcard = fragment.idCardEdit.getText().toString();
        String cellphone = fragment.phoneEdit.getText().toString();
        
        // validateInput has already shown a toast on failure, so nothing more happens here.
        if (fragment.validateInput(name, idcard, cellphone))
        {
            if (fragment.isUserInfoChanged(
                    name, idcard, cellphone, fragment.orderInfo))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        fragment.context, AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage("请确认姓名、身份证、手机号是本人信息，确保您正常预约挂号！");
                builder.setPositiveButton("确定", new SaveConfirmListener(
                        this, name, idcard, cellphone));
                builder.setNegativeButton("取消", new SaveCancelListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
                
            }
            else
            {
                // For unchanged prefilled data only reserveRegistration is called;
                // editRegistrationInfo is not.
                fragment.addUser(name, idcard, cellphone);
            }
        }
    }
    
}
