/*
 * Edit page for one custom list. The steps live as "uuid:strength:duration" strings in
 * itemStrings, which the list adapter shows and the picker and remove callbacks work on. A null
 * bean from the intent makes this the create page, which changes the title and how save stores the
 * list. save checks the name and steps, writes through CustomDao and returns RESULT_OK so the play
 * tab reloads.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.ui.TitleBarHelper;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.db.CustomDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Edits a saved custom list (extra "customBean"): its name and its steps, each a script with a
 * strength and a length in minutes. Steps are picked in DateTimePickerFragment.
 */
public class CustomEditFrg extends BaseModulesFragment {

	/** The list being edited; null on the create page. */
	CustomBean bean;
	/** Rows shown, "skillUuid:strength:duration". */
	ArrayList<String> itemStrings = new ArrayList<String>();
	ScriptListAdapter<String> scriptAdapter;
	ListView listView;

	EditText nameEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frg_device_custom_edit, container, false);

		// The bean is read from the hosting activity's intent, so a page opened without the extra
		// edits nothing and creates instead.
		bean = (CustomBean) getActivity().getIntent().getSerializableExtra("customBean");
		// A bean saved without items gets an empty list, so the loop below and later updates never
		// see null.
		if (bean != null && bean.items == null) {
			bean.items = new ArrayList<CustomItemBean>();
		}
		if (bean != null) {
			for (CustomItemBean item : bean.items) {
				itemStrings.add(item.skillUuid + ":" + item.strength + ":" + item.duration);
			}
		}

		nameEdit = (EditText) v.findViewById(R.id.etName);
		if (bean != null) {
			nameEdit.setText(bean.name);
		}
		listView = (ListView) v.findViewById(R.id.lvItems);
		// The adapter holds the same itemStrings list, so changes to it show after the adapter is
		// notified.
		scriptAdapter = new ScriptListAdapter<String>(context, itemStrings, new ItemRemovedCallback(this));
		listView.setAdapter(scriptAdapter);

		v.findViewById(R.id.btnAddItem).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showScriptPicker();
			}
		});
		v.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				save();
			}
		});
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		TitleBarHelper.setBackButton(view, new FinishClickListener(this));
		// The title is chosen only from whether a bean came in.
		TitleBarHelper.setTitleBarText(view, getString(bean == null ? R.string.device_custom_create : R.string.device_custom_edit));
	}

	/**
	 * Shows the script, strength and length wheels over this page.
	 */
	void showScriptPicker() {
		DateTimePickerFragment picker = new DateTimePickerFragment();
		Bundle args = new Bundle();
		args.putInt(DateTimePickerFragment.ARG_ITEM_TYPE, 0);
		// Today's date in yyyy-MM-dd, formatted with the US locale so the digits are always ASCII.
		args.putString(DateTimePickerFragment.ARG_DATE, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
		picker.setArguments(args);
		picker.showDatePicker(new AddItemCallback(this));
		// Added to the back stack, so Back pops the picker instead of closing the edit page.
		getFragmentManager().beginTransaction().add(R.id.container, picker).addToBackStack(null).commit();
	}

	/**
	 * Saves the list for the current user, unsynced, and closes the page with RESULT_OK. The
	 * program file is built again on the next play.
	 */
	void save() {
		String name = nameEdit.getText().toString().trim();
		// The name is trimmed first, so a name of only spaces is refused like an empty one.
		if (TextUtils.isEmpty(name)) {
			showToastById(R.string.device_custom_name_empty);
			return;
		}
		if (itemStrings.isEmpty()) {
			showToastById(R.string.device_custom_items_empty);
			return;
		}
		User user = UserMgr.getCurrentUser(context);
		CustomDao dao = new CustomDao(context);
		long now = System.currentTimeMillis();
		if (bean == null) {
			CustomBean created = new CustomBean();
			created.items = new ArrayList<CustomItemBean>();
			for (String item : itemStrings) {
				// Each row must hold three integer parts separated by ':'; parseInt throws
				// NumberFormatException on any other text.
				String[] parts = item.split(":");
				CustomItemBean itemBean = new CustomItemBean();
				itemBean.skillUuid = Integer.parseInt(parts[0]);
				itemBean.strength = Integer.parseInt(parts[1]);
				itemBean.duration = Integer.parseInt(parts[2]);
				created.items.add(itemBean);
			}
			created.name = name;
			created.userId = user.userId;
			created.createTime = now;
			// A new list starts with createTime equal to updateTime.
			created.updateTime = now;
			created.isSync = false;
			dao.save(created);
		} else {
			bean.name = name;
			bean.updateTime = now;
			bean.isSync = false;
			// The list no longer names the program file built from its old steps.
			bean.fileName = null;
			dao.update(bean);
		}
		getActivity().setResult(Activity.RESULT_OK);
		getActivity().finish();
	}
}
