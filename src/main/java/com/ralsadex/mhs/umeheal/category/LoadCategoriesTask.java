/*
 * Carries out the async mode of CategoryListFragment.refreshList. The owner's adapter loads all
 * children on a background thread; then, on the main thread, the loading indicator hides, the
 * expand button returns, the list redraws and every group expands.
 */
package com.ralsadex.mhs.umeheal.category;

import android.os.AsyncTask;
import android.view.View;

class LoadCategoriesTask extends AsyncTask<Void, Void, Void> {

    final CategoryListFragment owner;

    LoadCategoriesTask(CategoryListFragment owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadCategoriesInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showLoadedCategories(result);
    }

    protected Void loadCategoriesInBackground(Void... params) {
        // Only the adapter is touched here; views change in onPostExecute on the main thread.
        owner.adapter.loadAllChildren();

        return null;
    }

    protected void showLoadedCategories(Void result) {
        owner.loadingView.setVisibility(View.GONE);
        owner.expandView.setVisibility(View.VISIBLE);
        owner.adapter.notifyDataSetChanged();

        for (int i = 0; i < owner.adapter.getGroupCount(); i++) {
            owner.listView.expandGroup(i);
        }
    }
}
