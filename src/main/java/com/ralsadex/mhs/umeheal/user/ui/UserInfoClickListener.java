/*
 * Dispatches every click on the personal info screen by view id and acts on the fragment's shared
 * fields. The height and weight buttons toggle their wheel panels. The wheel listeners already
 * track the chosen values while scrolling, so OK only hides the panel and redisplays the tracked
 * value, while Cancel or a tap on the panel hides it without redisplaying. The birthday button
 * opens a date picker whose result returns through BirthdayPickListener. Save hands off to the
 * fragment's update request.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.ralsadex.mhs.android.tools.DateUtils;
import com.ralsadex.mhs.phone.ui.DatePickerFragment;
import com.ralsadex.mhs.umeheal.R;

import java.util.Date;

/**
 * 用于统一的事件处理
 */
class UserInfoClickListener implements View.OnClickListener {
    final UserInfoFragment outer;

    UserInfoClickListener(UserInfoFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The title bar's back button and the backbtn view are both wired to this listener, so
        // either one closes the activity.
        if (id == R.id.backbtn) {
            outer.getActivity().finish();
        } else if (id == R.id.vBanner) {//图片部分
            //把焦点交给introEdit，并隐藏键盘
            outer.introEdit.requestFocus();
            outer.hideSoftInput();
        } else if (id == R.id.vBirthBtn) {//隐藏键盘，调用日期控件，让用户选择
            outer.hideSoftInput();
            DatePickerFragment pickDialog = new DatePickerFragment();
            pickDialog.setOnPickListener(new BirthdayPickListener(this));
            // The picker is added over the container and put on the back stack, so Back removes
            // the picker rather than leaving the screen.
            FragmentTransaction fragmentTransaction = outer.getActivity().getFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putInt("itemType", 0);
            // The picker opens on the current birthday string and receives today's date, in the
            // same formatted form, as date_end.
            bundle.putString("date", outer.birthday);
            bundle.putString("date_end", DateUtils.formatDate(new Date()));
            pickDialog.setArguments(bundle);
            fragmentTransaction.add(R.id.container, pickDialog);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (id == R.id.vHeightBtn) {
            //隐藏键盘
            outer.hideSoftInput();
            //对于滚轮控件，我们只做panel的显示隐藏
            if (outer.heightPanel.getVisibility() == View.VISIBLE) {
                //如果此时可见，那么隐藏
                outer.heightPanel.setVisibility(View.GONE);
            } else {
                outer.heightPanel.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.vHCancel) {//滚轮部分取消 直接隐藏panel
            outer.heightPanel.setVisibility(View.GONE);
        } else if (id == R.id.vHOk) {//滚轮部分点击确定，把heightValue的值取出来
            outer.heightPanel.setVisibility(View.GONE);
            // heightValue was already set by HeightWheelListener during scrolling, so OK only
            // hides the panel and shows that value.
            outer.showHeight(outer.heightValue);
        } else if (id == R.id.vWeightBtn) {//隐藏键盘
            outer.hideSoftInput();
            if (outer.weightPanel.getVisibility() == View.VISIBLE) {
                //如果此时可见，那么隐藏
                outer.weightPanel.setVisibility(View.GONE);
            } else {
                outer.weightPanel.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.vWCancel) {//直接隐藏panel
            outer.weightPanel.setVisibility(View.GONE);
        } else if (id == R.id.vWOk) {//体重由两个滚轮组合完成
            outer.weightPanel.setVisibility(View.GONE);
            // Weight is rebuilt in tenths of a kilogram from the two wheel parts: 65 and 3 give
            // 653, which is shown as 65.3 kg.
            outer.showWeight(outer.weightIntegerPart * 10L + outer.weightDecimalPart);
        } else if (id == R.id.vSaveBtn) {//把用户信息信息保存
            outer.hideSoftInput();
            // Validation, the progress indicator and the server request all happen in the
            // fragment; the result arrives in SaveResultCallback.
            outer.refreshUserState();
        } else if (id == R.id.vWeightPanel) {
            // The panels themselves are clickable, so a tap on a panel's own area closes it, the
            // same as Cancel.
            outer.weightPanel.setVisibility(View.GONE);
        } else if (id == R.id.vHeightPanel) {
            outer.heightPanel.setVisibility(View.GONE);
        }
    }
}
