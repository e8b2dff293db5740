/*
 * Completes the one-time zip download started by `startOrDownload`. On failure (an empty
 * `fileName`), it reports the error and dismisses the progress. On success, it unzips the file and
 * dismisses the progress.
 */
package com.ralsadex.mhs.umeheal.massage.ui;

import android.text.TextUtils;

import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.utils.CacheFiles;

class ProgramZipDownloadListener implements HttpTools.HttpCallback
{
    final MassageDetailFragment fragment;

    ProgramZipDownloadListener(MassageDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String url, String fileName, int errorCode)
    {
        if (TextUtils.isEmpty(fileName))
        {
            if (errorCode == 617)
                ErrorTools.showError(fragment.context, errorCode);
            else
                fragment.showToastById(R.string.massage_detail_alert_msg_down_failed);
            fragment.dismissProgress();
        }
        else
        {
            fragment.unzipProgram(fileName); // 解压
            fragment.dismissProgress();
            // Setting the flag makes later starts skip the zip download. `startProgram` then
            // continues with selecting, verifying and launching the course's program.
            CacheFiles.setDownloaded(true);
            fragment.startProgram(); // 重新开启启动Program流程
        }
    }
}
