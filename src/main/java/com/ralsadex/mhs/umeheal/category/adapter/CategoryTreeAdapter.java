/*
 * Extends CategoryListAdapter to three levels: groups stay the same, children become subcategories
 * from getChildCategories, and each child row embeds a ListView of that subcategory's massages. A
 * child's expanded flag, read but not set here, decides whether its nested list is shown. Nested
 * adapters are built on demand and cached per categoryId in adapterCache, so re-expanding reuses
 * them without a query. Clicks in every nested list come back to this adapter as
 * OnItemClickListener and are forwarded to the registered OnCategoryClickListener.
 */
package com.ralsadex.mhs.umeheal.category.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.db.bean.CategoryInfo;
import com.ralsadex.mhs.umeheal.utils.LocaleUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * <p>分类的树形列表适配器</p><br/>
 * 子条目中嵌套一个ListView，展开时按需加载并显示该分类下的条目。具体参见getChildView方法。
 */
public class CategoryTreeAdapter extends CategoryListAdapter implements AdapterView.OnItemClickListener {
	/**
	 * 列表中选项被点击的回调
	 */
	public interface OnCategoryClickListener{
		/**
		 * 当属于一个分类下的条目被点击时触发。
		 * @param category
		 */
		public void onCategoryClick(CategoryInfo category);
	}

	/**
	 * Nested item adapters keyed by subcategory categoryId, filled by buildItemAdapter.
	 */
	private HashMap<Long, BaseAdapter> adapterCache = new HashMap<Long, BaseAdapter>();
	
	private OnCategoryClickListener listener = null;
	
	public CategoryTreeAdapter(Context context, long parentId, int depth, Locale locale) {
		super(context, parentId, depth, locale);
	}
	
	@Override
	protected List<CategoryInfo> loadChildren(CategoryInfo category) {
		List<CategoryInfo> children = childCache.get(category.categoryId);
		if(children == null){
			children = categoryDao.getChildCategories(category.categoryId, locale);
			childCache.put(category.categoryId, children);
		}
		return children;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		NestedHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_list_view_category_l4, null);
			holder = new NestedHolder();
			
			convertView.setTag(holder);
			
			holder.title = (TextView) convertView.findViewById(R.id.vTextView);
			holder.indicator = (ImageView) convertView.findViewById(R.id.vImageView);
			
			holder.listLayout = convertView.findViewById(R.id.vLVLayout);
			holder.listView = (ListView) convertView.findViewById(R.id.vListView);
			// Every nested ListView reports clicks to this adapter, which is why onItemClick can
			// treat its parent's adapter as a CategoryItemAdapter.
			holder.listView.setOnItemClickListener(this);
		}else{
			holder = (NestedHolder)convertView.getTag();
		}
		
		
		CategoryInfo category = groups.get(groupPosition);		
		if(category != null){
			
			// The title colour comes from the skin's "title_bar_bg", with the bundled colour as
			// fallback.
			int defBgColor = SkinManager.getColorOr(context, "title_bar_bg", R.color.ums_clr_man);
			holder.title.setTextColor(defBgColor);	
			
			CategoryInfo child = loadChildren(category).get(childPosition);
			if(child != null){
				holder.title.setText(child.name);
			}			

			// When collapsed, the nested adapter is set to null and the layout hidden, so a
			// recycled row never keeps another subcategory's list.
			if(child.expanded){
				holder.indicator.setImageResource(SkinManager.getResId(context, "slc_massage_category_collapse"));
				holder.listView.setAdapter(buildItemAdapter(child));
				holder.listLayout.setVisibility(View.VISIBLE);
			}else{
				holder.indicator.setImageResource(SkinManager.getResId(context, "slc_massage_category_expand"));
				holder.listView.setAdapter(null);
				holder.listLayout.setVisibility(View.GONE);
			}
			
			
		}
		return convertView;
	}
	
	private ListAdapter buildItemAdapter(CategoryInfo category) {
		BaseAdapter adapter = adapterCache.get(category.categoryId);
		if(adapter == null){
			// Items are loaded with the locale from LocaleUtils at build time, not the locale
			// passed to the constructor, and are kept in the cache afterwards.
			List<CategoryInfo> items = categoryDao.getMassagesByCategory(category, LocaleUtils.getCurrentLocale(), depth);
			adapter = new CategoryItemAdapter(items);
			adapterCache.put(category.categoryId, adapter);
		}
		return adapter;
	}

	class CategoryItemAdapter extends BaseAdapter{
		List<CategoryInfo> items = null;
		
		public CategoryItemAdapter(List<CategoryInfo> items){
			this.items = items;
		}
		
		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {			
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are the massage's cureNo.
			return items.get(position).cureNo;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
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
			
			CategoryInfo category = items.get(position);
			if(category != null){				
				holder.textView.setText(category.name);									
			}
			
			
			// Levels above 1 show the tag icon from getLevelIcon; level 1 and below hide it.
			if(category.level > 1){
				holder.icon.setImageResource(getLevelIcon(category.level));
				holder.icon.setVisibility(View.VISIBLE);
			}else{
				holder.icon.setVisibility(View.GONE);
			}
			
			return convertView;
		}
		
	}	
	

	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The parent is always one of the nested lists wired in getChildView, so its adapter is a
		// CategoryItemAdapter.
		ListAdapter adapter = (ListAdapter) parent.getAdapter();
		CategoryInfo item = (CategoryInfo) ((CategoryItemAdapter)adapter).getItem(position);
		// With no listener registered, a click is dropped.
		if(listener != null && item != null){
			listener.onCategoryClick(item);
		}
	}
	
	/**
	 * Replaces any previous listener; passing null stops forwarding clicks.
	 */
	public void setOnCategoryClickListener(OnCategoryClickListener l){
		listener = l;
	}
	
	
	protected class NestedHolder{
		public TextView title;
		public ImageView indicator;
		public View listLayout;
		public ListView listView;
		public CategoryItemAdapter itemAdapter;
	}

}
