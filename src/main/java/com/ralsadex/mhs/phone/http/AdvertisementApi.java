/*
 * Fetches advertisements for a banner over HTTP. AdvertisementFetchTask overrides createTask to
 * cast the request to ADReq and post its banner as the only form field to a fixed endpoint, with
 * retry. The reply becomes a ResponseTask in one of three ways: status 200 with a parsed
 * ADDatasResp; an ErrorTools error code when the response is missing or not 200; or status 201
 * when anything throws.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.HttpRequestWorker;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSReq;
import com.ralsadex.mhs.android.token.HttpResponse2;
import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.phone.http.bean.ad.ADDatasResp;
import com.ralsadex.mhs.phone.http.bean.ad.ADReq;

import java.util.HashMap;
import java.util.Map;

public class AdvertisementApi {
    private static final String ADVERTISEMENT_URL = "http://api.service.example:80/1/promotion/advertisement";

    public static class AdvertisementFetchTask extends HttpRequestWorker {

        public AdvertisementFetchTask(DataResponseListener dataResponseListener, BaseHttpDSReq source) {
            super(dataResponseListener, source);
        }

        /**
         * 请求任务的执行方法
         */
        @Override
        protected ResponseTask createTask(BaseHttpDSReq source) {
            ResponseTask task;
            try {
                // Any request that is not an ADReq throws here and ends up as status 201.
                ADReq req = (ADReq) source;
                Map<String, String> params = new HashMap<String, String>();
                params.put("banner", req.banner);
                HttpResponse2 response = HttpTools.postWithRetry(ADVERTISEMENT_URL, params);
                if (response != null && response.status == 200) {
                    // An empty body gives status 200 with a null payload instead of a Gson parse,
                    // and the bytes are decoded with the platform default charset.
                    ADDatasResp resp = ("".equals(new String(response.body)) ? null :
                            new Gson().fromJson(new String(response.body), ADDatasResp.class));
                    task = new ResponseTask(200, resp);
                } else {
                    task = new ResponseTask(ErrorTools.getErrorCode(response), null);
                }

            } catch (Exception e) {
                task = new ResponseTask(201, null);
            }
            return task;
        }
    }
}
