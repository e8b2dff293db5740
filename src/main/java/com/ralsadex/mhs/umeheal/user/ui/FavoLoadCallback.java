/*
 * Applies a favorites response to FavoriteFragment. It fills the adapter, resolves display names,
 * refreshes and expands the list, and then clears favoLoading so the next resume can load again.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import java.util.ArrayList;

class FavoLoadCallback implements UserApiAddons.FavoriteCallback {
	final FavoriteFragment fragment;

	FavoLoadCallback(FavoriteFragment favoriteFragment) {
		fragment = favoriteFragment;
	}

	@Override
	public void onFavoritesLoaded(Integer what, Favo[] serverFavos) {
		// Any code other than 200 leaves favos as it was. The name lookup, refresh and flag reset
		// below still run.
		if (what == 200) {
			if (null != serverFavos && serverFavos.length > 0) {
				fragment.adapter.favos = new ArrayList<Favo>();
				for (int i = 0; i < serverFavos.length; i++) {
					fragment.adapter.favos.add(serverFavos[i]);
				}
			} else {
				fragment.adapter.favos = null;
			}
		}
		fragment.resolveFavoNames(fragment.adapter.favos);
		fragment.adapter.notifyDataSetChanged();
		fragment.refreshUserState();
		fragment.favoLoading = false;
	}
}
