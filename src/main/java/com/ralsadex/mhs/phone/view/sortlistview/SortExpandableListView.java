/*
 * A layout that pairs a letter SideBar with an ExpandableListView, with the group indicator arrow
 * removed. Callers provide the adapter through setAdapter and a map from section to group position
 * through setPositionMap. getPositionForSection looks sections up in that map, and the SideBar
 * listener receives this view.
 */
package com.ralsadex.mhs.phone.view.sortlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.mhs.phone.utilities.R;

import java.util.HashMap;

/**
 * 排序展开的列表控件
 */
public class SortExpandableListView extends LinearLayout {

    private static final String TAG = "SortCursorListView";
    private Context context;
    private TextView dialogText;
    private SideBar sideBar;
    ExpandableListView listView;
    private HashMap<Integer, Integer> positionMap = new HashMap<Integer, Integer>();

    public SortExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View v = inflate(context, R.layout.sort_expend_listview, null);
        if (v != null) {
            bindViews(v);
            this.addView(v);
        }
    }

    /**
     * Returns the mapped position, or -1 when the section is absent or the map was set to null.
     * Example: with {0=0, 1=5}, section 1 gives 5 and section 2 gives -1.
     */
    public int getPositionForSection(int section) {

        if (positionMap != null) {
            if (positionMap.containsKey(section)) {
                return positionMap.get(section);
            } else
                return -1;
        }
        return -1;
    }

    private void bindViews(View view) {
        dialogText = (TextView) view.findViewById(R.id.dialog);
        sideBar = (SideBar) view.findViewById(R.id.sidrbar);
        sideBar.setTextView(dialogText);
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new ExpandableSideBarListener(this));

        // 为ListView填充数据
        listView = (ExpandableListView) view.findViewById(R.id.country_lvcountry);
        // Passing null removes the default expand and collapse arrow, so group layouts can draw
        // their own.
        listView.setGroupIndicator(null);
    }


    /**
     * Stored by reference and not copied, so later changes to the caller's map show up in lookups.
     * Passing null makes every lookup return -1.
     */
    public void setPositionMap(HashMap<Integer, Integer> positionMap) {
        this.positionMap = positionMap;
    }

    public void setAdapter(ExpandableListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /**
     * 设置列表事件监听
     *
     * @param l
     */
    public void setOnItemClickListener(ExpandableListView.OnChildClickListener l) {
        // Only child clicks are forwarded. Group clicks keep their default expand and collapse
        // behavior.
        if (listView != null) {
            listView.setOnChildClickListener(l);
        }
    }
}
