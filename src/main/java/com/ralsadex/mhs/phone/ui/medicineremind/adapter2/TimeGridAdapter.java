/*
 * Adapter for grids of reminder time labels, keyed by position. The three constructors supply the
 * map in different ways: the editor's timeMap by reference, a map passed in, or a
 * semicolon-separated string split into positions 0, 1, 2 and so on. getView reuses cells through
 * a ViewHolder and hides the text of any "-1" entry.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsadex.mhs.android.tools.DisplayUtils;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.utilities.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Grid of reminder time labels. Position n shows the nth entry of times. Built on the editor
 * (AddMedicineRemindFragment) it shows the editor's timeMap as it changes, in 48dp cells in the
 * skin colour; built on a list row it shows the row's times.
 */
public class TimeGridAdapter extends BaseAdapter {

    public void reset() {

    }

    /**
     * Keys must run from 0 to size-1, because getView and getItem look entries up by position.
     */
    private Map<Integer, String> times;
    /**
     * Null when built on the editor; fragment.getActivity() is used there instead.
     */
    private Context context;

    /**
     * The editor whose timeMap is shown, or null for a list row.
     */
    final AddMedicineRemindFragment fragment;

    /**
     * Only the map reference is kept and context stays null, so every inflation uses
     * fragment.getActivity().
     */
    TimeGridAdapter(AddMedicineRemindFragment fragment) {
        this.fragment = fragment;
        this.times = fragment.timeMap;
    }

    public TimeGridAdapter(Context context, Map<Integer, String> times) {
        this.fragment = null;
        this.times = times;
        this.context = context;
    }

    /**
     * Example: "08:00;12:00;-1" gives {0=08:00, 1=12:00, 2=-1}, which is three cells with the last
     * one's text hidden. A null string leaves times null, and getCount then reports 0.
     */
    public TimeGridAdapter(Context context, String pProductReferIds) {
        this.fragment = null;
        this.context = context;
        if (pProductReferIds != null) {
            times = new HashMap<Integer, String>();
            String[] csIds = pProductReferIds.split(";");
            int i = 0;
            for (String id : csIds) {
                times.put(i, id);
                i++;
            }
        }
    }

    /**
     * One cell per entry, including "-1" placeholders.
     */
    @Override
    public int getCount() {
        return times != null ? times.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // New cells alone are styled, so the height and colour are set once per inflated view and
        // kept when the view is reused.
        if (convertView == null) {

            holder = new ViewHolder();
            // The editor case uses its activity; the other constructors use the stored context.
            Context ctx = fragment != null ? fragment.getActivity() : context;
            // 每个提示时间的布局
            convertView = LayoutInflater.from(ctx).inflate(
                    R.layout.item_gridview_comm_medicine_remind_time_view, null);
            // Inflating with no parent leaves the new view without layout params, which is why the
            // editor branch below creates them when they are missing.
            holder.textView = (TextView) convertView.findViewById(R.id.item_textview);

            if (fragment != null) {
                // 设置布局文件，高度为48dp
                AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) convertView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                            AbsListView.LayoutParams.MATCH_PARENT);
                }
                // The fixed height of 48dp is converted to pixels for the current display.
                layoutParams.height = DisplayUtils.dpToPx(fragment.getActivity(), 48.0F);
                convertView.setLayoutParams(layoutParams);
                // 重写字体颜色
                int color = SkinManager.getColorOr(fragment.context, "title_bar_bg", fragment.context
                        .getResources().getColor(R.color.font_body_green));
                holder.textView.setTextColor(color);
            }

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A position with no entry gives null, which shows as empty text.
        String time = times.get(position);
        // "-1" marks an unused slot: its cell keeps its place in the grid, but the text is hidden.
        if ("-1".equals(time)) {
            holder.textView.setVisibility(View.GONE);
        } else {
            // Visibility is set back here because a reused cell may have been hidden for a "-1"
            // slot.
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(time);
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return times.get(position);
    }

    private final class ViewHolder {
        public TextView textView;
    }
}
