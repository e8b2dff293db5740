/*
 * Feeds a list view with search history rows. setItems supplies the list, and getCount, getItem
 * and getView read it on each call, so a caller must notify the adapter after swapping the list.
 * getView reuses rows through a holder kept in the view tag. It styles each row by its ITEM_TYPE:
 * gray centered rows fall back to the clear-history string when their text is empty, and white
 * rows are left-aligned.
 */
package com.ralsadex.mhs.phone.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import android.text.TextUtils;
import com.ralsadex.mhs.phone.utilities.R;

import java.util.List;

public class GenicSearchHistoryAdapter extends BaseAdapter {

    protected Context context;
    /**
     * Held by reference, not copied, and null until setItems is called; getCount and getItem treat
     * null as an empty list.
     */
    private List<SearchHistoryItem> items;

    /**
     * Instantiates a new search history adapter.
     * 
     * @param context
     *            the context
     */
    public GenicSearchHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        return (items != null && position < items.size()) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an item's id changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the list does not supply layout params for the item
            // root.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_view_search_history, null);

            holder = new HistoryViewHolder();
            holder.view = convertView.findViewById(R.id.vItemView);
            holder.textView = (TextView) convertView.findViewById(R.id.vText);
            // The holder is stored in the tag so a recycled row skips the findViewById lookups on
            // later calls.
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }

        // Unlike getItem, this reads the list directly and assumes a non-null list and an in-range
        // position.
        SearchHistoryItem item = items.get(position);
        if (ITEM_TYPE.TEXT_C_GRAY == item.type) {
            holder.view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.slc_utilities_list_item_selector_gray_f2));
            holder.textView.setGravity(Gravity.CENTER);
            // A gray item whose text is null or empty shows the clear-history string; a gray item
            // with text "abc" shows "abc".
            if (!TextUtils.isEmpty(item.text)) {
                holder.textView.setText(item.text);
            } else {
                holder.textView.setText(R.string.genic_search_clean_history);
            }
        } else {
            // Both branches set background, gravity and text every time, because a recycled row
            // may still carry the other type's styling.
            holder.view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.slc_utilities_list_item_selector_white_f2));
            holder.textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            holder.textView.setText(item.text);
        }
        
        return convertView;
    }
    
    class HistoryViewHolder {
        View view;
        TextView textView;
    }

    /**
     * 
     * description: set the search history items to show
     * 
     * @param items the List<SearchHistoryItem>
     */
    public void setItems(List<SearchHistoryItem> items) {
        this.items = items;
    }

    public enum ITEM_TYPE {
        TEXT_L_WHITE,
        TEXT_C_GRAY
    }
    
    public static class SearchHistoryItem {
        
        /**
         * New items default to the white, left-aligned style.
         */
        public ITEM_TYPE type = ITEM_TYPE.TEXT_L_WHITE;
        public String text = null;
        public String detail = null;
    }
}
