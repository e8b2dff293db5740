package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsadex.mhs.phone.utilities.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Grid of reminder time labels. Position n shows the nth entry of times.
 */
public class TimeGridAdapter extends BaseAdapter {

    public void reset() {

    }

    private Map<Integer, String> times;
    private Context context;

    public TimeGridAdapter(Context context, Map<Integer, String> times) {
        this.times = times;
        this.context = context;
    }

    /**
     * Splits a semicolon-separated list into positions 0..n-1; for example, "08:00;12:00;-1" gives
     * three cells. Trailing empty parts are dropped by String.split, so "08:00;" gives one cell. A
     * null string leaves times null and the grid empty.
     */
    public TimeGridAdapter(Context context, String pProductReferIds) {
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

    @Override
    public int getCount() {
        return times != null ? times.size() : 0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {

        ViewHolder holder;
        // The holder is stored as the tag so recycled cells skip findViewById.
        if (arg1 == null) {

            holder = new ViewHolder();
            arg1 = LayoutInflater.from(context).inflate(
                    R.layout.item_gridview_comm_medicine_remind_time_view, null);
            holder.textView = (TextView) arg1.findViewById(R.id.item_textview);

            arg1.setTag(holder);

        } else {
            holder = (ViewHolder) arg1.getTag();
        }
        String time = times.get(arg0);
        // A "-1" entry keeps its grid position but hides its text. Visibility is set on both
        // branches, because a recycled cell may still carry the other state.
        if ("-1".equals(time)) {
            holder.textView.setVisibility(View.GONE);
        } else {
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(time);
        }

        return arg1;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public Object getItem(int arg0) {
        return times.get(arg0);
    }

    private final class ViewHolder {
        public TextView textView;
    }
}
