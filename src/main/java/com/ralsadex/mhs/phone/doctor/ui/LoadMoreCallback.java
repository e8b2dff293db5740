/*
 * Callback for pages after the first, created by RegisterOrderListFragment.ScrollListener. It
 * re-enables loading and removes the footer added for the request. It then appends any returned
 * orders to the fragment's list, which the adapter already displays.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import android.view.View;

import com.ralsadex.mhs.phone.http.UserService;
import com.ralsadex.mhs.phone.http.bean.user.RegisterOrderInfo;

import java.util.List;

class LoadMoreCallback implements UserService.RegisterOrderListCallback {
	
	final RegisterOrderListFragment.ScrollListener scrollListener;
	
	LoadMoreCallback(RegisterOrderListFragment.ScrollListener listener) {
		this.scrollListener = listener;
	}
	
	@Override
	public void onResult(Integer state, List<RegisterOrderInfo> data) {
		// Reset first so a later scroll may request again; a non-200 state sets it back to false
		// below.
		scrollListener.fragment.canLoadMore = true;
		if (scrollListener.fragment.listView.getFooterViewsCount() > 0) {
			scrollListener.fragment.listView.removeFooterView(scrollListener.fragment.footerView);
		}
		if (state.intValue() == 200) {
			if (data != null && data.size() > 0) {
				scrollListener.fragment.orders.addAll(data);
				scrollListener.fragment.listView.setVisibility(View.VISIBLE);
				scrollListener.fragment.adapter.notifyDataSetChanged();
				// A page shorter than pageSize, e.g. 4 of 10, or an empty page marks the end, so
				// later scrolls send no request.
				if (data.size() < scrollListener.fragment.pageSize) {
					// 无更多数据了
					scrollListener.fragment.noMoreData = true;
				}
			} else {
				// 无更多数据了
				scrollListener.fragment.noMoreData = true;
			}
	    } else {
	    	scrollListener.fragment.canLoadMore = false;	// 当前页加载失败，不能加载更多
	    }
	}
}
