/*
 * Bottom wheel picker whose itemType argument chooses between a script list with a day wheel and
 * hour and minute wheels. onCreateView reads the arguments, builds the wheels for that type and
 * wires the OK and cancel buttons. Wheel listeners write each choice into this fragment's fields,
 * and ConfirmClickListener joins them into a string for the DateSelectListener. Touch listeners
 * are attached to the root and to all_layout once the activity exists.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.mhs.android.tools.DisplayUtils;
import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.android.tools.StringUtils;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.view.wheelview.AbstractWheel;
import com.ralsadex.mhs.phone.view.wheelview.ArrayWheelAdapter;
import com.ralsadex.mhs.phone.view.wheelview.NumericWheelAdapter;
import com.ralsadex.mhs.phone.view.wheelview.OnWheelChangedListener;
import com.ralsadex.mhs.phone.view.wheelview.WheelVerticalView;
import com.ralsadex.mhs.umeheal.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 滚轮选择界面，按类型选择疗程或时间。
 */
public class DateTimePickerFragment extends BaseModulesFragment {

	public final static String ARG_ITEM_TYPE = "itemType";
	public static final String ARG_DATE = "date";

	/**
	 * Picked values: readArguments fills year, month and day from the date argument; hour and
	 * minute are only filled from the clock when that date fails to parse.
	 */
	protected int year = -1;
	protected int month = 3;
	protected int day = 10;
	protected int hour = -1;
	protected int minute = -1;
	protected DateSelectListener listener = null;

	protected View rootView;
	protected LinearLayout dateLayout, timeLayout, sportLayout;
	/**
	 * Only onYearChanged and getMaxDay use this calendar, so the day range can follow the picked
	 * year; readArguments works on a local one.
	 */
	protected GregorianCalendar calendar = new GregorianCalendar();
	
	/**
	 * Index into scriptNames chosen on the script wheel; 0 matches the wheel's starting item.
	 */
	int selectedScript = 0;

	/**
	 * Only stores the listener and shows nothing; it must be called before OK is pressed, because
	 * ConfirmClickListener calls the listener without a null check.
	 */
	public void showDatePicker(DateSelectListener listener) {
		this.listener = listener;
	}

	/** 按钮。 */
	private void setupButtons() {
		TextView okView = (TextView)rootView.findViewById(R.id.ok);
		okView.setOnClickListener(new ConfirmClickListener(this));
		TextView cancelView = (TextView)rootView.findViewById(R.id.cancel);
		
		// 设置颜色
		boolean sex = UserMgr.getCurrentUser().sex;
		
		// A true sex flag gives both buttons the default item color, false gives them the pink
		// variant.
		if(sex){
			okView.setTextColor(getResources().getColor(
					R.color.ums_clr_category_item_bg));
			cancelView.setTextColor(getResources().getColor(
					R.color.ums_clr_category_item_bg));
		}else{
			cancelView.setTextColor(getResources().getColor(
					R.color.ums_clr_category_item_bg_pink));
			okView.setTextColor(getResources().getColor(
					R.color.ums_clr_category_item_bg_pink));
		}
		
		cancelView.setOnClickListener(new CancelClickListener(this));
	}

	/**
	 * 根据指定的参数，监听用户滚动，OK返回对应的选择项。
	 */
	private void setupRangeWheel(int wheelId, int min, int max, int select, String format, OnWheelChangedListener changeListener) {
		WheelVerticalView wvv = (WheelVerticalView) rootView.findViewById(wheelId);
		NumericWheelAdapter adapter = new NumericWheelAdapter(getActivity(), min, max, "%d");
		adapter.setItemResource(R.layout.wheel_text_centered_1);
        adapter.setItemTextResource(R.id.text);
	    wvv.setViewAdapter(adapter);
	    adapter.setTextColorResource(R.color.font_body_gray_9b);
	    
		wvv.addChangingListener(changeListener);
		// Clamps the start value to max and turns it into a 0-based item index: the day wheel's
		// min 1 and select 10 give item 9, which shows 10; a minute of 75 would be clamped to 59.
		wvv.setCurrentItem((select > max ?  max : select) - min);
		wvv.setUnitTextSize(DisplayUtils.sp2px(context, 16f));
		wvv.setUnitTextColor(Color.parseColor("#9b9b9b"));
		
		SkinManager.applyWheelSkin(context, wvv);
	}
	
	/**
	 * 根据指定的参数，监听用户滚动，OK返回对应的选择项。
	 */
	private void setupListWheel(int wheelId, int select, OnWheelChangedListener changeListener) {
		WheelVerticalView wvv = (WheelVerticalView) rootView.findViewById(wheelId);
		
		// Lists scriptNames, so onCreateView must build that array before this runs.
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(getActivity(), scriptNames);
		adapter.setItemResource(R.layout.wheel_text_centered_1);
        adapter.setItemTextResource(R.id.text);
	    wvv.setViewAdapter(adapter);
	    adapter.setTextColorResource(R.color.font_body_gray_9b);
	    
		wvv.addChangingListener(changeListener);
		wvv.setCurrentItem(select);
		wvv.setUnitTextSize(DisplayUtils.sp2px(context, 16f));
		wvv.setUnitTextColor(Color.parseColor("#9b9b9b"));
		SkinManager.applyWheelSkin(context, wvv);
	}

	/** 设置日滚轮。 */
	protected void refreshUserState() {
		try {
			// The day wheel spans 1 to 60 and starts at 10; any exception while building it is
			// swallowed, leaving the wheel as it was.
			setupRangeWheel(R.id.day_wheel, 1, 60, 10, getString(R.string.day), new DayChangeListener(this));
		} catch (Exception e) {
		}
	}

	/** 根据选择类型设置滚轮。 */
	protected void setupWheelsByType() {

		dateLayout = (LinearLayout) rootView.findViewById(R.id.llDate);
		timeLayout = (LinearLayout) rootView.findViewById(R.id.llTime);
		sportLayout = (LinearLayout) rootView.findViewById(R.id.llSport);

		// Type 0 shows the script and day wheels, type 1 the hour and minute wheels; any other
		// type leaves the layouts as inflated and sets up no wheels.
		if (itemType == 0) {
			// 选择日期
			sportLayout.setVisibility(View.GONE);
			dateLayout.setVisibility(View.VISIBLE);
			timeLayout.setVisibility(View.GONE);

			// The script list reuses the year_wheel view and starts at the first script.
			setupListWheel(R.id.year_wheel, 0, new ScriptChangeListener(this));
			setupMonthWheel();
			refreshUserState();
		} else if (itemType == 1) {
			// 选择时间
			sportLayout.setVisibility(View.GONE);
			dateLayout.setVisibility(View.GONE);
			timeLayout.setVisibility(View.VISIBLE);

			// Hours span 0 to 24 and minutes 0 to 59, each starting from the value readArguments
			// or initDefaultDate left.
			setupRangeWheel(R.id.hours_wheel, 0, 24, hour, "时", new HourChangeListener(this));
			setupRangeWheel(R.id.mins_wheel, 0, 59, minute, "分", new MinuteChangeListener(this));
		}
	}

	protected void setupMonthWheel() {
		try {
			// The month wheel is built from 0 to 60 at item 1 and then hidden, so the user cannot
			// turn it.
			setupRangeWheel(R.id.mon_wheel, 0, 60, 1, getString(R.string.month), new WheelValueListener(this));
			rootView.findViewById(R.id.mon_wheel).setVisibility(View.GONE);
		} catch (Exception e) {
		}
	}

	protected void onYearChanged(AbstractWheel wheel, int oldValue, int newValue) {
		// The year is the wheel index plus getMinYear, e.g. index 90 gives 2020; the shared
		// calendar takes that year and the day wheel is rebuilt.
		year = getMinYear() + newValue;
		calendar.set(Calendar.YEAR, year);
		refreshUserState();
	}

	protected int getMinMonth() {
		return 1;
	}

	protected int getMaxDay() {
		// Days in the month held by the shared calendar, e.g. 29 for February of a leap year.
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
	
	protected int getMinDay() {
		return 1;
	}

	protected int getMaxMonth() {
		return 12;
	}

	protected int getMinYear() {
		return 1930;
	}

	protected int getMaxYear() {
		// Uses a fresh calendar, so the result is the current year, not the picked one.
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.YEAR);
	}

	/** 当前选择类型。 */
	protected int itemType = -1;
	
	/** 疗程名称列表。 */
	String[] scriptNames = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView must be set first, since every setup helper finds its views through it.
		rootView = inflater.inflate(R.layout.frg_device_select_script, container, false);
		
		// 获取疗程名称列表
		scriptNames = new String[]{
				getString(R.string.device_custom_script1), getString(R.string.device_custom_script2), getString(R.string.device_custom_script3),
				getString(R.string.device_custom_script4), getString(R.string.device_custom_script5), getString(R.string.device_custom_script6),
		};
		
		// readArguments must run before setupWheelsByType, which branches on itemType and
		// positions the wheels from the values read.
		readArguments();
		setupWheelsByType();
		setupButtons();

		return rootView;
	}

	/**
	 * 根据上一个页面传递过来的数据，初始化Wheel控件焦点。
	 */
	protected void readArguments() {
		// The fragment must be created with arguments holding itemType and date.
		itemType = getArguments().getInt(ARG_ITEM_TYPE);
		String date = getArguments().getString(ARG_DATE);
		Calendar calendar = Calendar.getInstance();
		try {
			// The date must match StringUtils.DATE_FORMAT; a ParseException falls back to the
			// current date and time.
			calendar.setTime(StringUtils.DATE_FORMAT.parse(date));
			year = calendar.get(Calendar.YEAR);
			// Calendar months are 0-based, so March (2) is stored as 3.
			month = calendar.get(Calendar.MONTH) + 1;
			day = calendar.get(Calendar.DAY_OF_MONTH);
		} catch (ParseException e) {
			initDefaultDate();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Touches on the outer root go to PopBackStackTouchListener, and those on all_layout go to
		// ConsumeTouchListener.
		rootView.setOnTouchListener(new PopBackStackTouchListener(this));
		rootView.findViewById(R.id.all_layout).setOnTouchListener(
				new ConsumeTouchListener(this));
	}

	/**
	 * 以当前日期时间为初始值。
	 */
	private void initDefaultDate() {
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
	}

	@Override
	public void refreshView() {
		// Only type 0 has the script, month and day wheels whose adapters are cast below, so other
		// types go straight to the base refresh.
		if (itemType != 0) {
			super.refreshView();
			return;
		}
		// The skin's title_bar_bg color is used for each wheel's selection divider and selected
		// text.
		int color = SkinManager.getSkin(context).getColor(context, "title_bar_bg");
		WheelVerticalView yearWheelView = (WheelVerticalView)rootView.findViewById(R.id.year_wheel);
		yearWheelView.setmSelectionDivider(new ColorDrawable(color));
		((ArrayWheelAdapter<?>)yearWheelView.getViewAdapter()).setSelectedTextColor(color);
		
		WheelVerticalView monWheelView = (WheelVerticalView)rootView.findViewById(R.id.mon_wheel);
		monWheelView.setmSelectionDivider(new ColorDrawable(color));
		((NumericWheelAdapter)monWheelView.getViewAdapter()).setSelectedTextColor(color);
		
		WheelVerticalView dayWheelView = (WheelVerticalView)rootView.findViewById(R.id.day_wheel);
		dayWheelView.setmSelectionDivider(new ColorDrawable(color));
		((NumericWheelAdapter)dayWheelView.getViewAdapter()).setSelectedTextColor(color);
		
		super.refreshView();
	}

	public interface DateSelectListener {

		/**
		 * Receives the colon-joined selection built by ConfirmClickListener.
		 */
		void onDateSelected(String date);
	}
}
