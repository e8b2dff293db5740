/*
 * Back-button handler that closes the activity hosting the given fragment, which ends the detail
 * screen.
 */
package com.ralsadex.mhs.umeheal.massage.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
    final MassageDetailFragment fragment;

    FinishClickListener(MassageDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.getActivity().finish();
    }
}
