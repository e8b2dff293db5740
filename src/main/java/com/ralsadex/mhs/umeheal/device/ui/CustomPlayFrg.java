/*
 * Custom play tab. A grid shows six built-in scripts and a list shows the current user's saved
 * custom lists, both refreshed from CustomDao on every resume and after an OK result from the
 * create or edit page. The edit, done and add buttons first require login, then run
 * EnterEditModeCallback or AddOrLeaveEditCallback, which switch this fragment's buttons and the
 * adapter's editable state. The helpers build program files in the app cache, and saveScripts
 * encrypts them as CacheFiles does.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;

import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.db.CustomDao;
import com.ralsadex.mhs.umeheal.user.UserLoginProxy;
import com.ralsadex.mhs.umeheal.utils.CacheFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Custom play tab: the six built-in scripts, played for a fixed length, and the user's saved
 * custom lists, which can be played, added, edited and deleted.
 */
public class CustomPlayFrg extends BaseModulesFragment {

	/** Request code of the create and edit pages. */
	static final int REQUEST_CODE_EDIT = 100;

	/** 内置手法 */
	View scriptLayout;
	/** 完成编辑 */
	View doneButton;
	/** 编辑 */
	View editButton;
	/** 新建 */
	View addButton;

	/**
	 * The adapter gets this fragment as well as the list, so its rows can act on the tab.
	 */
	CustomListAdapter<CustomBean> adapter;
	/**
	 * The adapter shows this list object itself, so loadCustomList refills it in place instead of
	 * replacing it.
	 */
	List<CustomBean> customBeans = new ArrayList<CustomBean>();
	/** 当前播放的方案文件名 */
	String fileName;

	ListView customList;

	/**
	 * A file name for a custom list that has none yet.
	 */
	static String generateFileName() {
		// Only the last eight digits of the time are kept, without zero padding. Example:
		// 123456789012 ms gives "cus56789012.lok".
		return "cus" + System.currentTimeMillis() % 100000000L + ".lok";
	}

	/**
	 * A built-in script plays from its cached program file as it is; the play page stops it when
	 * the time is up. Null when the script has not been downloaded.
	 */
	String prepareScript(String scriptFile, int minutes) {
		File file = CacheFiles.getCacheFile(scriptFile);
		// The name is returned, not a path, and only when the cached file exists.
		return file.exists() ? scriptFile : null;
	}

	/**
	 * Joins the scripts of a custom list, in list order, into one program and stores it
	 * encrypted under fileName, as the downloaded programs are stored. The durations go to the
	 * play page with the list ("duration:strength").
	 */
	void saveScripts(String fileName, List<String> contents, List<Integer> durations) {
		StringBuilder program = new StringBuilder();
		for (String content : contents) {
			program.append(content);
		}
		// getBytes uses the platform default charset before encryption.
		byte[] data = CacheFiles.encrypt(program.toString().getBytes());
		try {
			File file = CacheFiles.getCacheFile(fileName);
			file.getParentFile().mkdirs();
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(data);
			fos.close();
		} catch (Exception e) {
			// A failed write only prints the stack trace; the caller gets no sign of it.
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frg_device_custom_play, container, false);

		scriptLayout = v.findViewById(R.id.llScripts);
		doneButton = v.findViewById(R.id.btnDone);
		editButton = v.findViewById(R.id.btnEdit);
		addButton = v.findViewById(R.id.btnAdd);

		GridView scriptGrid = (GridView) v.findViewById(R.id.gvScripts);
		ArrayList<String> scripts = new ArrayList<String>();
		int[] names = { R.string.device_custom_script1, R.string.device_custom_script2, R.string.device_custom_script3,
				R.string.device_custom_script4, R.string.device_custom_script5, R.string.device_custom_script6 };
		for (int name : names) {
			// Each grid row is "drawableId:name" in one string, all using the same icon.
			scripts.add(R.drawable.ic_device_script + ":" + getString(name));
		}
		scriptGrid.setAdapter(new FunListAdapter<String>(context, scripts));
		scriptGrid.setOnItemClickListener(new ScriptItemClickListener(this));

		((CompoundButton) v.findViewById(R.id.cbMode))
				.setOnCheckedChangeListener(new ModeCheckedChangeListener(this));

		customList = (ListView) v.findViewById(R.id.lvCustom);
		adapter = new CustomListAdapter<CustomBean>(context, customBeans, this);
		customList.setAdapter(adapter);
		customList.setOnItemClickListener(new CustomItemClickListener(this));

		editButton.setOnClickListener(new LoginThenClickListener(this, new EnterEditModeCallback(this)));
		// The done and add buttons each get their own AddOrLeaveEditCallback; it picks its action
		// from the edit button's visibility, not from which button was pressed.
		doneButton.setOnClickListener(new LoginThenClickListener(this, new AddOrLeaveEditCallback(this)));
		addButton.setOnClickListener(new LoginThenClickListener(this, new AddOrLeaveEditCallback(this)));
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadCustomList();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_EDIT && resultCode == Activity.RESULT_OK) {
			loadCustomList();
		}
	}

	/**
	 * Lists the current user's custom lists; deleted ones are left out.
	 */
	void loadCustomList() {
		User user = UserMgr.getCurrentUser(context);
		// The list is cleared first, so a logged-out user or one without a userId sees an empty
		// list.
		customBeans.clear();
		if (user != null && user.userId != null) {
			customBeans.addAll(new CustomDao(context).listByUser(user.userId));
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * The edit, done and add buttons act only for a logged-in user.
	 */
	static class LoginThenClickListener implements View.OnClickListener {
		final CustomPlayFrg owner;
		final UserLoginProxy.AfterLoginCallback callback;

		LoginThenClickListener(CustomPlayFrg owner, UserLoginProxy.AfterLoginCallback callback) {
			this.owner = owner;
			this.callback = callback;
		}

		@Override
		public void onClick(View v) {
			UserLoginProxy.requireLogin(owner.context, callback);
		}
	}
}
