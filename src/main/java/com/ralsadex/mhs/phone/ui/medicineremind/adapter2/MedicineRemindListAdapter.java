/*
 * Turns a list of MedicineRemindInfo into list rows, each with a medicine picture, a title of drug
 * name plus styled remind text, and a grid of reminder times. getView inflates a row once and
 * caches its child views in a ViewHolder stored as the view's tag, so recycled rows skip the
 * lookups. The list is held by reference and can be swapped with setData, which does not call
 * notifyDataSetChanged, so callers must do that for the list to redraw.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.mhs.android.tools.AsynImageLoader;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.ui.medicineremind.adapter2.RemindUtil;
import com.ralsadex.mhs.phone.ui.medicineremind.model.MedicineRemindInfo;
import com.ralsadex.mhs.phone.utilities.R;

import java.util.List;

public class MedicineRemindListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MedicineRemindInfo> items;
    private AsynImageLoader imageLoader;

    /**
     * Items stay null until setData is called, and getCount returns 0 until then.
     */
    public MedicineRemindListAdapter(Context context) {
        this.imageLoader = new AsynImageLoader();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public MedicineRemindListAdapter(Context context, List<MedicineRemindInfo> tList) {
        this.imageLoader = new AsynImageLoader();
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = tList;
    }

    public void setData(List<MedicineRemindInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle; otherwise the tag set below gives
        // back the cached views.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.item_list_comm_take_medicine_remind, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.timeGrid = (GridView) convertView.findViewById(R.id.time_gridview);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MedicineRemindInfo item = items.get(position);
        bindImage(holder.icon, item);

        // A missing drug name falls back to the unknown-medicine string so the title is never
        // blank.
        String title = item.getMedicine().getDrugName() == null ? (String) context.getText(R.string.utilities_medicine_unknow)
                : item.getMedicine().getDrugName();
        // The whole remind text gets the body_textview appearance, and it is appended after four
        // spaces, so the drug name keeps the TextView's own style.
        SpannableString span = new SpannableString(RemindUtil.getRemindText(context, item));
        span.setSpan(new TextAppearanceSpan(context, R.style.body_textview), 0,
                span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.title.setText(title);
        holder.title.append("    ");
        holder.title.append(span);

        // A fresh TimeGridAdapter is built on every bind, because a recycled row's grid still
        // holds the previous item's times.
        holder.timeGrid.setAdapter(new TimeGridAdapter(context, item.getTimes()));

        return convertView;
    }

    /**
     * Picks the picture source. An empty or null path uses the medicine's default picture, a path
     * starting with MED_PIC: maps to a bundled resource, and any other path is loaded
     * asynchronously at the smaller size.
     */
    private void bindImage(ImageView view, MedicineRemindInfo info) {
        String imagePath = null;
        if (info != null && info.getMedicine() != null) {
            imagePath = info.getMedicine().getBitmapPath();
            Logger.debug("MedicineRemindListAdapter", "bitmapPath="
                    + imagePath);
        }
        if (TextUtils.isEmpty(imagePath)) {
            view.setImageResource(RemindUtil.getMedicinePicResId(context, info.getMedicine()));
        } else {
            if (imagePath.startsWith("MED_PIC:")) {
                view.setImageResource(RemindUtil.getPicResId(context, imagePath));
            } else {
                imageLoader.displayNetImageSized(view, imagePath, AsynImageLoader.SizeType.SIZE_TYPE_SMALLER);
            }
        }
    }

    /**
     * Builds the "every N unit" text from the dosage string "count,unitIndex". For "2,1" it
     * appends the every string, then "2", then entry 1 of the utilities_medicine_volumn array. A
     * value with no comma throws ArrayIndexOutOfBoundsException, and a non-numeric index throws
     * NumberFormatException.
     */
    protected String getFrequencyText(MedicineRemindInfo info) {
        StringBuilder builder = new StringBuilder();
        String[] volumns = context.getResources().getStringArray(R.array.utilities_medicine_volumn);
        String volume = info.getVolume();
        String[] sVol = volume.split(",");
        int dat = Integer.parseInt(sVol[1]);
        builder.append(context.getString(R.string.utilities_medicine_remind_every)).append(
                sVol[0]).append(volumns[dat]);
        return builder.toString();

    }

    /**
     * Holds a row's child views so getView looks them up only once per inflated row.
     */
    public final class ViewHolder {
        public ImageView icon;
        public TextView title;
        public GridView timeGrid;
    }
}
