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
     * Runs FetchADDataTask through AsyncExecutor. Results reach listener l, never a return value.
     */
    public void fetchAdData(BaseHttpDSReq req, DataResponseListener l) {
        AdDataServiceWorker.FetchADDataTask task = new AdDataServiceWorker.FetchADDataTask(l, req);
        execute(task);
    }
}
