/*
 * Handles the result of downloading one program file into its cache path, and always dismisses the
 * progress first. An empty `fileName` means failure, reported through ErrorTools for code 617 or a
 * generic download-failed toast otherwise. On success it launches the program with the fragment's
 * course details and the same request code that `startProgram` uses.
 */
package com.ralsadex.mhs.umeheal.massage.ui;

import android.text.TextUtils;

import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.db.bean.MassageProgram;

class ProgramDownloadListener implements HttpTools.HttpCallback
{
    final MassageDetailFragment fragment;
    final MassageProgram program;

    ProgramDownloadListener(MassageDetailFragment fragment, MassageProgram program)
    {
        this.fragment = fragment;
        this.program = program;
    }

    @Override
    public void onResult(String url, String fileName, int errorCode)
    {
        fragment.dismissProgress();
        if (TextUtils.isEmpty(fileName))
        {
            if (errorCode == 617)
                ErrorTools.showError(fragment.context, errorCode);
            else
                fragment.showToastById(R.string.massage_detail_alert_msg_down_failed);
        }
        else
        {
            MassageLauncher.playProgram(fragment.context, fragment.massage.cureNo, fragment.massage.name, fragment.massage.duration, 0, program, fragment, MassageDetailFragment.REQUEST_CODE_PROGRAM);
        }
    }
}
