/*
 * Opens the image picker when the add-picture hint is tapped, hiding the keyboard first. The
 * picked paths come back to the fragment's onActivityResult under request code 101, which then
 * starts cropping.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.content.Intent;
import android.view.View;

import com.ralsadex.mhs.phone.ui.album.AlbumPickActivity;

class AlbumClickListener implements View.OnClickListener {

    final MedicineInfoFragment fragment;

    AlbumClickListener(MedicineInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideSoftInput();
        Intent intent = new Intent(fragment.getActivity(), AlbumPickActivity.class);
        intent.putExtra("camera", true);
        fragment.startActivityForResult(intent, 101);
    }
}
