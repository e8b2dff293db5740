/*
 * List adapter that shows one row per OrderUserInfo, filled with only its subscriberName. Inflated
 * rows are reused through a ViewHolder kept in each view's tag. The adapter holds the caller's
 * list object itself, so changes to that list appear after notifyDataSetChanged.
 */
package com.ralsadex.mhs.phone.doctor.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsadex.mhs.phone.http.bean.doctor.OrderUserInfo;
import com.ralsadex.mhs.phone.utilities.R;

import java.util.List;

/**
 *	在线预约用户列表Adapter
 *
 */
public class OrderUserAdapter extends BaseAdapter{

	private Context context;
	private List<OrderUserInfo> orders;
	private OrderUserInfo currentOrder;
	private LayoutInflater inflater;
	private Handler handler;
	private int pendingPosition;

	public OrderUserAdapter(Context context, List<OrderUserInfo> orders) {
		this.context = context;
		this.orders = orders;
		this.pendingPosition = pendingPosition;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView never asks getView for a row.
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders == null ? null : orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		OrderUserViewHolder holder;
		// A new row is inflated and its TextView looked up once; recycled rows get the cached
		// holder from their tag instead.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_online_order_user, null);
			
			holder = new OrderUserViewHolder();
			holder.nameView = (TextView)convertView.findViewById(R.id.orderNameTv);
			
			convertView.setTag(holder);
		} else {
			holder = (OrderUserViewHolder)convertView.getTag();
		}
		
		// currentOrder is overwritten on every call and holds only the last row bound.
		currentOrder = orders.get(position);
		
		holder.nameView.setText(currentOrder.subscriberName);
		
		return convertView;
	}
	
	private static class OrderUserViewHolder {
		private TextView nameView;
	}

}
