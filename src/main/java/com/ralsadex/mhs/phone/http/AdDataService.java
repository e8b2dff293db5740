package com.ralsadex.mhs.phone.http;

import com.ralsadex.mhs.android.service.AsyncExecutor;
import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSReq;

/**
 * @class AdDataService
 * @brief Service for fetch AdData
 */
public class AdDataService extends AsyncExecutor {
    private final static String TAG = "ADDataService";

    /**
     * Runs AdvertisementFetchTask through AsyncExecutor. Results reach listener l, never a return value.
     */
    public void fetchAdData(BaseHttpDSReq req, DataResponseListener l) {
        AdvertisementApi.AdvertisementFetchTask task = new AdvertisementApi.AdvertisementFetchTask(l, req);
        execute(task);
    }
}
