/*
 * Callback for the first page of register orders. It always removes the loading overlay, then
 * either installs a fresh adapter over the returned list or shows failLayout.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import android.view.View;

import com.ralsadex.mhs.phone.doctor.adapter.RegisterOrderAdapter;
import com.ralsadex.mhs.phone.http.UserService;
import com.ralsadex.mhs.phone.http.bean.user.RegisterOrderInfo;

import java.util.List;

// 挂号单首页加载回调
class RegisterOrderCallback implements UserService.RegisterOrderListCallback{
	
	final RegisterOrderListFragment fragment;
	
	RegisterOrderCallback(RegisterOrderListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(Integer state, List<RegisterOrderInfo> data) {
		fragment.removeOverlay();
		if(state.intValue() == 200)  {
			if(data != null && data.size()>0){
				// The returned list becomes fragment.orders and the new adapter holds the same
				// object, so LoadMoreCallback's addAll reaches it.
				fragment.orders = data;
				fragment.canLoadMore = true;	// 加载数据成功，可以加载更多
				fragment.listView.setVisibility(View.VISIBLE);
				fragment.adapter = new RegisterOrderAdapter(fragment.getActivity(), fragment.orders);
				fragment.listView.setAdapter(fragment.adapter);
			} else {
				// 暂无数据
				fragment.failLayout.setVisibility(View.VISIBLE);
				fragment.noMoreData = true;	// 无更多数据
			}
		} else {
			// On a non-200 state, canLoadMore keeps its prior value.
			fragment.failLayout.setVisibility(View.VISIBLE);
		}
	}


}
