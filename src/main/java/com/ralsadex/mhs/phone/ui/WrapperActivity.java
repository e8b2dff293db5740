/*
 * Opens a fragment by class without a separate activity for each one. onCreate builds the fragment
 * from the launching intent once, and the fragment manager keeps it over restarts. Key presses
 * pass through the fragment in the container before the activity's default handling.
 */
package com.ralsadex.mhs.phone.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ralsadex.mhs.phone.BaseModulesActivity;
import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.utilities.R;

/**
 * Hosts the fragment whose class arrives in the ExtraKeys.CLASS_KEY extra. The fragment is added
 * into R.id.container with the intent's extras as its arguments; it reads further extras from
 * getActivity().getIntent() and closes the screen with getActivity().finish().
 */
public class WrapperActivity extends BaseModulesActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_wrapper);

		// After a restart the fragment manager restores the fragment itself.
		if (savedInstanceState == null) {
			Fragment fragment = createFragment(getIntent());
			if (fragment == null) {
				// A missing or unusable class extra ends the screen at once instead of showing an
				// empty container.
				finish();
				return;
			}
			getFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
		}
	}

	/**
	 * Null when the extra names no fragment class or the class can't be instantiated.
	 */
	private Fragment createFragment(Intent intent) {
		if (intent == null) {
			return null;
		}
		try {
			// The class travels as a Serializable extra; the isAssignableFrom check below rejects
			// any class that is not an android.app.Fragment.
			Class<?> clazz = (Class<?>) intent.getSerializableExtra(ExtraKeys.CLASS_KEY);
			if (clazz == null || !Fragment.class.isAssignableFrom(clazz)) {
				return null;
			}
			// newInstance needs a public no-argument constructor; a class without one lands in the
			// catch and yields null.
			Fragment fragment = (Fragment) clazz.newInstance();
			if (intent.getExtras() != null) {
				// The arguments are a copy of all extras, including the CLASS_KEY entry itself.
				fragment.setArguments(new Bundle(intent.getExtras()));
			}
			return fragment;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Keys go first to the fragment on top of R.id.container, which may consume them.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Fragment fragment = getFragmentManager().findFragmentById(R.id.container);
		if (fragment instanceof BaseModulesFragment
				&& ((BaseModulesFragment) fragment).handleKeyEvent(keyCode, event)) {
			// A consumed key stops here; otherwise the activity's default handling runs, for
			// example BACK.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
