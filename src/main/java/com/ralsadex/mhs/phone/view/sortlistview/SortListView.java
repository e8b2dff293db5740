/*
 * A list with a letter SideBar that takes plain strings, assigns each a letter and shows them
 * sorted through a SortAdapter. Each setData variant builds SortItems, either from the pinyin of
 * each string or from caller-given letters, sorts them with SortComparator and passes the new list
 * to the adapter. Letters other than one uppercase A to Z become "#", so they sort last. The
 * constructor inflates the layout, wires the SideBar to a listener given this view and creates the
 * adapter through the overridable createAdapter.
 */
package com.ralsadex.mhs.phone.view.sortlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsadex.mhs.phone.utilities.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SortListView extends LinearLayout {

    protected Context context;

    /** 汉语转拼音 */
    protected PinyinHelper pinyinHelper;

    /**
     * 字母栏
     */
    protected TextView dialogText;

    /**
     * 字母点击控制栏
     */
    protected SideBar sideBar;

    /**
     * 列表
     */
    protected ListView listView;

    /**
     * 列表适配器
     */
    protected SortAdapter adapter;

    /**
     * 列表排序算法
     */
    protected SortComparator comparator;

    /**
     * Replaced by a new list on every setData call, and null until the first one.
     */
    protected List<SortItem> items;

    public SortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        View v = inflate(context, R.layout.view_sortlistview, null);
        if (v != null) {
            bindViews(v);
            this.addView(v);
        }
    }


    /**
     * 设置列表事件监听
     *
     * @param l
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        if (listView != null) {
            listView.setOnItemClickListener(l);
        }
    }

    /**
     * 长按监听
     *
     * @param l
     */
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener l) {
        if (listView != null) {
            listView.setOnItemLongClickListener(l);
        }
    }

    private void bindViews(View view) {
        pinyinHelper = PinyinHelper.getInstance();
        comparator = new SortComparator();

        dialogText = (TextView) view.findViewById(R.id.dialog);
        sideBar = (SideBar) view.findViewById(R.id.sidrbar);
        sideBar.setTextView(dialogText);
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new ListSideBarListener(this));

        // 为ListView填充数据
        listView = (ListView) view.findViewById(R.id.country_lvcountry);
        // Runs from the constructor, before any setData call, so items is still null here and the
        // adapter starts without data.
        adapter = this.createAdapter(context, items);
        listView.setAdapter(adapter);
    }

    /**
     * 创建适配器, 可以继承SortAdapter, 并在该方法中重新构建SortAdapter
     *
     * @param context
     * @param items
     * @return
     */
    protected SortAdapter createAdapter(Context context, List<SortItem> items) {
        // Called during the constructor, so an override runs before the subclass's own field
        // initializers have run.
        return new SortAdapter(context, items);
    }

    /**
     * 更新列表数据
     *
     * @param strings
     */
    public void setData(String[] strings) {
        // A new list is built, sorted and then passed to the adapter, so the adapter gets only
        // sorted data.
        items = toSortItemsFromArray(strings);

        Collections.sort(items, comparator);
        adapter.setItems(items);
    }

    public void setDataWithLetters(String[] strings,String[] letters) {
        items = toSortItemsWithLetters(strings,letters);
        Collections.sort(items, comparator);
        adapter.setItems(items);
    }

    /**
     * 更新列表数据
     *
     * @param data
     */
    public void setData(List<String> data) {
        items = toSortItemsFromList(data);
        Collections.sort(items, comparator);
        adapter.setItems(items);
    }


    private List<SortItem> toSortItemsFromArray(String[] strings) {
        SortItem sortItem = null;
        List<SortItem> items = new ArrayList<SortItem>();
        for (int i = 0; i < strings.length; i++) {
            sortItem = new SortItem();
            sortItem.setName(strings[i]);
            String pinyin = pinyinHelper.getPinyin(strings[i]);
            // Takes only the first character of the pinyin, which must be non-empty. Example: a
            // pinyin starting with "z" becomes "Z".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortItem.setLetter(sortString.toUpperCase());
            } else {
                // Anything that is not a single uppercase letter, such as a digit or symbol, falls
                // into the "#" group, which the comparator puts last.
                sortItem.setLetter("#");
            }
            items.add(sortItem);
        }
        return items;
    }

    private List<SortItem> toSortItemsWithLetters(String[] strings,String[] letters) {
        SortItem sortItem = null;
        List<SortItem> items = new ArrayList<SortItem>();
        // When the two arrays differ in length, no items are built, and the list is emptied.
        if(strings.length==letters.length) {
            for (int i = 0; i < strings.length; i++) {
                sortItem = new SortItem();
                sortItem.setName(strings[i]);
                String sortString = letters[i];
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortItem.setLetter(sortString.toUpperCase());
                } else {
                    // The match is case-sensitive, so a caller letter "b" goes to "#", not "B".
                    sortItem.setLetter("#");
                }
                items.add(sortItem);
            }
        }
        return items;
    }

    private List<SortItem> toSortItemsFromList(List<String> strings) {
        SortItem sortItem = null;
        List<SortItem> items = new ArrayList<SortItem>();
        for (int i = 0; i < strings.size(); i++) {
            sortItem = new SortItem();
            sortItem.setName(strings.get(i));
            String pinyin = pinyinHelper.getPinyin(strings.get(i));
            // Same letter rule as toSortItemsFromArray, applied to list input.
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortItem.setLetter(sortString.toUpperCase());
            } else {
                sortItem.setLetter("#");
            }
            items.add(sortItem);
        }
        return items;
    }
}
