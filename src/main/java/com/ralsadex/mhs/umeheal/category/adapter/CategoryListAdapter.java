/*
 * Feeds an expandable list whose groups are the child categories of parentId in the given locale,
 * loaded once in the constructor. Each group's children come from getMassagesByCategory with the
 * adapter's depth and are fetched lazily, then cached per categoryId in childCache, so a group is
 * queried once rather than on every count or bind. Row views are recycled through holder objects
 * stored as the view tag. The adapter owns its MassageDb; release() closes it, so call it only
 * once no uncached children remain to load.
 */
package com.ralsadex.mhs.umeheal.category.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.mhs.android.tools.AsynImageLoader;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.db.MassageDb;
import com.ralsadex.mhs.umeheal.db.bean.CategoryInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 类目的可展开列表适配器
 */
public class CategoryListAdapter extends BaseExpandableListAdapter {

	/**
	 * 父类目的ID
	 */
	protected long parentId = 0;
	/**
	 * 列表类目的层次
	 */
	protected int depth = 1;
	
	protected Context context;
	protected LayoutInflater inflater;
	
	/**
	 * 类目数据源。
	 */
	protected MassageDb categoryDao = null;
	
	/**
	 * 组条目的实体数据
	 */
	protected List<CategoryInfo> groups = null;

	/**
	 * 各个组条目的子级数据
	 */
	protected HashMap<Long, List<CategoryInfo>> childCache = new HashMap<Long, List<CategoryInfo>>();
	
	/**
	 * 当前使用的语言
	 */
	protected Locale locale = null;
	
	/**
	 * One loader per adapter; it fills group icons asynchronously from each category's icon value.
	 */
	protected AsynImageLoader imageLoader = new AsynImageLoader();

	/**
	 * 按<em>父类目ID（parentId）</em>加载指定<em>层次（depth）</em>的子级数据均在此实例中进行。
	 * @param context
	 * @param parentId
	 * @param depth
	 * @param locale
	 */
	public CategoryListAdapter(Context context, long parentId, int depth, Locale locale) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		
		this.categoryDao = new MassageDb(context);
		
		this.parentId = parentId;
		this.locale = locale;
		// Groups are read here only and are never reloaded by this class, so later database
		// changes are not reflected in the group list.
		groups = categoryDao.getChildCategories(parentId, locale);
		this.depth = depth;
	}
	
	/**
	 * 加载所有组（Group）下面的子条目。
	 */	
	public void loadAllChildren(){
		// Warms childCache for every group so later getChildrenCount and getChildView calls find
		// their lists without querying.
		if(groups != null){
			for(CategoryInfo category : groups){
				loadChildren(category);
			}
		}
	}	

	/**
	 * 获取当前使用的语言环境
	 * @return
	 */
	public Locale getLocale(){
		return locale;
	}	
	
	
	@Override
	public int getGroupCount() {				
		return groups == null ? 0 : groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Counting a group triggers loadChildren, so the first call for a group runs the database
		// query.
		CategoryInfo category = groups.get(groupPosition);
		return category == null ? 0 : loadChildren(category).size();
	}

	/**
	 * 加载子数据，若已加载的不重复加载。
	 * @param category
	 */
	protected List<CategoryInfo> loadChildren(CategoryInfo category) {
		// The cache is keyed by categoryId, not position, and a hit is recognised only by a
		// non-null list. A null result from the query is stored but still reads back as a miss, so
		// that group is queried again next time.
		List<CategoryInfo> children = childCache.get(category.categoryId);
		if(children == null){
			children = categoryDao.getMassagesByCategory(category, locale, depth);
			childCache.put(category.categoryId, children);
		}
		return children;
	}

	@Override
	public Object getGroup(int groupPosition) {				
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		CategoryInfo category = groups.get(groupPosition);
		return category == null ? null : loadChildren(category).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		CategoryInfo category = groups.get(groupPosition);
		// Group ids are the category's id, while children are cached by categoryId and identified
		// by cureNo; hasStableIds depends on these values staying the same for the same row.
		return category == null ? 0 : category.id;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		CategoryInfo category = groups.get(groupPosition);
		return category == null ? 0 : loadChildren(category).get(childPosition).cureNo;
	}

	@Override
	public boolean hasStableIds() {		
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder;
		
		if(convertView == null){
			// Inflated with no parent, then the holder is attached as the tag before its views are
			// looked up, so recycled views skip findViewById.
			convertView = inflater.inflate(R.layout.item_list_view_category_l3, null);
			holder = new GroupHolder();
			
			convertView.setTag(holder);
			holder.contentLayout = convertView.findViewById(R.id.vContentLayout);
			holder.categoryIcon = (ImageView)convertView.findViewById(R.id.vCategoryIcon);
			holder.divider = convertView.findViewById(R.id.vAddDivi);
			holder.title = (TextView)convertView.findViewById(R.id.vTextView);
			holder.indicator = (ImageView)convertView.findViewById(R.id.vImageView);
		}else{
			holder = (GroupHolder)convertView.getTag();
		}
		
		// The skin colour is read on every bind, falling back to the bundled resource when the
		// skin has no "home_category_item_bg".
		int defBgColor = SkinManager.getColorOr(context, "home_category_item_bg", R.color.ums_clr_category_item_bg);			
		holder.contentLayout.setBackgroundColor(defBgColor);
				

		CategoryInfo category = groups.get(groupPosition);
		if(category != null){
			holder.title.setText(category.name);
		}	
		
		if(isExpanded){
			holder.indicator.setImageResource(R.drawable.ic_massage_category_collapse_white);
		}else{
			holder.indicator.setImageResource(R.drawable.ic_massage_category_expand_white);
		}
		
		// Only the first group hides its divider, so dividers appear between groups and never
		// above the first.
		if(groupPosition == 0){
			holder.divider.setVisibility(View.GONE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
		}
		
		
		// The icon is cleared before the async load so a recycled row never shows the previous
		// group's icon while the new one loads.
		holder.categoryIcon.setImageDrawable(null);
		if(!TextUtils.isEmpty(category.icon)){
			imageLoader.displayImage(holder.categoryIcon, category.icon);
		}
		
		return convertView;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_list_view_massage, null);
			holder = new ChildHolder();
			
			convertView.setTag(holder);
			holder.textView = (TextView) convertView.findViewById(R.id.vTextView);			
			holder.icon = (ImageView)convertView.findViewById(R.id.vLVIcon);
		}else{
			holder = (ChildHolder) convertView.getTag();
		}
		
		CategoryInfo category = groups.get(groupPosition);
		if(category != null){
			CategoryInfo child = loadChildren(category).get(childPosition);
			if(child != null){
				holder.textView.setText(child.name);					
			}
			
			// Levels above 1 ask getLevelIcon for a tag. For example, level 2 gives the platina
			// drawable and is shown; level 3 returns 0 and the icon is hidden; level 1 is hidden
			// directly.
			if(child.level > 1){
				int levelRes = getLevelIcon(child.level);
				if(levelRes > 0){
					holder.icon.setImageResource(levelRes);
					holder.icon.setVisibility(View.VISIBLE);		
				}else{
					holder.icon.setVisibility(View.GONE);
				}
			}else{
				holder.icon.setVisibility(View.GONE);
			}
		}
		
		
		return convertView;
	}

	/**
	 * 返回指定会员等级下Tag标签的图标资源。
	 * @param level
	 * @return
	 */
	protected int getLevelIcon(int level) {	
		// Only level 2 maps to a drawable here; 0 means no tag icon.
		int resId = 0; 
		if(2 == level){
			resId = R.drawable.ic_massage_lv_platina;
		}		
		//这里定义其它会员等级的标签图标
		
		return resId;
	}	

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Holds the group row's child views so they are found once, at inflation.
	 */
	protected class GroupHolder{
		public View contentLayout;
		public View divider;
		public ImageView categoryIcon;
		public TextView title;
		public ImageView indicator;
	}
	
	protected class ChildHolder{
		public TextView textView;
		public ImageView icon;
	}
	
	/**
	 * 在不再使用该实例时，请必须调用这个方法，关闭数据源。
	 */
	public void release(){
		// The null check makes repeated calls harmless; after the first, categoryDao is null.
		if(categoryDao != null){
			categoryDao.close();
			categoryDao = null;
		}
	}
	
}
