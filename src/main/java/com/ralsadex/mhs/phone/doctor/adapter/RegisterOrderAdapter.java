/*
 * List adapter that binds each RegisterOrderInfo to a row of ten text fields, caching the
 * looked-up views in a ViewHolder kept in the row's tag. It keeps the very list it is given. That
 * lets RegisterOrderListFragment's load-more callback append to the list and then just call
 * notifyDataSetChanged.
 */
package com.ralsadex.mhs.phone.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.http.bean.user.RegisterOrderInfo;
import com.ralsadex.mhs.phone.utilities.R;

import java.util.List;

public class RegisterOrderAdapter extends BaseAdapter{

	/**
	 * Same list object the fragment holds in its orders field, not a copy.
	 */
	private List<RegisterOrderInfo> orders;
	private Context context; 
	private RegisterOrderInfo currentOrder;
	private LayoutInflater inflater;
	public RegisterOrderAdapter(Context context, List<RegisterOrderInfo> orders) {
		this.context = context;
		this.orders = orders;
		inflater = LayoutInflater.from(context);
	} 

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is never asked for one.
		return orders == null? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders == null? null : orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RegisterOrderViewHolder holder;
		// Logs every bound position at debug level.
		Logger.d("dbg", "dbg====================="+position);
		if (convertView == null) {
			// Views are looked up only when a row is first inflated; recycled rows reuse the
			// holder from their tag.
			convertView = inflater.inflate(R.layout.item_list_register_order, null);
			holder = new RegisterOrderViewHolder();
			holder.orderIdView = (TextView)convertView.findViewById(R.id.vOrderID);
			holder.orderDateTimeView = (TextView)convertView.findViewById(R.id.vOrderDateTime);
			holder.doctorManView = (TextView)convertView.findViewById(R.id.vDoctorMan);
			holder.hospitalView = (TextView)convertView.findViewById(R.id.vHospital);
			holder.timeView = (TextView)convertView.findViewById(R.id.vTime);
			holder.sectionView = (TextView)convertView.findViewById(R.id.vSection);
			holder.doctorsView = (TextView)convertView.findViewById(R.id.vDoctors);
			holder.orderFeeView = (TextView)convertView.findViewById(R.id.vOrderFee);
			holder.orderStatusView = (TextView)convertView.findViewById(R.id.vOrderStatus);
			holder.feeStatusView = (TextView)convertView.findViewById(R.id.vFeeStatus);
					
			convertView.setTag(holder);
		} else {
			holder = (RegisterOrderViewHolder)convertView.getTag();
		}
		
		// currentOrder is reassigned on every call and reflects only the last bound row.
		currentOrder = orders.get(position);
		
		holder.orderIdView.setText(currentOrder.orderNo);
		holder.orderDateTimeView.setText(currentOrder.createDate);
		holder.doctorManView.setText(currentOrder.truename);
		holder.hospitalView.setText(currentOrder.unitName);
		// Joins toDate, two spaces, beginTime, "-" and endTime; string concatenation prints any
		// null part as "null".
		holder.timeView.setText(currentOrder.toDate+"  "+currentOrder.beginTime+"-"+currentOrder.endTime);
		holder.sectionView.setText(currentOrder.depName);
		holder.doctorsView.setText(currentOrder.doctorName);
		// The fee gets the 元 suffix, so an amount of 15 shows "15元".
		holder.orderFeeView.setText(currentOrder.guahaoAmt+"元");
		holder.orderStatusView.setText(currentOrder.itemStatus);
		holder.feeStatusView.setText(currentOrder.payState);
		
		return convertView;
	}

	
	private static class RegisterOrderViewHolder{
		private  TextView orderIdView;
		private  TextView orderDateTimeView;
		private  TextView doctorManView;
		private TextView hospitalView;
		private TextView timeView;
		private TextView sectionView;
		private TextView doctorsView;
		private TextView orderFeeView;
		private TextView orderStatusView;
		private TextView feeStatusView;
	}
}
