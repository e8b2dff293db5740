/*
 * Applies a recommendations response to FavoriteFragment's adapter and refreshes the list, in the
 * same way FavoLoadCallback does for favorites.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import java.util.ArrayList;

class RecoLoadCallback implements UserApiAddons.RecommendCallback {
	final FavoriteFragment fragment;

	RecoLoadCallback(FavoriteFragment favoriteFragment) {
		fragment = favoriteFragment;
	}

	@Override
	public void onRecommendsLoaded(Integer result, Reco[] reco) {
		// Only a 200 replaces recos, with a copy of the array, or with null when the array is
		// empty. Other codes keep the old list but still refresh and clear recoLoading.
		if (result == 200) {
			if (null != reco && reco.length > 0) {
				fragment.adapter.recos = new ArrayList<Reco>();
				for (int i = 0; i < reco.length; i++) {
					fragment.adapter.recos.add(reco[i]);
				}
			} else {
				fragment.adapter.recos = null;
			}
		}
		fragment.resolveRecoNames(fragment.adapter.recos);
		fragment.adapter.notifyDataSetChanged();
		fragment.refreshUserState();
		fragment.recoLoading = false;
	}
}
