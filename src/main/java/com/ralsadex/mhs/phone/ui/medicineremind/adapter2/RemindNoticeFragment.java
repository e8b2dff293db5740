/*
 * Shows the reminders that arrived with a notification and lets the user acknowledge or delete
 * them. onCreateView first binds the buttons and tip text, then fills the list from the hosting
 * activity's intent extra. The fragment's items list is the same object the NoticeListAdapter
 * reads. The delete dialog calls deleteShownReminders, which sends every listed id to
 * MedicineRemindRepository, and refreshView recolours the tip text from the current skin.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.ui.medicineremind.model.MedicineRemindInfo;
import com.ralsadex.mhs.phone.utilities.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 药品提醒列表的 Fragment
 */
public class RemindNoticeFragment extends BaseModulesFragment {
	/**
	 * Intent extra key for the ArrayList of parcelled reminders that initListView reads.
	 */
	public static String EXTRA_NOTIFICATION_DATA = "notificationdata";
	/**
	 * Starts empty rather than null and is shared with the adapter, so the entries added here are
	 * what the list shows.
	 */
	private List<MedicineRemindInfo> items = new ArrayList<MedicineRemindInfo>();
	private View knowButton;
	private View deleteButton;
	private ListView listView = null;
	private BaseAdapter adapter = null;
	private TextView tipView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.frg_comm_medicine_remind_notice, container,
				false);
		// Views must be bound first, because initListView sets the adapter on listView.
		bindViews(view);
		initListView(view);
		return view;
	}

	private void bindViews(View v) {
		listView = (ListView) v.findViewById(R.id.remind_listview);
		knowButton = v.findViewById(R.id.vRemindKnow);
		knowButton.setOnClickListener(new KnowClickListener(this));
		deleteButton = v.findViewById(R.id.vRemindDelete);
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		tipView = (TextView) v.findViewById(R.id.vTipInfo);
	}

	/**
	 * 将当前显示的提醒 id 交给数据仓库处理
	 */
	protected void deleteShownReminders() {
		// With nothing shown there is nothing to delete, so the repository is not called.
		if (items == null || items.size() < 1)
			return;
		// A set collapses duplicate ids, so two parcels for the same reminder give a single id.
		Set<Long> sId = new HashSet<Long>();
		for (MedicineRemindInfo info : items) {
			sId.add(info.getId());
		}
		MedicineRemindRepository.deleteReminders(this.getActivity(), sId);
	}

	private void initListView(View v) {
		// A missing extra leaves items empty, and entries of any other Parcelable type are
		// skipped.
		Intent dat = getActivity().getIntent();
		ArrayList<Parcelable> parcels = dat
				.getParcelableArrayListExtra(EXTRA_NOTIFICATION_DATA);

		if (parcels != null) {
			for (Parcelable parcel : parcels) {
				if (parcel instanceof MedicineRemindInfo) {
					items.add((MedicineRemindInfo) parcel);
				}
			}
		}
		adapter = new NoticeListAdapter(context,
				items);
		listView.setAdapter(adapter);

	}
	
	@Override
	public void refreshView() {
        // Asks the skin for its title_bar_bg colour, passing the app's title_bar_bg resource
        // colour as the default.
        int color = SkinManager.getColorOr(context, "title_bar_bg", getResources().getColor(R.color.title_bar_bg));
        tipView.setTextColor(color);
        super.refreshView();
	}

	/**
	 * Shows each reminder as one centred line, drugName(notice text), using text views built in
	 * code rather than inflated.
	 */
	private static class NoticeListAdapter extends BaseAdapter {
		private List<MedicineRemindInfo> items;
		private Context context;

		public NoticeListAdapter(Context context, List<MedicineRemindInfo> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items != null ? items.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return items != null ? items.get(position).getId() : -1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// A recycled row is already a TextView from createTextView, so only its text is
			// replaced.
			if(convertView == null){
				view = this.createTextView();
			}
			StringBuilder builder = new StringBuilder();
			MedicineRemindInfo info = items.get(position);
			builder.append(info.getMedicine().getDrugName()).append("(").append(RemindUtil.getNoticeText(this.context, info)).append(")");
			((TextView) view).setText(builder);
			return view;
		}

		private View createTextView() {
			TextView t = new TextView(context);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT);
			t.setLayoutParams(lp);
			t.setGravity(Gravity.CENTER);
			// Sized in sp, so the text scales with the user's font size setting.
			t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			t.setTextColor(context.getResources().getColor(
					R.color.font_body_blank));
			return t;
		}
	}

}
