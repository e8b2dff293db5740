/*
 * Base for banner ad fragments that load ads, cache them and rotate them on a timer. On resume it
 * restores ads from memory, from the SharedPreferences cache or from local resource ids.
 * fetchAdsIfStale then requests fresh data at most once every 30 minutes, and
 * AdDataResponseCallback stores the result. applyAdData normalizes the switch interval and
 * notifies the subclass and any listener. updateSwitching starts AdSwitchHandler only when there
 * are two or more ads, and onPause stops it. Subclasses supply showNextAd and onAdDataChanged and
 * can build clickable image views with createAdViews.
 */
package com.ralsadex.mhs.phone.ad;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.BaseFragment;
import com.ralsadex.mhs.android.tools.AsynImageLoader;
import com.ralsadex.mhs.phone.LoginChecker;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.collection.CollectionKeys;
import com.ralsadex.mhs.phone.db.drink.DrinkDataSource;
import com.ralsadex.mhs.phone.http.AdDataService;
import com.ralsadex.mhs.phone.http.bean.ad.ADDatasResp;
import com.ralsadex.mhs.phone.http.bean.ad.ADInfo;
import com.ralsadex.mhs.phone.http.bean.ad.ADReq;
import com.ralsadex.mhs.phone.http.bean.healthapps.WalkRecord;
import com.ralsadex.mhs.phone.util.RecordFormatter;
import com.ralsadex.mhs.phone.util.TaskHandler;
import com.ralsadex.mhs.phone.ui.OnlineWebViewer;
import com.ralsadex.mhs.phone.ui.OnlineWebViewerBlue;
import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.user.v2.manager.UserManagerImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 广告控件基类
 *
 */
@Deprecated
public abstract class BaseAdFragment extends BaseFragment {
    /** ----------------- 基础组件 -----------------------*/
	/** 图片异步加载器 */
    protected AsynImageLoader imageLoader = new AsynImageLoader();
    /** 广告信息 */
    protected ADDatasResp adDatas = null;
	/**
	 * Serves both as the SharedPreferences file name for the cache and as the banner id sent in
	 * the ad request.
	 */
	protected String 		prefsName					= "genicADFrg";
	
	/**
	 * Set when a fetch starts and cleared by AdDataResponseCallback, so each fragment has at most
	 * one request in flight.
	 */
	protected boolean requesting = false;
	
	protected boolean autoSwitch = true;
	/**
	 * Null means no rotation is scheduled; startSwitchTimer and stopSwitchTimer use that null as
	 * the running flag.
	 */
	protected TaskHandler switchHandler = null;
	/**
	 * Milliseconds between switches, recomputed by applyAdData from switchingTime, which is in
	 * seconds.
	 */
	protected int switchInterval = 3000;
	
	/** 本地资源广告图片资源ID */
	private int[] localResIds = null;
	 
   
    /**
     * Called by applyAdData each time ad data is applied, even when the data is null.
     */
    private OnAdsLoadedListener dataListener = null;
	
	/** 存放广告数据的键名 */
	private static final String KEY_UPDATE_DATA				= "update_data";
	/** 存放上次更新时间的键名 */
	private static final String KEY_UPDATE_TIME				= "update_time";
	private static final String KEY_TAG = "TAG";
	

	/**
	 * Message code that the switch handler reposts and stopSwitchTimer removes.
	 */
	static final int MSG_SWITCH_AD = 100;
	
    /**
     * @param banner 该widget对应的广告位置的标识 , 即Ad接口中 banner的参数
     */
    public BaseAdFragment(String banner) {
       setPrefsName(banner);
    }
    
    public BaseAdFragment() {
    }
    
    public void setPrefsName(String name){
		this.prefsName = name;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The system recreates fragments through the no-argument constructor, so the banner name
        // given to the other constructor is recovered from the saved state here.
        if(savedInstanceState != null){
        	prefsName = savedInstanceState.getString(KEY_TAG);
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	if(prefsName!=null){
    		outState.putString(KEY_TAG, prefsName);
    	}
    	super.onSaveInstanceState(outState);
    }
	
	/*** ------------------------ 生命周期及派生方法 --------------------------------*/
    
	@Override
	public void onResume() {
		super.onResume();
		// Data already in memory only needs its rotation resumed; otherwise the cache or the local
		// ads are loaded, which also starts rotation.
		if(adDatas == null) {
			loadCachedData();
		} else {
			updateSwitching();
		}
		// Runs in both branches; the 30-minute check inside decides whether a network request is
		// actually made.
		fetchAdsIfStale();
	}
	
	@Override
    public void onPause() {
		super.onPause();
		// Stops rotation while the fragment is not resumed; onResume starts it again.
		stopSwitchTimer();
	}
	
	protected void updateSwitching() {
		int adCount = getAdCount();
		// Rotation needs two or more ads; with one or none, any running timer is stopped.
		if(adCount > 1) {
			startSwitchTimer();
		} else {
			stopSwitchTimer();
		}
	}
	
	protected int getAdCount() {
		// Returns 0 when either the response or its advertisement list is null.
		return (adDatas != null && adDatas.advertisements != null ? adDatas.advertisements.size() : 0);
	}
	
	public void setAutoSwitch(boolean b) {
		this.autoSwitch = b;
		// Turning it on checks the ad count again rather than starting the timer unconditionally.
		if(this.autoSwitch) {
			updateSwitching();
		} else {
			stopSwitchTimer();
		}
	}
	
	public boolean isAutoSwitch() {
		return this.autoSwitch;
	}
	
	protected void startSwitchTimer() {
		// The null check keeps repeated calls from stacking timers, and a false autoSwitch blocks
		// starting at all.
		if(switchHandler == null && autoSwitch) {
			switchHandler = new AdSwitchHandler(this, this);
			// The first switch waits 3 seconds longer than later ones: with switchingTime 5 it
			// fires after 8000 ms, then every 5000 ms.
			switchHandler.sendEmptyMessageDelayed(MSG_SWITCH_AD, switchInterval + 3000);
		}
	}
	
	protected void stopSwitchTimer() {
		if(switchHandler != null) {
			// Removing the pending message ends the handler's repost loop.
			switchHandler.removeMessages(MSG_SWITCH_AD);
			switchHandler = null;
		}
	}
	
	/*** ------------------------ 在线广告数据管理 --------------------------------*/
	
	
	private void loadCachedData() {
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		/* 是否时该程序第一次加载广告，设置默认值 */
		String updateDatas = prefs.getString(KEY_UPDATE_DATA, null);
		// With nothing cached (first run, or the entry was removed after a null response), the
		// local resource ads are used, and those may also be null.
		if(TextUtils.isEmpty(updateDatas)) {
			adDatas = createLocalAds();
		} else {
			try {
				Gson gson = new Gson();
				adDatas = gson.fromJson(updateDatas, ADDatasResp.class);
			} catch (Exception e) {
				// A cache string that Gson cannot parse yields no ads instead of an exception.
				adDatas = null;
			}
		}
		applyAdData();
		updateSwitching();
	}

	/**
	 * 应用广告数据
	 */
	final void applyAdData() {	
		if(adDatas != null) {
			// Values below 1, such as 0, become 3, which gives a switchInterval of 3000 ms.
			if(adDatas.switchingTime < 1) {
				adDatas.switchingTime = 3; /* 默认3秒 */
			}
			switchInterval = adDatas.switchingTime * 1000;
		}
		// The subclass hook runs before the external listener, so the subclass reacts to the new
		// data first.
		onAdDataChanged();
		if(dataListener != null) {
			dataListener.onAdsLoaded(adDatas);
		}
	}
	
	/**
	 * 创建本地广告数据 
	 */
	private ADDatasResp createLocalAds() {
		int[] ids = getLocalResIds();
		// Returns null when no local ids were set, which leaves the fragment with no ads.
		if(ids == null || ids.length < 1) {
			return null;
		}
		ADDatasResp res = new ADDatasResp();
		res.switchingTime = 3;//默认3秒
		for(int id : ids) {
			ADInfo item = new ADInfo();
			// Local entries carry only a resource id and no imgUrl, and createAdViews uses that to
			// choose the image source.
			item.resId = id;
			res.advertisements.add(item);
		}
		return res;
	}
	
	/** 请求广告数据 */
	private void fetchAdsIfStale() {
        // Without a banner name there is nothing to request.
        if(TextUtils.isEmpty(prefsName)) {
            return;
        }
        // 当前次请求 OVER 才发起新的请求
        if(requesting) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        /* 判断上次更新时间，如果超过30分钟则重新请求广告 */
        long lastUpdate = prefs.getLong(KEY_UPDATE_TIME, 0);
        long cTime = Calendar.getInstance().getTimeInMillis();
        // 30 minutes is 1,800,000 ms. A missing update_time reads as 0, so the first run always
        // requests.
        boolean needRequest = (cTime - lastUpdate >= 30*60*1000);
        if(needRequest) {
        	requesting = true;
            AdDataService dataService = new AdDataService();
            ADReq req = new ADReq();
            req.banner = prefsName;
            // The callback receives these same prefs, so it writes the cache into this banner's
            // file.
            dataService.fetchAdData(req, new AdDataResponseCallback(this, prefs));
        }
	}
	
	/*** ------------------------ 在线广告视图创建与操作 --------------------------------*/
	
    protected List<View> createAdViews(ADDatasResp adDatas, OnAdClickListener listener) {
		// Returns null rather than an empty list when there are no ads.
		if(adDatas == null || adDatas.advertisements == null || adDatas.advertisements.size() < 1) {
            return null;
        }
		List<View> res = new ArrayList<View>();
        for(int i = 0 ; i < adDatas.advertisements.size() ; i ++) {
            final ADInfo item = adDatas.advertisements.get(i);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each listener captures its loop index, so a click reports the ad's position in
            // advertisements.
            View.OnClickListener l = new AdItemClickListener(i, listener); 
            image.setOnClickListener(l);
            image.setTag(i);
            image.setBackgroundColor(0xE6E6E6);
            res.add(image);
			// A remote URL takes precedence: a loading placeholder shows until the asynchronous
			// loader fills in the small-size image. Entries with neither a URL nor a positive
			// resId get no image.
			if(!TextUtils.isEmpty(item.imgUrl)) {
				image.setImageResource(R.drawable.ic_img_loading);
				imageLoader.displayImageSized(image, item.imgUrl, AsynImageLoader.SizeType.SIZE_TYPE_SMALL);
			} else if(item.resId > 0) {//本地广告
				image.setImageResource(item.resId);
			}
        }
		return res;
    } 
	
	/**
	 * Binds one ad index to the listener given to createAdViews, and forwards the fragment, the
	 * clicked view and that index.
	 */
	public class AdItemClickListener implements View.OnClickListener {
		private int 			position = 0;
		private OnAdClickListener 	listener = null;
		public AdItemClickListener(int position, OnAdClickListener l) {
			this.position = position;
			this.listener = l;
		}
		@Override
		public void onClick(View v) {
			// Clicks are ignored when createAdViews was given no listener.
			if(listener != null) {
				listener.onAdClick(BaseAdFragment.this, v, position);
			}
		}
	}
	
	public interface OnAdClickListener {
		public void onAdClick(BaseAdFragment ad, View adView, int position);
	}
	
	/**
	 * Does nothing for a null item or an empty linkUrl; otherwise it opens the link in a web
	 * viewer activity.
	 */
	protected void openAdLink(ADInfo item) {
		if(item != null && !TextUtils.isEmpty(item.linkUrl)) {
			/** 如果需要登录时，但用户未登录，则提示登录后跳出**/
			if(item.necessaryLogin==1&&!LoginChecker.requireLogin(context)){
				return ;
			}
			
            Intent intent = new Intent(context, OnlineWebViewer.class);
            // One specific package name switches to the alternate viewer activity; the extras
            // below are the same for both.
            if (context.getPackageName().equalsIgnoreCase("com.ralsadex.fortunedrpro")) {
            	intent = new Intent(context, OnlineWebViewerBlue.class);
            }
            intent.putExtra(OnlineWebViewer.EXTRA_TITLE, item.title);
            StringBuilder sb = new StringBuilder(item.linkUrl);
            // Only links containing this host string get user id and score parameters appended.
            if(item.linkUrl.contains("api.service.example")){
            	// 拼接用户ID和用户行为记录参数
            	// 用户基本属性
            	User user = UserMgr.getCurrentUser(context);
                long uid = 0;
                // 没有当前用户时取最近的用户信息
                if (user == null) {
                    // Falls back to the most recent user known to UserManagerImpl when there is no
                    // current user.
                    uid = UserManagerImpl.getInstance(getActivity()).getUser().userId;
                } else {
                    uid = user.userId;
                }
                // 有用户或者能获取到最近的用户信息
                if (uid > 0) {
                	// A uid of 0 or less adds nothing. Each append checks for an existing '?', so
                	// a link without a query gains '?sug=42' and a later score becomes '&sc=7'.
                	if (sb.indexOf("?") == -1) {
                		sb.append("?").append("sug").append("=").append(uid);
                    } else {
                    	sb.append("&").append("sug").append("=").append(uid);
                    }
                }
                //用户行为记录
                DrinkDataSource drinkDataSource = DrinkDataSource.getInstance(context);
                WalkRecord loggingBean = drinkDataSource.getLatestEntry();
                if (loggingBean != null) {
                	// The score is derived from the latest DrinkDataSource entry; without one, sc
                	// is left out.
                	int t = RecordFormatter.toScore(loggingBean.getIds());
                	if (sb.indexOf("?") == -1) {
                		sb.append("?").append("sc").append("=").append(t);
                    } else {
                    	sb.append("&").append("sc").append("=").append(t);
                    }
                }
            }
            intent.putExtra(OnlineWebViewer.EXTRA_URL, sb.toString());// url
            intent.putExtra(OnlineWebViewer.EXTRA_SHARE_IMAGE, item.imgUrl); //分享图标
            intent.putExtra(OnlineWebViewer.EXTRA_COLLECTION_TYPE, CollectionKeys.AD_LINK);
            startActivity(intent);
        }
	}
	
	public void setLocalResIds(int[] ids) {
		this.localResIds = ids;
	}
	
    public void setDataListener(OnAdsLoadedListener l) {
    	this.dataListener = l;
    }
     
    public interface OnAdsLoadedListener {
    	public void onAdsLoaded(ADDatasResp res);
    }
	
	/**
	 * 切换到另一Ad
	 */
	protected abstract void showNextAd();
	
	/**
	 * 广告数据变更(通知适配器变更,创建View，启动/停止倒计)
	 */
	protected abstract void onAdDataChanged();
	
	/**
	 * 将自己显示到指定Fragment的指定父容器中
	 */
	public void showInContainer(Fragment parent, int containerID) {
		try {
			FragmentTransaction ft = null;
			// Child fragment managers exist only from API 17, so older versions place the fragment
			// through the parent's own manager.
			if (Build.VERSION.SDK_INT > 16) {
				ft = parent.getChildFragmentManager().beginTransaction();
			} else {
				ft = parent.getFragmentManager().beginTransaction();
			}
			ft.replace(containerID, this);
			// The replacement is not recorded on the back stack, so Back does not undo it.
			ft.disallowAddToBackStack();
			ft.commit();
		} catch(Exception e) {
			// If the transaction throws, it is retried once later by posting
			// ReplaceFragmentRunnable to a handler.
			new TaskHandler(this).post(new ReplaceFragmentRunnable(this, parent, containerID));
		}
	}

    public int[] getLocalResIds() {
		return localResIds;
	}
	 
}
