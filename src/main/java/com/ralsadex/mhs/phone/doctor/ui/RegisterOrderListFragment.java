/*
 * Paged list of the current user's register orders. onCreateView binds views and creates an empty
 * orders list and the UserService. onActivityCreated then reads the navBar extra and requests page
 * 1 through RegisterOrderCallback. Only afterwards does it install the scroll listener and back
 * button, since the back-button setup reads navBarType. ScrollListener asks for the next page
 * through LoadMoreCallback when the last row becomes visible. The package-private fields (orders,
 * adapter, canLoadMore, noMoreData) are the state those two callbacks update.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.doctor.adapter.RegisterOrderAdapter;
import com.ralsadex.mhs.phone.http.UserService;
import com.ralsadex.mhs.phone.http.bean.user.RegisterOrderInfo;
import com.ralsadex.mhs.phone.ui.TitleBarHelper;
import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.mhs.phone.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class RegisterOrderListFragment extends BaseModulesFragment {
    
    private View rootView;

    LinearLayout failLayout;
    RefreshListView listView;
    /**
     * Replaced wholesale by RegisterOrderCallback and appended to by LoadMoreCallback.
     */
    List<RegisterOrderInfo> orders;
    RegisterOrderAdapter adapter;
    View footerView;

    int pageSize = 10;	// 每次加载显示的个数
    /**
     * False while a load-more request is in flight or after one failed, which keeps scrolling from
     * sending duplicate requests.
     */
    boolean canLoadMore = true;	// 是否能够加载更多，默认能加载
    boolean noMoreData = false;	// 是否已无更多数据
    
    private RegisterOrderInfo selectedOrder;
    private UserService registerOrderApi;
    private User user;
	private LinearLayout titleLayout;
	private int navBarType=0;


    /**
     * Static flag read in onResume; when set, the first page is reloaded once and the flag is
     * cleared.
     */
    public static boolean needsRefresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_register_order_list, container, false);
        bindViews(rootView);
        orders = new ArrayList<RegisterOrderInfo>();
        this.registerOrderApi = new UserService(getActivity());

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        refreshUserState();

        setupListeners();
    }

    private void refreshUserState() {
    	this.user = UserMgr.getCurrentUser(mContext);
    	failLayout.setVisibility(View.GONE);
    	
    	Bundle bundle = getActivity().getIntent().getExtras();
    	if (bundle != null){
    		// A value of 1 turns on the title bar and its back button.
    		navBarType = bundle.getInt("navBar");
    	}
    	if(navBarType==1){
    		titleLayout.setVisibility(View.VISIBLE);
    		TitleBarHelper.setTitleBarText(rootView, R.string.doctor_old_order_register);
    	}
    	
    	// 	默认加载第一页数据
    	requestOrders(user.userName,1,pageSize);
    }
    
    private void bindViews(View rootView) {
    	failLayout = (LinearLayout)rootView.findViewById(R.id.loadingFail);
        listView = (RefreshListView)rootView.findViewById(R.id.registerOrderListView);
        footerView = getActivity().getLayoutInflater().inflate(R.layout.refresh_list_footer, null);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.titleLayout);
    }
    
    private void setupListeners() {
    	listView.setOnScrollListener(new ScrollListener());
    	if(navBarType==1){
    		TitleBarHelper.setBackButton(rootView, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
    	}
    }
    
    private void requestOrders(String userName, int page, final int pageSize) {
    	showOverlay(rootView, R.id.vContentBodyView, true);
    	// Always requests page 1 with a new RegisterOrderCallback, so the result replaces the list
    	// rather than extending it.
    	registerOrderApi.loadRegisterOrders(userName, 1, pageSize, new RegisterOrderCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            needsRefresh = false;
            // Both views stay hidden until the callback decides which one to show.
            failLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            requestOrders(user.userName, 1, pageSize);
        }
    }
    
    // 监听listview滚动状态
    final class ScrollListener implements AbsListView.OnScrollListener{
    	// 外部Fragment，供加载更多回调使用
    	final RegisterOrderListFragment fragment = RegisterOrderListFragment.this;

    	// 滚动改变时
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
		// 当滚动时
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			listView.setOnScroll(firstVisibleItem);
			int lastVisibleItemIndex = listView.getLastVisiblePosition();
			
			int lastPosition = totalItemCount - 1;
			// Paging starts only once there are at least two rows.
			if (lastPosition > 0) {
				if (lastVisibleItemIndex >= lastPosition) {
					// 当前页
					int page = 0;
					// Computes the page already loaded, then adds one. totalItemCount 11 gives
					// lastPosition 10, page 1, then 2; totalItemCount 15 gives lastPosition 14,
					// page 2, then 3.
					if(lastPosition % pageSize == 0){
						page = lastPosition / pageSize;
					}else {
						page = lastPosition / pageSize + 1;
					}
					page += 1;
					if (!noMoreData && canLoadMore) {
						canLoadMore = false;// 正在加载中，防止重复请求
						// LoadMoreCallback removes the footer again when the result arrives.
						listView.addFooterView(footerView);
						registerOrderApi.loadRegisterOrders(user.userName, page, pageSize, new LoadMoreCallback(this));
					}
				}
			}
			
		}
    }
	
}
