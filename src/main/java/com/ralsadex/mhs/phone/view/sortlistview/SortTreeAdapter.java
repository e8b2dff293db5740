/*
 * A two-level cursor adapter. Group rows come from the cursor given to the constructor, and each
 * group's child rows come from a DatabaseHelper query keyed by the group's "genicid" column.
 * bindGroupView switches the arrow image by expanded state and shows the group's "letter" as a
 * section header only at positions listed in sectionPositions. Child ids are read from the "did"
 * column.
 */
package com.ralsadex.mhs.phone.view.sortlistview;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorTreeAdapter;
import android.widget.TextView;

import com.ralsadex.mhs.phone.db.adapter.DatabaseHelper;
import com.ralsadex.mhs.phone.utilities.R;

import java.util.HashMap;

public class SortTreeAdapter extends SimpleCursorTreeAdapter {

	private Context context = null;
	private DatabaseHelper genreDao;
	//字母在drug中的位置
	private HashMap<Integer,Integer> sectionPositions = new HashMap<Integer,Integer>();
	/**
	 * Group and child column-to-view bindings are handled by SimpleCursorTreeAdapter. The
	 * DatabaseHelper created here supplies every child cursor.
	 */
	public SortTreeAdapter(Cursor cursor,Context context, int groupLayout, int childLayout,
			String[] groupFrom, int[] groupTo, String[] childrenFrom,
			int[] childrenTo) {
		super(context, cursor, groupLayout, groupFrom, groupTo,childLayout,
				childrenFrom, childrenTo);
		this.context = context;
		genreDao = new DatabaseHelper(context);
	}
	
	@Override
	protected void bindChildView(View view, Context context, Cursor cursor,
			boolean isLastChild) {
		super.bindChildView(view, context, cursor, isLastChild);
		
		
	}
	
	@Override
	protected void bindGroupView(View view, Context context, Cursor cursor,
			boolean isExpanded) {
		super.bindGroupView(view, context, cursor, isExpanded);

		//根据ListView的状态的真假来显示不同
		ImageView mImg = (ImageView) view.findViewById(R.id.image);
		if (isExpanded) {
			// setViewImage in SimpleCursorTreeAdapter parses the string as an integer resource id,
			// so the id is turned into a decimal string and parsed back.
			setViewImage(mImg, R.drawable.slc_btn_arrow_up_style + "");//设置展开的图片
		} else {
			setViewImage(mImg, R.drawable.slc_btn_arrow_down_style + "");//设置收缩的图片。
		}

		final TextView section = (TextView) view.findViewById(R.id.catalog);
		int position = cursor.getPosition();//获取位置
		// Matched against the map's values, which hold positions, not its keys. Example: with
		// {0=0, 1=4}, groups at positions 0 and 4 show their letter and all others hide the
		// header. A null map hides every header.
		if(sectionPositions != null && sectionPositions.containsValue(position)){//如果sectionPositions包含position
			section.setText(cursor.getString(cursor.getColumnIndexOrThrow("letter")));
			section.setVisibility(View.VISIBLE);
		}else{
			section.setVisibility(View.GONE);
		}
		
	}

	@Override
	protected Cursor getChildrenCursor(Cursor cursor) {
		// Runs for each group that needs children, using the group cursor at that group's row to
		// read its id.
		return genreDao.queryDrugJoinGenic(cursor.getLong(cursor.getColumnIndexOrThrow("genicid")));
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		Cursor cursor = getChild(groupPosition, childPosition);
		// Child ids come from the data's "did" column rather than from the child's position.
		return cursor.getLong(cursor.getColumnIndexOrThrow("did"));
	}

	public void setSectionPositions(HashMap<Integer, Integer> sectionPositions) {
		this.sectionPositions = sectionPositions;
	}

}
