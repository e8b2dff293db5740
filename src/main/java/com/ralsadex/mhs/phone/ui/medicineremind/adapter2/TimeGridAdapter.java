package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsadex.mhs.android.tools.DisplayUtils;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.utilities.R;

/**
 * Adapter for the grid of remind times of the current medicine.
 */
class TimeGridAdapter extends BaseAdapter {
    
    final AddMedicineRemindFragment fragment;
    
    TimeGridAdapter(AddMedicineRemindFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * One cell per timeMap entry, including "-1" placeholders.
     */
    @Override
    public int getCount() {
        return fragment.timeMap.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.timeMap.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddMedicineRemindFragment.ViewHolder holder = null;
        if (convertView == null) {
            holder = fragment.new ViewHolder();
            // 每个提示时间的布局
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(
                    R.layout.item_gridview_comm_medicine_remind_time_view, null);
            // 设置布局文件，高度为48dp
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) convertView.getLayoutParams();
            // Inflating with a null parent leaves the layout params unset, so they are created
            // here before the height is forced.
            if (layoutParams == null) {
                layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.MATCH_PARENT);
            }
            layoutParams.height = DisplayUtils.dpToPx(fragment.getActivity(), 48.0F);
            convertView.setLayoutParams(layoutParams);
            holder.textView = (TextView) convertView.findViewById(R.id.item_textview);
            // 重写字体颜色
            int color = SkinManager.getColorOr(fragment.context, "title_bar_bg", fragment.context
                    .getResources().getColor(R.color.font_body_green));
            holder.textView.setTextColor(color);
            convertView.setTag(holder);
        } else {
            holder = (AddMedicineRemindFragment.ViewHolder) convertView.getTag();
        }
        String showtime = fragment.timeMap.get(position);
        // "-1" is the placeholder cell: its text is hidden, but the cell still takes its place in
        // the grid. Visibility is set both ways because views are recycled.
        if ("-1".equals(showtime)) {
            holder.textView.setVisibility(View.GONE);
        } else {
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(showtime);
        }
        return convertView;
    }
}
