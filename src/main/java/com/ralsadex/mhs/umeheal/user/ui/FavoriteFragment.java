/*
 * Shows two expandable groups, the user's favorites and the recommendations, and opens a massage
 * when a child row is clicked. Each onResume starts both server loads through UserApiAddons.
 * FavoLoadCallback and RecoLoadCallback fill the adapter's lists, call resolveFavoNames or
 * resolveRecoNames to set display names from MassageDb, and refresh the list. They then expand
 * both groups and clear the matching loading flag. The flags keep a second load of the same kind
 * from starting while one is pending. initViews must run before any callback or refresh touches
 * adapter or favoList.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.db.MassageDb;
import com.ralsadex.mhs.umeheal.massage.ui.MassageLauncher;
import com.ralsadex.mhs.umeheal.user.UserLoginProxy;
import com.ralsadex.mhs.umeheal.utils.LocaleUtils;

import java.util.ArrayList;

public class FavoriteFragment extends BaseModulesFragment implements ExpandableListView.OnChildClickListener {
	/**
	 * Holds both lists; the load callbacks write favos and recos on it directly.
	 */
	FavoAdapter adapter;
	ExpandableListView favoList;
	UserApiAddons userApi = new UserApiAddons();

	/**
	 * True from the start of a favorites request until FavoLoadCallback finishes; recoLoading does
	 * the same for recommendations.
	 */
	boolean favoLoading = false;
	boolean recoLoading = false;

	public FavoriteFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_user_favor, container, false);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		adapter = new FavoAdapter(context);
		favoList = (ExpandableListView) view.findViewById(R.id.vList);
		favoList.setAdapter(adapter);
		favoList.setOnChildClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		reloadFavorites();
	}

	/**
	 * Expands every group the adapter reports, which is always both, so fresh data is shown open.
	 */
	final void refreshUserState() {
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			favoList.expandGroup(i);
		}
	}

	/**
	 * Favorites need a logged-in user. When the login check fails, the list is emptied and the
	 * view refreshed at once. Recommendations load either way.
	 */
	private void reloadFavorites() {
		// try load favorites
		if (UserLoginProxy.checkLoginWithPrompt(context, false)) {
			if (!favoLoading) {
				favoLoading = true;
				userApi.loadFavorites(1L, 10000L, new FavoLoadCallback(this));
			}
		} else {
			adapter.favos = null;
			resolveFavoNames(adapter.favos);
			adapter.notifyDataSetChanged();
			refreshUserState();
		}

		// try load recommends
		if (!recoLoading) {
			// Type is 1 when sex is false (female) and 0 when it is true (male).
			int type = !UserMgr.getCurrentUser().sex ? 1 : 0;
			recoLoading = true;
			userApi.loadRecommends(type, 1L, 10000L, new RecoLoadCallback(this));
		}
	}

	/**
	 * Overwrites each favorite's name with its category path from MassageDb in the current locale,
	 * looked up by cureId. A null list is left alone, as happens when logged out or when the
	 * server returned nothing.
	 */
	void resolveFavoNames(ArrayList<Favo> list) {
		if (null == list) {
			return;
		}

		MassageDb db = new MassageDb(context);
		for (Favo f : list) {
			f.name = db.getCategoryPath(f.cureId, LocaleUtils.getCurrentLocale());
		}
	}

	/**
	 * Same as resolveFavoNames, but keyed by the recommendation's id.
	 */
	void resolveRecoNames(ArrayList<Reco> list) {
		if (null == list) {
			return;
		}

		MassageDb db = new MassageDb(context);
		for (Reco r : list) {
			r.name = db.getCategoryPath(r.id, LocaleUtils.getCurrentLocale());
		}
	}

	/**
	 * Group 0 maps to favos and group 1 to recos. The size check ignores a tap past the end of the
	 * list. Returns false so the click is not reported as consumed.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		if (0 == groupPosition) {
			if (childPosition < adapter.favos.size()) {
				long cureId = adapter.favos.get(childPosition).cureId;
				MassageLauncher.openMassage(context, cureId);
			}
		} else if (1 == groupPosition) {
			if (childPosition < adapter.recos.size()) {
				long cureId = adapter.recos.get(childPosition).id;
				MassageLauncher.openMassage(context, cureId);
			}
		}
		return false;
	}

	@Override
	public void refreshView() {
		super.refreshView();

		// adapter is null until onCreateView has run, so a refresh before that is skipped.
		if (null != adapter) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Groups are fixed: position 0 is favorites and position 1 is recommendations. A null list
	 * counts as zero children, so only that group's header is shown.
	 */
	public class FavoAdapter extends BaseExpandableListAdapter {

		public LayoutInflater inflater = null;
		public ArrayList<Favo> favos = null;
		public ArrayList<Reco> recos = null;

		Context context;

		public FavoAdapter(Context ctx) {
			context = ctx;
			inflater = LayoutInflater.from(ctx);
		}

		@Override
		public int getGroupCount() {
			return 2;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			if (groupPosition == 0) {
				return null != favos ? favos.size() : 0;
			} else if (groupPosition == 1) {
				return null != recos ? recos.size() : 0;
			}
			return 0;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		/**
		 * Assumes the group's list is non-null; getChildrenCount reports zero children for a null
		 * list, so the list view asks only for positions that exist.
		 */
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			if (groupPosition == 0) {
				return favos.get(childPosition);
			} else if (groupPosition == 1) {
				return recos.get(childPosition);
			}
			return null;
		}

		/**
		 * Every id is 0 and hasStableIds is false, so the list view cannot rely on ids to track
		 * rows.
		 */
		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

			GroupViewHolder groupViewHolder;
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.item_list_view_category_l3, null);
				groupViewHolder = new GroupViewHolder();
				groupViewHolder.contentLayout = convertView.findViewById(R.id.vContentLayout);
				groupViewHolder.icon = (ImageView) convertView.findViewById(R.id.vCategoryIcon);
				groupViewHolder.divider = convertView.findViewById(R.id.vAddDivi);
				groupViewHolder.titleView = (TextView) convertView.findViewById(R.id.vTextView);
				groupViewHolder.arrowView = (ImageView) convertView.findViewById(R.id.vImageView);
				convertView.setTag(groupViewHolder);
			} else {
				groupViewHolder = (GroupViewHolder) convertView.getTag();
			}
			// Asks SkinManager for the background named shape_item_favo_group_bg, passing the
			// bundled drawable as the alternative id.
			int bgResId = SkinManager.getResIdOr(context, "shape_item_favo_group_bg", R.drawable.shape_item_favo_group_bg_m);
			groupViewHolder.contentLayout.setBackgroundResource(bgResId);

			// The arrow is set on every bind because a recycled row may still carry the other
			// icon.
			if (isExpanded) {
				groupViewHolder.arrowView.setImageResource(R.drawable.ic_massage_category_collapse_white);
			} else {
				groupViewHolder.arrowView.setImageResource(R.drawable.ic_massage_category_expand_white);
			}

			// Group 0 hides the divider and any other group shows it, each with its own title and
			// icon.
			if (groupPosition == 0) {
				groupViewHolder.divider.setVisibility(View.GONE);
				groupViewHolder.titleView.setText(R.string.favo_myfav);
				groupViewHolder.icon.setImageResource(R.drawable.like_favourite);
			} else {
				groupViewHolder.divider.setVisibility(View.VISIBLE);
				groupViewHolder.titleView.setText(R.string.favo_hot_door_push_recommendrecom);
				groupViewHolder.icon.setImageResource(R.drawable.like_rec);
			}
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			// Shows only the item's name, which the load callbacks fill from MassageDb before they
			// notify the adapter.
			ChildViewHolder childViewHolder;
			if (convertView == null) {

				// 根据view的xml文件实例化view对象
				convertView = inflater.inflate(R.layout.item_list_view_massage, null);
				childViewHolder = new ChildViewHolder();
				childViewHolder.textView = (TextView) convertView.findViewById(R.id.vTextView);
				convertView.setTag(childViewHolder);
			} else {
				childViewHolder = (ChildViewHolder) convertView.getTag();
			}

			if (groupPosition == 0) {
				Favo favo = (Favo) getChild(groupPosition, childPosition);
				childViewHolder.textView.setText(favo.name);
			} else if (groupPosition == 1) {
				Reco reco = (Reco) getChild(groupPosition, childPosition);
				childViewHolder.textView.setText(reco.name);
			}
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/***************************************************************
		 * 结构定义类
		 **************************************************************/
		private class GroupViewHolder {
			public TextView titleView;
			public View divider;
			public View contentLayout;
			public ImageView icon;
			public ImageView arrowView;
		}

		private class ChildViewHolder {
			public TextView textView;
		}
	}
}
