/*
 * Save handler for EditUserFragment. It reads the three fields and stops if validateInput rejects
 * them, since that method has already shown a toast. With no orderInfo the screen is adding, so a
 * confirmation dialog guards the submit. With orderInfo it is editing and goes straight to
 * MODE_UPDATE, but only when a field differs.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import android.app.AlertDialog;
import android.view.View;

import com.ralsadex.mhs.android.tools.ToastUtil;

class EditSaveClickListener implements View.OnClickListener
{
    
    final EditUserFragment fragment;
    
    EditSaveClickListener(EditUserFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        String name = fragment.realNameEdit.getText().toString();
        String idcard = fragment.idCardEdit.getText().toString();
        String cellphone = fragment.phoneEdit.getText().toString();
        if (fragment.validateInput(name, idcard, cellphone))
        {
            // orderInfo stays null when the activity's intent carried no "order_info" extra.
            if (null == fragment.orderInfo)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        fragment.context, AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage("请确认姓名、身份证、手机号是本人信息，确保您正常预约挂号！");
                builder.setPositiveButton("确定", new EditConfirmListener(
                        this, name, idcard, cellphone));
                builder.setNegativeButton("取消", new EditCancelListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
            }
            else
            {
                if (fragment.isUserInfoChanged(
                        name, idcard, cellphone, fragment.orderInfo))
                {
                    // Reuses the stored record id. For example, changing only the phone of entry
                    // id 7 sends id 7 with MODE_UPDATE and all three current values.
                    fragment.submitUser(fragment.orderInfo.id,
                            EditUserFragment.MODE_UPDATE, name, idcard,
                            cellphone);
                }
                else
                {
                    // Reached when all three fields equal the loaded values, so no request is
                    // sent.
                    ToastUtil.show(fragment.getActivity(), "您没做任何修改");
                }
            }

        }

    }
    
}
