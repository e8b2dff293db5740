/*
 * Screen for creating or editing one medicine reminder. It holds a MedicineRemindInfo, shows its
 * medicine name, dosage and daily times, and writes each edit back into that object as it happens.
 * Dose times live in timeMap, keyed by slot index, where "-1" marks an unused slot; refreshTimes
 * and setTime update the map, then saveTimes serializes it into the reminder as "HH:mm;HH:mm".
 * saveRemind stores the medicine, then the reminder, and leaves the screen. The reminder survives
 * recreation through the "REMIND" parcel, and two local broadcast receivers are live only between
 * onStart and onStop.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.mhs.android.tools.DateUtils;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.collection.CollectionKeys;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.ui.TitleBarHelper;
import com.ralsadex.mhs.phone.ui.medicineremind.model.MedicineRemindInfo;
import com.ralsadex.mhs.phone.utilities.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * 添加用药提醒
 * @see BaseModulesFragment
 */
public class AddMedicineRemindFragment extends BaseModulesFragment 
{
	private static final String TAG = "AddMedicineRemindFragment";
	
	public static final int MAX_TIME_SLOTS = 100;
	
	/**
	 * The reminder being edited; every view reads from and writes to this object, and initViews
	 * dereferences it, so it must be non-null before the view is built.
	 */
	MedicineRemindInfo remindInfo = null;
	ImageView medicinePic = null;
	TextView medicineName = null;
	private TextView medicineCount = null;
	private TextView medicineTimes = null;
	/**
	 * Slot index to an "HH:mm" time, or "-1" when the slot is not in use; initViews seeds slots 0
	 * to 2.
	 */
	Map<Integer, String> timeMap = new HashMap<Integer, String>();
	private BaseAdapter timeAdapter = new TimeGridAdapter(this);
	
	private View footLayout;
	
	/**
	 * Leaves remindInfo null, so this path relies on the "REMIND" entry restored in onCreateView
	 * to have a reminder to show.
	 */
	public AddMedicineRemindFragment() 
	{}
	
	/**
	 * 创建实例的构造函数,传递需要编辑修改的用药提醒信息
	 * @param rInfo 需要编辑的用药提醒信息
	 */
	public AddMedicineRemindFragment(MedicineRemindInfo rInfo){
		remindInfo = rInfo;
		// A null argument starts a new reminder with state 1 and medicine type 1; a non-null one
		// is edited in place.
		if(remindInfo == null){
			remindInfo = new MedicineRemindInfo();
			remindInfo.setState(1);
			remindInfo.getMedicine().setType(1);
		}
		
	}
	
	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		this.pageName = CollectionKeys.EventNames.ADD_MEDICINE_REMIND;
		// After recreation the parceled copy replaces whatever the constructor set, so edits made
		// before the state save are kept.
		if(savedInstanceState != null){
			remindInfo = savedInstanceState.getParcelable("REMIND");
		}
		View view = inflater.inflate(R.layout.frg_comm_add_medicine_remind, container, false);
		view.setOnTouchListener(new TouchConsumeListener(this));//防止穿透
		
		initViews(view);
		return view;
	}
	
	private Bitmap loadBitmap(String fullPath) 
	{
		Bitmap bitmap= null ;
		Logger.debug(TAG, "getBitmap() filePath=" + fullPath);
		if(!TextUtils.isEmpty(fullPath)){
			bitmap = BitmapFactory.decodeFile(fullPath);
			Logger.debug(TAG, "bitmap=" + bitmap);
		}
		return bitmap;
	}
	
	private void initViews(View view)
	{
		// An id above 0 means a stored reminder, so the title reads edit rather than add.
		TitleBarHelper.setTitleBarText(view, remindInfo.getId() > 0 ? R.string.utilities_edit_medicine_remind : 
			R.string.utilities_add_medicine_remind);
		TitleBarHelper.setBackButton(view, new BackClickListener(this));
		
		view.findViewById(R.id.medicine_name_layout).setOnClickListener(
				new ReminderAddClickListener(this));
		medicineName = (TextView) view.findViewById(R.id.medicine_name);
		
		view.findViewById(R.id.medicine_count_layout).setOnClickListener(new TypeOneClickListener(this));
		medicineCount = (TextView) view.findViewById(R.id.medicine_count);
		
		view.findViewById(R.id.medicine_times_layout).setOnClickListener(new TypeZeroClickListener(this));
		medicineTimes = (TextView) view.findViewById(R.id.medicine_times);
		
		GridView timeGrid = (GridView) view.findViewById(R.id.time_gridview);
		timeGrid.setAdapter(timeAdapter);
		timeGrid.setOnItemClickListener(new TimeItemClickListener(this));
		
		// Seeds three slots with 08:00, 12:00 and 18:00; refreshTimes only walks keys already in
		// the map, so these keys decide which slots it can fill or clear.
		timeMap.put(0, defaultTime(0));
		timeMap.put(1, defaultTime(1));
		timeMap.put(2, defaultTime(2));
		timeAdapter.notifyDataSetChanged();
		
		medicinePic = (ImageView) view.findViewById(R.id.medicine_pic);
		
		footLayout = view.findViewById(R.id.foot_layout);
		footLayout.setOnClickListener(new RefreshClickListener(this));
		
		// These refreshes must run after the views are looked up, since each writes into them;
		// refreshTimes(-1) also rewrites the reminder's times.
		refreshName();
		updateCountText();
		refreshTimes(-1);
	}

	/**
	 * 刷新更新药物剂量显示
	 */
	final void updateCountText() {
		medicineCount.setText(formatDosage(remindInfo));
	}
	
	/**
	 * Dosage is stored as "count,unitIndex"; for example "2,1" shows 2 followed by unit entry 1. A
	 * null dosage is set to "1,0" on the reminder and shown as 1 of the first unit. An
	 * out-of-range unit index also shows 1 of the first unit, ignoring the count.
	 */
	private String formatDosage(MedicineRemindInfo remindInfo) 
	{
		String text = null;
		String[] dosageUnits = context.getResources().getStringArray(R.array.medicine_dosage_unit);
		String dosage = remindInfo.getDosage();
		if (dosage == null) {
			remindInfo.setDosage("1,0");//default
			text = "1" + dosageUnits[0];
		} else {
			String[] units = dosage.split(",");
			int count = Integer.parseInt(units[0]);
			int u = Integer.parseInt(units[1]);
			if (u >= dosageUnits.length) {
				text = '1' + dosageUnits[0];
			} else {
				text = "" + count + dosageUnits[u];
			}
		}
		return text;
	}
	
	/**
	 * A times value of -1 takes the count from the saved "HH:mm;..." string, or 3 when it is
	 * empty; any other value is used as the count. Example: saved "07:30;13:00" gives 2, so slots
	 * 0 and 1 take those times and slot 2 becomes "-1". Slots inside the count that were "-1" get
	 * their default time back.
	 */
	void refreshTimes(int times)
	{	
		int timesNum = 3;
		String[] timeArr = null;
		if (times == -1) {
			if (!TextUtils.isEmpty(remindInfo.getTimes())) {
				timeArr = remindInfo.getTimes().split(";");
				timesNum = timeArr.length;
			}
		} else {
			timesNum = times;
		}
		
		medicineTimes.setText(timesNum + getString(R.string.utilities_times));
		
		Set<Integer> keySet = timeMap.keySet();
		for (int i : keySet) {
			if (i <= timesNum - 1) {
				if ("-1".equals(timeMap.get(i))) {
					timeMap.put(i, defaultTime(i));
				} else {
					if (timeArr != null && i < timeArr.length) {
						timeMap.put(i, timeArr[i]);
					}
				}
			} else {
				timeMap.put(i, "-1");
			}
		}
		timeAdapter.notifyDataSetChanged();
		
		saveTimes();
	}
	
	/**
	 * Joins slot times with ";" in key iteration order and stops at the first "-1", so no slot
	 * after an unused one is saved. The separator is added only once the string already holds a
	 * time.
	 */
	private void saveTimes()
	{
		Set<Integer> keySet = timeMap.keySet();
		String times = "";
		for (int key : keySet) {
			if ("-1".equals(timeMap.get(key))) {
				break;
			} else {
				if (times.length() > 1) {
					times += ";";
				}
				times += timeMap.get(key);
			}
		}
		remindInfo.setTimes(times);
	}
	
	/**
	 * Slots 0 to 2 default to 08:00, 12:00 and 18:00; any other slot defaults to 00:00.
	 */
	private String defaultTime(int position)
	{
		String time = "";
		switch (position) {
		case 0:
			time = "08:00";
			break;
		case 1:
			time = "12:00";
			break;
		case 2:
			time = "18:00";
			break;

		default:
			time = "00:00";
			break;
		}
		return time;
	}
	
	/**
	 * Stores the chosen time and re-serializes all slots, so the reminder matches the grid.
	 */
	void setTime(int position, String time)
	{
		timeMap.put(position, time);
		timeAdapter.notifyDataSetChanged();
		
		saveTimes();
	}
	
	/**
	 * 刷新当前界面内容
	 */
	protected void showMedicinePicture()
	{
		// med01 is shown first and stays when there is no medicine or the file cannot be decoded.
		medicinePic.setImageResource(R.drawable.med01);
		if (remindInfo.getMedicine() != null) {
			String picPath = remindInfo.getMedicine().getPicPath();
			// A missing path is resolved once and stored on the medicine, so later calls and
			// saveRemind reuse the same picture.
			if (picPath == null) {
				picPath = RemindUtil.getMedicinePicPath(getActivity(), remindInfo.getMedicine());
				remindInfo.getMedicine().setPicPath(picPath);
			}
			// A "MED_PIC:n" path names a bundled icon; anything else is treated as a file path.
			if (picPath.startsWith(RemindUtil.PIC_PREFIX)) {
				medicinePic.setImageResource(RemindUtil.getPicResId(getActivity(), picPath));
			} else {
				Bitmap bitmap = loadBitmap(picPath);
				if (bitmap != null && !bitmap.isRecycled()) {
					medicinePic.setImageBitmap(bitmap);
				}	
			}
		}
	}
	
	/**
	 * 刷新activity 的用药提醒的逻辑名称文本
	 */
	final void refreshName()
	{
		if (remindInfo.getMedicine() != null) {
			medicineName.setText(remindInfo.getMedicine().getName());
		} else {
			medicineName.setText(getString(R.string.utilities_medicine_unknow));
		}
	}
	
	/**
	 * 显示下次提醒时间的提示框
	 * 
	 * @param context
	 *            上下文
	 * @param rInfo
	 *            用药信息
	 */
	public static void showNextRemindTime(Context context, MedicineRemindInfo rInfo)
	{
		// Here getTimes is parsed as a single slot number, not as the "HH:mm;..." list; a
		// non-numeric value makes parseInt throw NumberFormatException.
		String useTime = DateUtils.formatTime(context,
				computeRemindTime(Integer.parseInt(rInfo.getTimes())));
		String notifyTip = String.format(context.getResources().getString(R.string.utilities_next_notify_time), useTime);
		// The toast is shown only when the reminder and its medicine are present.
		if (rInfo != null && rInfo.getMedicine() != null) {
			Toast.makeText(context, rInfo.getMedicine().getName() + notifyTip, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 根据用药时段，计算下一次提醒的时间
	 * 
	 * @param medicineTime
	 *            用药时段，取值0、1、2
	 * @return 下次提醒时间的毫秒值，不支持的时段返回0
	 */
	public static long computeRemindTime(int medicineTime)
	{
		// Boundaries are 07:00, 12:00 and 17:00 today. At 10:00, slot 0 gives 12:00 today, slot 1
		// gives 17:00 today and slot 2 gives 12:00 today. At 18:00, slot 0 gives 12:00 tomorrow,
		// and slots 1 and 2 give 07:00 tomorrow.
		long todayStart = DateUtils.getTodayStart();
		long now = System.currentTimeMillis();
		long dayOffset = 24 * 60 * 60 * 1000L;
		long medicineDate = todayStart;
		long sevenClock = todayStart + 7 * 60 * 60 * 1000L;
		long twelveClock = todayStart + 12 * 60 * 60 * 1000L;
		long seventeenClock = todayStart + 17 * 60 * 60 * 1000L;
		
		switch (medicineTime) {
		case 0:
			if(now >= twelveClock){
				medicineDate = twelveClock + dayOffset;
			}else{
				medicineDate = twelveClock;
			}
			break;
		case 1:
			if(now <= sevenClock) {
				medicineDate = sevenClock;
			} else if (now <= seventeenClock) {
				medicineDate = seventeenClock;
			} else {
				medicineDate = sevenClock + dayOffset;
			}
			break;
		case 2:
			if(now <= sevenClock) {
				medicineDate = sevenClock;
			} else if (now > twelveClock) {
				if (now <= seventeenClock) {
					medicineDate = seventeenClock;
				} else {
					medicineDate = sevenClock + dayOffset;
				}
			} else {
				medicineDate = twelveClock;
			}
			break;

		default:
			medicineDate = 0;
			break;
		}
		
		Logger.debug(TAG, "getMedicineRemindTime() next remind time=" + DateUtils.formatDateTime(medicineDate));
		return medicineDate;
	}
	
	/**
	 * 保存用药提醒设置的数据
	 */
	final void saveRemind() 
	{
		// The name on screen is the required field; without it nothing is stored and the screen
		// stays open.
		if (TextUtils.isEmpty(medicineName.getText().toString())) {
			showToast(getString(R.string.utilities_input_medicine_name_hint));
		} else {
			// A medicine without a picture gets a random icon index within
			// take_medicine_icon_list.
			if (TextUtils.isEmpty(remindInfo.getMedicine().getPicPath())) {
				TypedArray ar = getResources().obtainTypedArray(R.array.take_medicine_icon_list);
				Random random = new Random();
				remindInfo.getMedicine().setPicPath(RemindUtil.PIC_PREFIX + random.nextInt(ar.length()));
			}
			remindInfo.setMedicineSource(1);
			remindInfo.setActive(1);
			
			// The medicine is stored first so that its id is known and can be copied into the
			// reminder before the reminder itself is stored.
			remindInfo.setMedicine(MedicineRemindRepository.refreshMedicine(getActivity(), remindInfo.getMedicine()));
			remindInfo.setMedicineId(remindInfo.getMedicine().getId());
			remindInfo = MedicineRemindRepository.refreshReminderInfo(getActivity(), remindInfo);
			
			// The screen is left only after both writes.
			getFragmentManager().popBackStack();
		}
	}
	
	final class ViewHolder 
	{
		public TextView textView;
	}
	
	@Override
	public void onStart() 
	{
		// Receivers are registered here and removed in onStop, so broadcasts reach the fragment
		// only while it is started.
		super.onStart();
		//接受选择药物名称后的返回事件(添加、编辑新的药物)
		LocalBroadcastManager
				.getInstance(getActivity())
				.registerReceiver(selectReceiver,
						new IntentFilter(
								"com.ralsadex.mhs.phone.ui.medicineremind.ACTION_SELECT_REMIND_INFO_FINISH"));
		//接受药物库中的药物数据发生变更
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(dataChangedReceiver,
				new IntentFilter("com.ralsadex.mhs.phone.healthapps.ACTION_MEDICINE_DATA_CHANGED"));
	}
	
	@Override
	public void onResume() { super.onResume(); }
	@Override
	public void onPause() { super.onPause();	}
	
	@Override
	public void onStop() 
	{
		super.onStop();
		if (selectReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity())
					.unregisterReceiver(selectReceiver);
		}
		if (dataChangedReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(dataChangedReceiver);
		}
	}
	
	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		Logger.debug(TAG, "add onDestroy");
	}
	
	@Override
	public void onDetach() { super.onDetach(); }
	
	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		// Read back in onCreateView under the same key.
		outState.putParcelable("REMIND", remindInfo);
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * 描述:选择提醒通用药物的Action 接收器
	 */
	private BroadcastReceiver selectReceiver = new ActionReceiver(this);
	
	/**
	 * 描述:接受药物库中的药物数据发生变更的刷新信息的广播
	 */
	private BroadcastReceiver dataChangedReceiver = new StatusReceiver(this);
	
	@Override
	public void refreshView() {
		// The skin drawable is used when present; otherwise the bundled green button is used.
		footLayout.setBackgroundDrawable(SkinManager.getDrawableOr(context, "slc_master_color_btn_sd_bg", R.drawable.slc_btn_green_sd));
		super.refreshView();
	}
}
