/*
 * Picker fragment that shows one of four sections, chosen by page: a frequency wheel, a dosage
 * unit and count wheel pair, an hour and minute wheel pair, or a list of medicine names. Each
 * constructor sets page and derives the starting wheel indexes from its input; onCreate may
 * overwrite them from saved state, and onCreateView then builds the matching section. Wheel
 * listeners and helper classes write back into the package-private fields. OkClickListener or the
 * name listeners read those fields to broadcast ACTION_SELECT_REMIND_INFO_FINISH and pop the
 * fragment. On the name page a local receiver, registered between onStart and onStop, reloads the
 * list when medicine data changes.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsadex.mhs.android.tools.DisplayUtils;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.LocaleManager;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.ui.dialog.DialogBuilder;
import com.ralsadex.mhs.phone.ui.medicineremind.model.Medicine;
import com.ralsadex.mhs.phone.ui.medicineremind.model.MedicineRemindInfo;
import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.mhs.phone.view.wheelview.ArrayWheelAdapter;
import com.ralsadex.mhs.phone.view.wheelview.NumericWheelAdapter;
import com.ralsadex.mhs.phone.view.wheelview.WheelVerticalView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择提醒信息的对话框处理
 */
public class SelectRemindInfoFragment extends BaseModulesFragment {
	private static final String TAG = "SelectRemindInfoFragment";

	/** 刷新广播事件 */
	public static final String ACTION_SELECT_REMIND_INFO_FINISH = "com.ralsadex.mhs.phone.ui.medicineremind.ACTION_SELECT_REMIND_INFO_FINISH";

	/** 0 服药频率 */
	public static final int PAGE_FREQUENCY = 0;
	/** 1 药量 */
	public static final int PAGE_DOSAGE = 1;
	/** 2 提醒时间 */
	public static final int PAGE_TIME = 2;
	/** 3 药品名称 */
	public static final int PAGE_NAME = 3;

	/**
	 * Has no branch in showPageSection or OkClickListener, so a fragment with this page shows none
	 * of the four sections.
	 */
	public static final int PAGE_EXTRA = 4;
	
	/**
	 * Keys of the finish broadcast's extras. EXTRA_PAGE names the finished page, EXTRA_DATA holds
	 * a payload whose type depends on that page, and EXTRA_TIME_INDEX is added only for PAGE_TIME.
	 */
	public static final String EXTRA_PAGE = "extra_page";
	public static final String EXTRA_DATA = "extra_data";
	public static final String EXTRA_TIME_INDEX = "extra_time_index";
	
	/** 药量单位: 片 */
	private static final int DOSAGE_UNIT_TABLET = 0;
	/** 药量单位: 毫升 */
	private static final int DOSAGE_UNIT_ML = 1;
	/** 药量单位: 其它 */
	private static final int DOSAGE_UNIT_OTHER = 2;
	/** 药量 */
	private static final int DOSAGE_STEP_DEFAULT = 1;
	/**
	 * Upper bound of the count wheel for the other unit; with step 1, the shown value is
	 * dosageIndex + 1.
	 */
	private static final int COUNT_MAX_DEFAULT = 20;
	/** 药量　ml */
	private static final int COUNT_MIN_TENS = 10;
	/**
	 * Millilitre step and upper bound. computeCount maps index i to (i+1)*10, so index 19 is 200.
	 */
	private static final int COUNT_STEP_TENS = 10;
	private static final int COUNT_MAX_TENS = 200;
	/** 药量　片 */
	private static final int DEFAULT_MIN = 1;
	/**
	 * The tablet count wheel runs from DEFAULT_MIN to MAX_COUNT.
	 */
	private static final int MAX_COUNT = 20;
	
	/**
	 * Inflated in onCreateView; every section lookup goes through it, so the init methods need the
	 * view to exist first.
	 */
	private View rootView = null;

	/**
	 * #PAGE_FREQUENCY
	 * #PAGE_DOSAGE
	 * #PAGE_TIME
	 * #PAGE_NAME
	 */
	int page = -1;
	/**
	 * Set only by the two-argument constructor or saved state; OkClickListener writes the new
	 * volume into this same object before sending it.
	 */
	MedicineRemindInfo remindData = null;
	/**
	 * Position on the frequency wheel; the frequency shown and reported is this plus one.
	 */
	int frequencyIndex = -1;
	/**
	 * Position on the count wheel; initCountWheel clamps it into the wheel's range.
	 */
	int dosageIndex=-1;
	/**
	 * Read as a DOSAGE_UNIT constant by computeCount and stored as the second part of the volume
	 * string.
	 */
	int dosageUnitIndex = -1;
	/**
	 * Which time slot the picked time belongs to; it is passed through unchanged as
	 * EXTRA_TIME_INDEX.
	 */
	int timeIndex = 0;
	/**
	 * Hour and minute double as wheel positions, because both time wheels start at 0.
	 */
	int hour = -1;
	int minute = -1;
	/**
	 * Date used by the not-in-the-future check in OkClickListener. It stays 0 unless the long
	 * constructor or saved state sets it.
	 */
	long timeMillis = 0;
	/**
	 * Passed to the medicine loader and stamped on every chosen or added Medicine.
	 */
	int illType = -1;
	/**
	 * Add-name footer, assigned only on the name page; refreshView restyles it when it is
	 * non-null.
	 */
	private View footLayout;

	/**
	 * Receives the confirmed time in milliseconds. While one is set, OkClickListener only finishes
	 * for times not later than now.
	 */
	public interface OnTimeSelectedListener {
		 void onTimeSelected(long time);
	}
	
	OnTimeSelectedListener timeSelectedListener = null;
	/**
	 * Called after construction; OkClickListener invokes the listener before broadcasting.
	 */
	public void setRefreshCallback(OnTimeSelectedListener listener) {
		this.timeSelectedListener = listener;
	}

	private WheelVerticalView hoursWheel;
	private WheelVerticalView minsWheel;
	private WheelVerticalView frequencyWheel;
	private WheelVerticalView unitWheel;
	private WheelVerticalView countWheel;

	/**
	 * Built only on the name page. The receiver that refreshes it is registered only for that
	 * page, so it never finds this null.
	 */
	MedicineNameAdapter nameAdapter = null;
	/**
	 * Starts empty. The adapter reads this field on every call, so when the receiver replaces it,
	 * notifyDataSetChanged picks up the new list.
	 */
	List<Medicine> medicineList = new ArrayList<Medicine>();

	/**
	 * 项目数据
	 */
	public final class ViewHolder {
		public TextView nameText;
		public ImageView deleteIcon;
	}

	/**
	 * Used when the system recreates the fragment. The page, its data and its wheel positions come
	 * back from the saved state; the time listener is not kept.
	 */
	public SelectRemindInfoFragment() {
	}

	/**
	 * 提醒项目选择
	 * 
	 * #PAGE_FREQUENCY
	 * #PAGE_DOSAGE
	 * #PAGE_TIME
	 * @param page
	 * @param data 传入的数据
	 */
	public SelectRemindInfoFragment(int page, MedicineRemindInfo data) {
		this.page = page;
		this.remindData = data;
		// For frequency, the string is split on ';' and its part count minus one becomes the
		// index, so a three-part string gives index 2, shown as 3. data must be non-null for this
		// page and for dosage.
		switch (this.page) {
		case PAGE_FREQUENCY:
			if(TextUtils.isEmpty(data.getFrequency())) {
				frequencyIndex = 0;
			} else {
				frequencyIndex = data.getFrequency().split(";").length - 1;
			}
			break;
		case PAGE_DOSAGE:
			Logger.log(TAG, "mData.getVolume()=" + this.remindData.getVolume());
			if(TextUtils.isEmpty(this.remindData.getVolume())) {
				dosageIndex = 0;
				dosageUnitIndex = 0;
			} else {
				// The volume must be "count,unit" with both parts integers. "50,1" gives unit 1
				// (ml) and index (50-10)/10 = 4.
				String[] vols = this.remindData.getVolume().split(",");
				dosageUnitIndex = Integer.parseInt(vols[1]);
				dosageIndex = toDosageIndex(Integer.parseInt(vols[0]), dosageUnitIndex);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提醒时间单独使用
	 * 
	 * @param time 传入的时间
	 */
	public SelectRemindInfoFragment(long time) {
		this.page = PAGE_TIME;
		this.timeMillis = time;
		
		// A zero or negative time means no preset and the wheels start at 00:00; otherwise hour
		// and minute come from the time in the default time zone.
		if(time > 0) {
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(this.timeMillis);
			this.hour = cal.get(Calendar.HOUR_OF_DAY);
			this.minute = cal.get(Calendar.MINUTE);
		} else {
			this.hour = 0;
			this.minute = 0;
		}
	}

	/**
	 * 提醒时间单独使用
	 * 
	 * @param data 传入的数据
	 */
	public SelectRemindInfoFragment(String data, int index) {
		this.page = PAGE_TIME;
		this.timeIndex = index;
		Logger.log(TAG, "timeIndex=" + index + "time=" + data);
		if(TextUtils.isEmpty(data)) {
			this.hour = 0;
			this.minute = 0;
		} else {
			// data is "HH:mm", so "07:30" gives hour 7 and minute 30, the reverse of the format
			// OkClickListener sends.
			String[] mins = data.split(":");
			this.hour = Integer.parseInt(mins[0]);
			this.minute = Integer.parseInt(mins[1]);
		}
	}
	
	/**
	 * 提醒药品名称选择，需要IllType
	 * 
	 * @param illType
	 */
	public SelectRemindInfoFragment(int illType) {
		// The name page needs no remind data; initMedicineNameList loads the list for illType.
		this.page = PAGE_NAME;
		this.illType = illType;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Saved values replace whatever the constructor set, since a recreated fragment comes
		// through the empty constructor.
		if(savedInstanceState != null) {
			this.page = savedInstanceState.getInt("WHICEPAGE");
			this.illType = savedInstanceState.getInt("ILLTYPE");
			this.remindData = savedInstanceState.getParcelable("REMINDDATA");
			this.frequencyIndex = savedInstanceState.getInt("FREQUENCYINDEX");
			this.dosageIndex = savedInstanceState.getInt("DOSAGEINDEX");
			this.dosageUnitIndex = savedInstanceState.getInt("DOSAGEUNITINDEX");
			this.timeIndex = savedInstanceState.getInt("TIMEINDEX");
			this.hour = savedInstanceState.getInt("HOUR");
			this.minute = savedInstanceState.getInt("MINUTE");
			this.timeMillis = savedInstanceState.getLong("TIMEMILLIS");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.select_medicine_remind_info_layout, container, false);
		// Root touches pop the fragment; the inner all_layout gets its own listener, so touches on
		// the panel go there first.
		rootView.setOnTouchListener(new BackOnTouchListener(this));

		View layout = rootView.findViewById(R.id.all_layout);
		layout.setOnTouchListener(new AllLayoutTouchListener(this));
		// Must run after inflation, since every section lookup uses rootView.
		showPageSection();
		return rootView;
	}

    /**
     * Wires OK and cancel, hides all four sections, then initializes and shows the one for page;
     * an unknown page leaves all four hidden.
     */
    private void showPageSection() {
		rootView.findViewById(R.id.ok).setOnClickListener(new OkClickListener(this));
		rootView.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));

		View nameLayout = rootView.findViewById(R.id.medicine_name_layout);
		View dosageLayout = rootView.findViewById(R.id.medicine_dosage_layout);
		View frequencyLayout = rootView.findViewById(R.id.medicine_frequency_layout);
		View timeLayout = rootView.findViewById(R.id.medicine_time_layout);

		nameLayout.setVisibility(View.GONE);
		dosageLayout.setVisibility(View.GONE);
		frequencyLayout.setVisibility(View.GONE);
		timeLayout.setVisibility(View.GONE);

		switch (page) {
		case PAGE_FREQUENCY:
			initFrequencyWheel();
			frequencyLayout.setVisibility(View.VISIBLE);
			break;
		case PAGE_DOSAGE:
			initDosageWheel();
			dosageLayout.setVisibility(View.VISIBLE);
			break;
		case PAGE_TIME:
			initTimeWheels();
			timeLayout.setVisibility(View.VISIBLE);
			break;
		case PAGE_NAME:
			initMedicineNameList();
			nameLayout.setVisibility(View.VISIBLE);

			// The name page finishes on a row tap, so the divider and button foot are hidden. This
			// local foot_layout is a different view from the footLayout field.
			View lineView = rootView.findViewById(R.id.divider_line);
			View footLayout = rootView.findViewById(R.id.foot_layout);
			lineView.setVisibility(View.GONE);
			footLayout.setVisibility(View.GONE);
			break;
		}
	}

	private void initFrequencyWheel() {
		frequencyWheel = (WheelVerticalView) rootView.findViewById(R.id.frequency_wheel);
		// Values 1 to 3; the change listener keeps frequencyIndex in step with the wheel.
		NumericWheelAdapter wheelAdapter = new NumericWheelAdapter(getActivity(), 1, 3, "%d");
		wheelAdapter.setItemResource(R.layout.wheel_text_centered_1);
		wheelAdapter.setItemTextResource(R.id.text);

		int color = SkinManager.getColorOr(context, "title_bar_bg", context.getResources().getColor(R.color.font_body_green));
		wheelAdapter.setTextColor(color);
		frequencyWheel.setViewAdapter(wheelAdapter);
		frequencyWheel.addChangingListener(new FrequencyWheelChangeListener(this));
		wheelAdapter.setSelectedIndex(frequencyIndex);
		frequencyWheel.setCurrentItem(frequencyIndex);
	}

	private void initDosageWheel() {
		// The unit wheel position is set before initCountWheel, which reads it to choose the count
		// range.
		String[] dosageUnits = getActivity().getResources().getStringArray(R.array.medicine_dosage_unit);
		unitWheel = (WheelVerticalView) rootView.findViewById(R.id.unit_wheel);
		ArrayWheelAdapter<String> wheelAdapter = new ArrayWheelAdapter<String>(getActivity(), dosageUnits);
		wheelAdapter.setItemResource(R.layout.wheel_text_centered_1);
		wheelAdapter.setItemTextResource(R.id.text);

		int color = SkinManager.getColorOr(context, "title_bar_bg", context.getResources().getColor(R.color.font_body_green));
		wheelAdapter.setTextColor(color);
		unitWheel.setViewAdapter(wheelAdapter);
		unitWheel.addChangingListener(new WheelRefreshListener(this));
		wheelAdapter.setSelectedIndex(dosageUnitIndex);
		unitWheel.setCurrentItem(dosageUnitIndex);
		initCountWheel();
	}

	final void initCountWheel() {
		// Reads the unit wheel's current item each time, so the count range always follows the
		// unit shown.
		unitWheel = (WheelVerticalView) rootView.findViewById(R.id.unit_wheel);
		NumericWheelAdapter wheelAdapter = null;
		// Range depends on the unit: ml uses 10 to 200 with step argument 10, and the other and
		// tablet units use 1 to 20.
		if(unitWheel.getCurrentItem() == DOSAGE_UNIT_ML) {
			// ml
			wheelAdapter = new NumericWheelAdapter(getActivity(), COUNT_STEP_TENS, COUNT_MAX_TENS, "%d", COUNT_STEP_TENS);
		} else if(unitWheel.getCurrentItem() == DOSAGE_UNIT_OTHER) {
			// 其他
			wheelAdapter = new NumericWheelAdapter(getActivity(), DOSAGE_STEP_DEFAULT, COUNT_MAX_DEFAULT, "%d");
		} else {
			// 片
			wheelAdapter = new NumericWheelAdapter(getActivity(), DEFAULT_MIN, MAX_COUNT, "%d");
		}

		countWheel = (WheelVerticalView) rootView.findViewById(R.id.count_wheel);
		wheelAdapter.setItemResource(R.layout.wheel_text_centered_1);
		wheelAdapter.setItemTextResource(R.id.text);

		int color = SkinManager.getColorOr(context, "title_bar_bg", context.getResources().getColor(R.color.font_body_green));
		wheelAdapter.setTextColor(color);
		countWheel.setViewAdapter(wheelAdapter);
		countWheel.addChangingListener(new WheelValueListener(this));
		// Clamps a stored or carried-over index into range. A large stored value such as "500,0"
		// gives index 499 and lands on the last tablet item, and a negative index lands on the
		// first.
		if(dosageIndex >= wheelAdapter.getItemsCount()) {
			// 如果超出则最后一个
			dosageIndex = wheelAdapter.getItemsCount() - 1;
		} else if(dosageIndex < 0) {
			dosageIndex = 0;
		}
		wheelAdapter.setSelectedIndex(dosageIndex);
		countWheel.setCurrentItem(dosageIndex);
	}

	/**
	 * Turns dosageIndex back into the count shown on the wheel, reading the field rather than the
	 * wheel. With unit ml, index 4 gives 50; with tablet or other, index 4 gives 5.
	 */
	int computeCount(int unit) {
		int dosage = 0;
		if(unit == DOSAGE_UNIT_OTHER) {
			dosage = dosageIndex + 1;
		} else if(unit == DOSAGE_UNIT_ML) {		
			dosage = (dosageIndex + 1) * COUNT_STEP_TENS;
		} else {
			dosage = dosageIndex + 1;
		}

		return dosage;
	}

	/**
	 * Reverse of computeCount for a stored count. Tablet and other subtract 1 and floor at 0. Ml
	 * gives (value-10)/10, so 50 gives 4, while 5 gives 0 because integer division rounds toward
	 * zero.
	 */
	private int toDosageIndex(int value, int unit) {
		int index = 0;
		if(unit == DOSAGE_UNIT_OTHER) {
			index = (value - DOSAGE_STEP_DEFAULT) >= 0 ? value - DOSAGE_STEP_DEFAULT : 0;
		} else if(unit == DOSAGE_UNIT_ML) {		
			index = (value - COUNT_STEP_TENS) / COUNT_STEP_TENS;
		} else {
			index = (value - DEFAULT_MIN) >= 0 ? value - DEFAULT_MIN : 0;
		}
		return index;
	}

	private void initTimeWheels() {
		hoursWheel = (WheelVerticalView) rootView.findViewById(R.id.hours_wheel);
		// The hours wheel starts at 0, so its index equals hour; a unit label is drawn beside the
		// numbers.
		NumericWheelAdapter numWheelAdapter = new NumericWheelAdapter(getActivity(), 0, 24, "%d");

		numWheelAdapter.setItemResource(R.layout.wheel_text_centered_1);
		numWheelAdapter.setItemTextResource(R.id.text);
		
		int color = SkinManager.getColorOr(context, "title_bar_bg", context.getResources().getColor(R.color.font_body_green));
		numWheelAdapter.setTextColor(color);
		hoursWheel.setViewAdapter(numWheelAdapter);
		
		numWheelAdapter.setUnitColorResource(R.color.font_body_gray_9b); // 设置单位颜色
		
		hoursWheel.addChangingListener(new WheelPositionListener(this));
		numWheelAdapter.setSelectedIndex(hour);
		hoursWheel.setCurrentItem(hour);
		hoursWheel.setUnitStr(getString(R.string.utilities_medicine_remind_unit_hour));
		hoursWheel.setUnitTextSize(DisplayUtils.sp2px(context, 16.0F));
		hoursWheel.setUnitTextColor(context.getResources().getColor(R.color.font_body_gray_9b));
		
		minsWheel = (WheelVerticalView) rootView.findViewById(R.id.mins_wheel);
		// Minutes run from 0 to 59, so the index equals minute here too.
		NumericWheelAdapter numWheelMinsAdapter = new NumericWheelAdapter(getActivity(), 0, 59, "%d");
		numWheelMinsAdapter.setItemResource(R.layout.wheel_text_centered_1);
		numWheelMinsAdapter.setItemTextResource(R.id.text);
		numWheelMinsAdapter.setTextColor(color);
		minsWheel.setViewAdapter(numWheelMinsAdapter);
		minsWheel.addChangingListener(new WheelOffsetListener(this));
		numWheelMinsAdapter.setSelectedIndex(minute);
		minsWheel.setCurrentItem(minute);
		minsWheel.setUnitStr(getString(R.string.utilities_medicine_remind_unit_minute));
		minsWheel.setUnitTextSize(DisplayUtils.sp2px(context, 16.0F));
		minsWheel.setUnitTextColor(context.getResources().getColor(R.color.font_body_gray_9b));
	}

	private void initMedicineNameList() {
		View emptyView = rootView.findViewById(R.id.empty_listview);
		ListView listview = (ListView) rootView.findViewById(R.id.medicine_name_listview);
		listview.setOnItemClickListener(new MedicineNameItemClickListener(this));

		footLayout = rootView.findViewById(R.id.medicine_name_foot_layout);
		footLayout.setOnClickListener(new AddMedicineNameClickListener(this));

		// Medicines are preloaded only for a Chinese locale. Otherwise the list starts empty and
		// the empty view shows, while the add-name footer still works.
		if(LocaleManager.getInstance(context).isChinese()) {
			medicineList.addAll(MedicineRemindRepository.loadMedicines(getActivity(), illType));
		}
		nameAdapter = new MedicineNameAdapter(getActivity());
		listview.setAdapter(nameAdapter);

		// Which of the two views is visible is decided once here, from the initial list.
		emptyView.setVisibility(View.GONE);
		listview.setVisibility(View.GONE);
		if(medicineList == null || medicineList.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			listview.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 药品名称列表适配器
	 */
	class MedicineNameAdapter extends BaseAdapter {

		/**
		 * Gives code that holds only the adapter, such as the delete listener, access to the
		 * enclosing fragment.
		 */
		final SelectRemindInfoFragment fragment = SelectRemindInfoFragment.this;

		private LayoutInflater inflater;

		public MedicineNameAdapter(Context ctx) {
			inflater = LayoutInflater.from(ctx);
		}

		@Override
		public int getCount() {
			return medicineList.size();
		}

		@Override
		public Object getItem(int position) {
			return medicineList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is the medicine's getId, not its position.
			return medicineList.get(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled through the ViewHolder tag, so every branch below must set each
			// holder view.
			if(convertView == null) {
				holder = new ViewHolder();
				
				convertView = inflater.inflate(R.layout.item_list_comm_medicine_info_item, null);
				holder.nameText = (TextView) convertView.findViewById(R.id.text);
				holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Medicine medicine = medicineList.get(position);
			holder.nameText.setText(medicine.getName());
			// Only entries with a local id above 1000000 get a delete icon and a new listener. The
			// else branch hides the icon, so a recycled row never keeps one from an earlier entry.
			if(medicine.getLocalId() > 1000000L) {
				holder.deleteIcon.setVisibility(View.VISIBLE);
				holder.deleteIcon.setOnClickListener(new MedicineDeleteClickListener(this, medicine));
			} else {
				holder.deleteIcon.setVisibility(View.GONE);
			}

			return convertView;
		}
	}

	/**
	 * 显示对话框，添加药品名称
	 */
	final void showAddMedicineNameDialog() {
		// The confirm listener receives the builder so it can close the dialog after broadcasting
		// the name; cancel has no listener.
		int padding = DisplayUtils.dpToPx(context, 10.0F);
		EditText et = new EditText(getActivity());
		et.setInputType(InputType.TYPE_CLASS_TEXT);
		et.setHint(R.string.utilities_input_medicine_name_hint);
		et.setSingleLine();
		et.setBackgroundResource(R.drawable.slc_genic_edittext_green);
		et.setPadding(padding, padding, padding, padding);

		DialogBuilder.Builder builder = new DialogBuilder.Builder(context, getView());
		builder.setTitle(R.string.utilities_add_diy_medicine);
		builder.setView(et);
		builder.setPositiveButton(R.string.btn_ok, new AddMedicineNameConfirmListener(this, et, builder));
		builder.setNegativeButton(R.string.btn_cancel, null);
		builder.create().show();
	}
	
	@Deprecated
	private void showAddMedicineNameLegacyDialog() {
		// AlertDialog variant. The field is wrapped in a LinearLayout to get 20dp margins, and the
		// dialog is not cancelable, so only its two buttons close it.
		int padding = DisplayUtils.dpToPx(getActivity(), 10.0F);
		EditText et = new EditText(getActivity());
		et.setInputType(InputType.TYPE_CLASS_TEXT);
		et.setHint(R.string.utilities_input_medicine_name_hint);
		et.setSingleLine();
		et.setPadding(padding, padding, padding, padding);

		int margins = DisplayUtils.dpToPx(getActivity(), 20.0F);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(margins, margins, margins, margins);

		LinearLayout container = new LinearLayout(getActivity());
		container.addView(et, lp);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(context.getString(R.string.utilities_add_diy_medicine));
		
		builder.setView(container);
		builder.setPositiveButton(R.string.btn_ok, new AddMedicineNameDialogListener(this, et));
		builder.setNegativeButton(R.string.btn_cancel, new CancelDialogListener(this));
		builder.setCancelable(false);
		builder.create();
		builder.show();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered only on the name page, the only page with a nameAdapter to refresh; onStop
		// unregisters under the same condition so the calls pair up.
		if(page == PAGE_NAME) {
			LocalBroadcastManager.getInstance(getActivity())
				.registerReceiver(medicineDataReceiver, new IntentFilter("com.ralsadex.mhs.phone.healthapps.ACTION_MEDICINE_DATA_CHANGED"));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		if(page == PAGE_NAME && medicineDataReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(medicineDataReceiver);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saved under the keys read back in onCreate.
		outState.putInt("WHICEPAGE", page);
		outState.putInt("ILLTYPE", illType);
		outState.putParcelable("REMINDDATA", remindData);
		outState.putInt("FREQUENCYINDEX", frequencyIndex);
		outState.putInt("DOSAGEINDEX", dosageIndex);
		outState.putInt("DOSAGEUNITINDEX", dosageUnitIndex);
		outState.putInt("TIMEINDEX", timeIndex);
		outState.putInt("HOUR", hour);
		outState.putInt("MINUTE", minute);
		outState.putLong("TIMEMILLIS", timeMillis);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Created with the fragment, so it already exists when onStart registers it.
	 */
	private BroadcastReceiver medicineDataReceiver = new MedicineDataReceiver(this);

	/**
	 * 按皮肤颜色刷新滚轮和按钮背景
	 */
	@Override
	public void refreshView() {
		// Each wheel is styled in its own try block. On any page, the wheels of other sections
		// were never looked up and are null, and the caught exception then skips only that wheel.
		int color = SkinManager.getColorOr(context, "title_bar_bg", context.getResources().getColor(R.color.font_body_green));
		try {
			countWheel.setmSelectionDivider(new ColorDrawable(color));
			((NumericWheelAdapter) countWheel.getViewAdapter()).setTextColor(color);
		} catch(Exception e) {
			// ignore
		}
		
		try {
			unitWheel.setmSelectionDivider(new ColorDrawable(color));
			((ArrayWheelAdapter) unitWheel.getViewAdapter()).setTextColor(color);
		} catch(Exception e) {
			// ignore
		}

		try {
			frequencyWheel.setmSelectionDivider(new ColorDrawable(color));
			((NumericWheelAdapter) frequencyWheel.getViewAdapter()).setTextColor(color);
		} catch(Exception e) {
			// ignore
		}

		try {
			hoursWheel.setmSelectionDivider(new ColorDrawable(color));
			((NumericWheelAdapter) hoursWheel.getViewAdapter()).setTextColor(color);
		} catch(Exception e) {
			// ignore
		}

		try {
			minsWheel.setmSelectionDivider(new ColorDrawable(color));
			((NumericWheelAdapter) minsWheel.getViewAdapter()).setTextColor(color);
		} catch(Exception e) {
			// ignore
		}
		
		// footLayout is non-null only after the name page was built.
		if(footLayout != null) {
			footLayout.setBackgroundDrawable(SkinManager.getDrawableOr(context, "slc_master_color_btn_sd_bg", R.drawable.slc_btn_green_sd));
		}
		super.refreshView();
	}
}
