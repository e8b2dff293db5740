/*
 * Plays one built-in script picked from the play page's list. The tapped position selects a script
 * file and its display name. The owner then prepares a playable file for a fixed duration of 10,
 * and MassageLauncher plays it.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.massage.ui.MassageLauncher;

class ScriptItemClickListener implements AdapterView.OnItemClickListener {

	final CustomPlayFrg owner;

	ScriptItemClickListener(CustomPlayFrg owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		String scriptFileName = "";
		String scriptName = "";
		// Positions map in list order to six files; a position past 5 keeps both names empty.
		switch (pos) {
		case 0:
			scriptFileName = "acupunctu.lok";
			scriptName = owner.getString(R.string.device_custom_script1);
			break;
		case 1:
			scriptFileName = "scrapping.lok";
			scriptName = owner.getString(R.string.device_custom_script2);
			break;
		case 2:
			scriptFileName = "twist.lok";
			scriptName = owner.getString(R.string.device_custom_script3);
			break;
		case 3:
			scriptFileName = "press.lok";
			scriptName = owner.getString(R.string.device_custom_script4);
			break;
		case 4:
			scriptFileName = "pound_SF.lok";
			scriptName = owner.getString(R.string.device_custom_script5);
			break;
		case 5:
			scriptFileName = "pound.lok";
			scriptName = owner.getString(R.string.device_custom_script6);
			break;
		}
		int duration = 10;
		// The same duration value goes to prepareScript and playFile, so the prepared file and the
		// playback length agree.
		String fileName = owner.prepareScript(scriptFileName, duration);
		MassageLauncher.playFile(owner.context, scriptName, duration, 0,
				fileName, 1);
	}
}
