/*
 * Same picker with the blue layout, whose commit bar falls back to the blue title colour when the
 * skin has none.
 */
package com.ralsadex.mhs.phone.ui.album;

import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.utilities.R;

public class AlbumPickActivityBlue extends AlbumPickActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_album_pick_blue;
	}

	@Override
	public void refreshLocale() {
		super.refreshLocale();
		// Runs after super.refreshLocale, so this colour replaces the one the parent set.
		commitLayout.setBackgroundColor(SkinManager.getColorOr(this, "title_bar_bg", getResources().getColor(R.color.title_bar_bg_blue)));
	}

}
