/*
 * Handles taps on FeedbackEditFragment's picture grid, where only the last cell reacts, by opening
 * AlbumPickActivity for more pictures.
 */
package com.ralsadex.mhs.phone.feedback;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralsadex.mhs.phone.ui.album.AlbumPickActivity;
import com.ralsadex.mhs.phone.utilities.R;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final FeedbackEditFragment owner;

    ImageItemClickListener(FeedbackEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

        // the last item opens the album picker; at most 5 images
        if (position == arg0.getCount() - 1) {
            boolean requestAlbumPick = false;
            // Once MAX_IMAGES paths are chosen, a toast shows the limit and no picker opens.
            if (FeedbackEditFragment.MAX_IMAGES <= owner.selectedImages.size()) {
                String toast = String.format(owner.context.getString(R.string.album_limit_sel_count), FeedbackEditFragment.MAX_IMAGES);
                owner.showToast(toast);
            } else {
                requestAlbumPick = true;
            }
            if (requestAlbumPick) {
                Intent intent = new Intent(owner.getActivity(), AlbumPickActivity.class);
                intent.putExtra("camera", true);
                intent.putExtra("selmulti", true);
                // Asks only for the remaining slots, so with 2 chosen the picker may return 3. The
                // result reaches the owner's onActivityResult through REQUEST_PICK_IMAGE.
                intent.putExtra("limitmulti", FeedbackEditFragment.MAX_IMAGES - owner.selectedImages.size());
                owner.startActivityForResult(intent, FeedbackEditFragment.REQUEST_PICK_IMAGE);
            }
        }
    }
};
