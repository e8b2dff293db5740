/*
 * A layout that combines a letter SideBar, its pop-up letter TextView and a ListView backed by a
 * SortCursorAdapter. The adapter is created with no cursor, so the list is empty until updateData
 * supplies a cursor and the map of section positions. The SideBar listener receives this view.
 */
package com.ralsadex.mhs.phone.view.sortlistview;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsadex.mhs.phone.utilities.R;

import java.util.HashMap;

/**
 *  排序的列表控件, 数据来自Cursor
 */
public class SortCursorListView extends LinearLayout {

    private static final String TAG = "SortCursorListView";
    private Context   context;
    private TextView  dialogText;
    private SideBar   sideBar;
    /**
     * Package-private so that other classes in this package, such as the SideBar listener given
     * this view, can reach the list and the adapter.
     */
    ListView  listView;
    SortCursorAdapter adapter ;

    public SortCursorListView(Context context, AttributeSet attrs){
        super(context,attrs);
        this.context = context;
        // Inflated with no parent and then added as the only child. If inflation returned null,
        // bindViews is skipped and listView stays null, which setOnItemClickListener checks for.
        View v = inflate(context, R.layout.view_sortlistview, null);
        if(v!=null) {
            bindViews(v);
            this.addView(v);
        }
    }

    private void bindViews(View view) {
        dialogText = (TextView)view.findViewById(R.id.dialog);
        sideBar = (SideBar)view.findViewById(R.id.sidrbar);
        sideBar.setTextView(dialogText);
            // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new CursorSideBarListener(this));

            // 为ListView填充数据
        listView = (ListView) view.findViewById(R.id.country_lvcountry);
        // Starts with a null cursor. Data arrives only through updateData.
        adapter = new SortCursorAdapter(context,null,true);
        listView.setAdapter(adapter);
    }

    public void updateData(Cursor cursor,HashMap<Integer, Integer> sectionPositions){
        // The cursor is swapped before the section positions are set, so notifyDataSetChanged
        // redraws with both updated together.
        adapter.changeCursor(cursor);
        adapter.setSectionPositions(sectionPositions);
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置列表事件监听
     * @param l
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        if(listView != null) {
            listView.setOnItemClickListener(l);
        }
    }
}
