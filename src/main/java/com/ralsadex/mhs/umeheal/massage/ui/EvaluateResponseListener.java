/*
 * Handles the server's answer to a submitted evaluation for the fragment held by `owner`. The
 * progress indicator is always dismissed. A 200 code clears the evaluation text and shows a
 * success toast. Any other code is reported through ErrorTools.
 */
package com.ralsadex.mhs.umeheal.massage.ui;

import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;
import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.umeheal.R;

class EvaluateResponseListener implements DataResponseListener
{
    final EvaluateLoginCallback owner;

    EvaluateResponseListener(EvaluateLoginCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDataResponse(int resultCode, BaseHttpDSResp dataResponse)
    {
        owner.fragment.dismissProgress();
        if (200 == resultCode)
        {
            owner.fragment.myEvaluateEdit.setText("");
            owner.fragment.showToastById(R.string.massage_detail_alert_msg_evaluate_succ);
        }
        else
        {
            ErrorTools.showError(owner.fragment.context, resultCode);
        }
    }
}
