/*
 * Holds the shared list state for the search adapters: the context, the backing list and a
 * LayoutInflater built from that context. Count, item and id are answered straight from the list,
 * and a null list reads as empty, so subclasses only need to supply getView.
 */
package com.ralsadex.mhs.phone.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * @文件名称: BaseListAdapter.java
 * @功能描述: 提供 items，inflater
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected LayoutInflater inflater;
    protected List<T> items;
    protected Context context;
    
    

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the backing list without calling notifyDataSetChanged, so the caller has to trigger
     * the redraw.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids change whenever the list is reordered or replaced.
        return position;
    }

}
