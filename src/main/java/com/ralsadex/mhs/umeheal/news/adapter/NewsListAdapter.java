/*
 * Binds a list of news beans to rows showing title, update time, source and an optional preview
 * image. setItems stores the given list by reference and does not notify, so callers must call
 * notifyDataSetChanged afterwards. getView recycles rows through a NewsHolder tag and passes the
 * work to bindView, which reads the bean at the row's position.
 */
package com.ralsadex.mhs.umeheal.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.mhs.android.tools.AsynImageLoader;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.http.bean.NewsResp;

import java.util.List;

public class NewsListAdapter extends BaseAdapter{
	
	private Context context;
	private LayoutInflater inflater;
	private List<NewsResp.NewsBean> items;
	private AsynImageLoader imageLoader;
	
	public NewsListAdapter(Context context){
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.imageLoader = new AsynImageLoader();
	}
	
	
	public void setItems(List<NewsResp.NewsBean> items) {
		this.items = items;
	}


	@Override
	public int getCount() {
		// A null list yields an empty list view rather than an error.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows expose no item object; any code that needs the bean must read it from the list
		// passed to setItems.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsHolder holder;
		if(convertView == null){
			holder = new NewsHolder(); //创建一个新条目，初始化相关内部控件
			
			convertView = inflater.inflate(R.layout.item_list_view_new, null);
			convertView.setTag(holder);
			
			holder.preview = (ImageView) convertView.findViewById(R.id.vPreview);
			holder.title = (TextView) convertView.findViewById(R.id.vTitle);
			holder.source = (TextView) convertView.findViewById(R.id.vSource);
			holder.date = (TextView) convertView.findViewById(R.id.vDate);
			
		}else{
			holder = (NewsHolder) convertView.getTag();
		}
		
		bindView(holder, position); //将数据和UI绑定
		
		return convertView;
	}

	private void bindView(NewsHolder holder, int position) {
		NewsResp.NewsBean item = items.get(position);

		holder.title.setText(item.title);
		holder.date.setText(item.updateTime);
		holder.source.setText(item.source);
		
		// Whether the preview shows depends on forwardUrl, while the image itself is loaded from
		// picUrl. The loading placeholder is set first so a recycled row doesn't show the previous
		// article's picture while the new one loads.
		if(!TextUtils.isEmpty(item.forwardUrl)){ //需要显示图标时
			holder.preview.setImageResource(R.drawable.ic_img_loading);
			imageLoader.displayImage(holder.preview, item.picUrl);
			
			holder.preview.setVisibility(View.VISIBLE);
		}else {
			holder.preview.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Static so holders keep no reference to the adapter; it caches the four row views found at
	 * inflation.
	 */
	private static class NewsHolder {
		public ImageView preview;
		public TextView title;
		public TextView source;
		public TextView date;
		
	}

}
