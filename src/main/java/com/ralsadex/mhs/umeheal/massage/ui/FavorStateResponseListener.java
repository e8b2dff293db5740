/*
 * Applies the favorite status fetched in `onResume`. Only a 200 code with a non-null body counts,
 * and that body is cast to MassageFavorStateResp. A status of 1 marks the course as favored, any
 * other value sets 0, and the icon is then redrawn. All other results keep the current state.
 */
package com.ralsadex.mhs.umeheal.massage.ui;

import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;
import com.ralsadex.mhs.umeheal.http.bean.MassageFavorStateResp;

class FavorStateResponseListener implements DataResponseListener
{
    final MassageDetailFragment fragment;

    FavorStateResponseListener(MassageDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onDataResponse(int resultCode, BaseHttpDSResp dataResponse)
    {
        /* 更新收藏状态 */
        if (200 == resultCode && dataResponse != null)
        {
            MassageFavorStateResp data = (MassageFavorStateResp)dataResponse;
            if (1 == data.status)
                fragment.favorState = 1;
            else
                fragment.favorState = 0;
            fragment.refreshFavorIcon();
        }
    }
}
