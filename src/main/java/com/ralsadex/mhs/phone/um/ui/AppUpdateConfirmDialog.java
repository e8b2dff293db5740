/*
 * Activity that asks the user to update. It reads the AppUpdateJsonBean extra put there by
 * AppUpdateAgent and shows a message built from the app's label. OK opens apkUrl with ACTION_VIEW
 * and closes the activity; Cancel only closes it.
 */
package com.ralsadex.mhs.phone.um.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ralsadex.mhs.phone.um.http.bean.AppUpdateJsonBean;
import com.ralsadex.mhs.phone.umupdate.R;

/**
 *  ------
 *  App update confirm dialog
 *  ------
 */
public class AppUpdateConfirmDialog extends Activity implements View.OnClickListener{

	private TextView           contentView  = null;

	private View okButton;
	private View cancelButton;
	
	private AppUpdateJsonBean updateBean = null;

	public static class Choice {
		public static final int FIRST = 1;
		public static final int SECOND = 2;
		public static final int THIRD = 3;
	}

	public interface ChoiceListener {
		void onChoice(Choice choice);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.umeng_update_dialogv2);
		
		initViews();
		// readBean runs after the views are set up. If the extra is missing, finish closes the
		// activity before any button can use the null bean.
		readBean();
	}

	private void readBean() {
		updateBean = (AppUpdateJsonBean)getIntent().getSerializableExtra("AppUpdateJsonBean");
		if (updateBean == null) {
			finish();
		}
	}
	
	private void initViews() {
		contentView = (TextView) findViewById(R.id.umeng_update_content);
		contentView.setText(String.format(getString(R.string.up_update_content), getAppName()));

		okButton = findViewById(R.id.umeng_update_id_ok);
		okButton.setOnClickListener(this);
		
		cancelButton = findViewById(R.id.umeng_update_id_cancel);
		cancelButton.setOnClickListener(this);
	}

	public String getAppName() {
		ApplicationInfo info = null;
		PackageManager pm = null;
		try {
			pm = getApplicationContext().getPackageManager();
			info = pm.getApplicationInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}

		// getApplicationLabel returns a CharSequence, which is cast to String here.
		return (String) pm.getApplicationLabel(info);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key is consumed, so only the two buttons close the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		if (R.id.umeng_update_id_ok == v.getId()) {
			// The URL goes to whatever app handles ACTION_VIEW for it. The agent opens this
			// activity only when apkUrl is non-empty.
			Uri uri = Uri.parse(updateBean.apkUrl);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
			finish();
		}
		else if (R.id.umeng_update_id_cancel == v.getId()) {
			finish();
		}
	}
}
