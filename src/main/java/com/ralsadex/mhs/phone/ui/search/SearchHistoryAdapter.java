/*
 * Lists saved search keys and, when showCleanItem is set and the history is non-empty, adds one
 * extra last row that carries the clean-history text. The row count, getItem and getView all rely
 * on that extra row sitting at index history.size(). setHistory copies the list it is given and
 * does not notify the list to redraw.
 */
package com.ralsadex.mhs.phone.ui.search;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsadex.mhs.phone.db.bean.SearchHistory;
import com.ralsadex.mhs.phone.utilities.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @文件名称: SearchHistoryAdapter.java
 * @功能描述: 历史记录
 */
public class SearchHistoryAdapter extends BaseAdapter {
    protected Context context;
    private List<SearchHistory> history;
    /**
     * Starts as true and has no setter in this class, so the clean row is added whenever there is
     * history.
     */
    private boolean showCleanItem = true;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
    	// With 3 history entries the count is 4, and the fourth row is the clean row. An empty or
    	// null history gives 0, so the clean row never appears on its own.
    	int count = 0;
        if (history != null && history.size() > 0) {
        	count = history.size();
            if(showCleanItem)
            count++;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // The clean row's position equals history.size(), so it returns null instead of a
        // SearchHistory.
        if (history != null && position < history.size()) {
            return history.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHistoryViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_view_search_history, null);
            holder = new SearchHistoryViewHolder();
            holder.itemView = convertView.findViewById(R.id.vItemView);
            holder.textView = (TextView) convertView.findViewById(R.id.vText);

            convertView.setTag(holder);
        } else {
            holder = (SearchHistoryViewHolder) convertView.getTag();
        }
        // The clean row is recognized by its position equaling history.size(). Both branches set
        // the background, gravity and text because a recycled row may have been the other kind.
        if (showCleanItem && position == history.size()) {//清除
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.slc_utilities_list_item_selector_gray_f2));
            holder.textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            holder.textView.setText(R.string.genic_search_clean_history);
        } else {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.slc_utilities_list_item_selector_white_f2));
            holder.textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            holder.textView.setText(history.get(position).key);
        }
        return convertView;
    }

    /**
     * A defensive copy is taken, so later changes to the caller's list do not affect the rows. A
     * null input becomes an empty list, which gives a count of 0.
     */
    public void setHistory(List<SearchHistory> history) {
        if (history != null) {
            this.history = new ArrayList<SearchHistory>(history);
        } else {
            this.history = new ArrayList<SearchHistory>();
        }
    }

    /**
     * @return the showCleanItem
     */
    public boolean isShowCleanItem() {
        return showCleanItem;
    }

    class SearchHistoryViewHolder {
        View itemView;
        TextView textView;
    }

}
