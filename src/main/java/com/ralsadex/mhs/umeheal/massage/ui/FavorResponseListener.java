/*
 * Applies a favorite toggle once the server confirms it. On 200, the requested `favorState`
 * becomes the fragment's state (1 stays 1, anything else becomes 0) and the icon is redrawn. A
 * failed call leaves both the state and the icon unchanged.
 */
package com.ralsadex.mhs.umeheal.massage.ui;

import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;

class FavorResponseListener implements DataResponseListener
{
    final FavorLoginCallback owner;
    final int favorState;

    FavorResponseListener(FavorLoginCallback owner, int favorState)
    {
        this.owner = owner;
        this.favorState = favorState;
    }

    @Override
    public void onDataResponse(int resultCode, BaseHttpDSResp dataResponse)
    {
        if (200 == resultCode)
        {
            owner.fragment.favorState = (1 == favorState) ? 1 : 0;
            owner.fragment.refreshFavorIcon();
        }
    }
}
