/*
 * Starts service-package requests by handing ServicePackHttp tasks to the inherited execute, with
 * the DataResponseListener first and the request values after it.
 */
package com.ralsadex.mhs.phone.http;

import com.ralsadex.mhs.android.service.AsyncExecutor;
import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.phone.http.bean.GenicIdListDataReq;

public class ServicePksService extends AsyncExecutor {
    private static final String TAG = "ServicePksService";
    
    public void loadPksDefault(DataResponseListener listener) {
        // The default package load supplies null for both request values that follow the listener.
        execute(new ServicePackHttp.ComboPksBriefTask(listener, null, null));
    }
    
    public void loadGenicIdList(GenicIdListDataReq req, DataResponseListener listener) {
        // The whole request object travels as the single value after the listener.
        execute(new ServicePackHttp.SearchDoctorsTask(listener, req));
    }
    
    /**
     * 根据id 获取自定义套餐信息
     */
    public void loadPksByIds(long spaSchemeId, long doctorId, DataResponseListener listener) {
        // The ids are boxed to Long and passed as doctor id, then scheme id.
        execute(new ServicePackHttp.ComboPkSchemesTask(listener, doctorId, spaSchemeId));
    }
}
